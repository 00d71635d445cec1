/*
 * Creates address rows from the cell_address_list_style_1 layout and gives each one the adapter's
 * pick callback.
 */
package com.brimelin.main.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.main.beans.AddressBean;

class AddressListAdapter extends MListView.SimpleListAdapter<AddressBean> {
    public ISelectAddress iSelectAddress;

    @Override public MListView.SimpleHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_address_list_style_1, parent, false);
        AddressHolder holder = new AddressHolder(itemView);
        // Copied at creation, so later changes to the adapter's field do not reach holders already
        // built.
        holder.iSelectAddress = iSelectAddress;
        return holder;
    }
}
