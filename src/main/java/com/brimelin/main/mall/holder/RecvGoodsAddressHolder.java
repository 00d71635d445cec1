/*
 * Renders the delivery-address cell of a list: the holder inflates the cell layout and, on each
 * bind, reads the AddressBean carried by a RecvGoodsAddressWapper. It shows either the filled
 * address block or the add-address prompt. Both clicks go back through the wrapper's
 * AddressListener with an action code, 0 for the edit view and 1 for the add-address view, so the
 * screen owning the list decides what each action does.
 */
package com.brimelin.main.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.AddressBean;

public class RecvGoodsAddressHolder extends MListView.MItemHolder {
    ViewGroup parent;
    View addressWapperView;
    TextView addressView;
    TextView nameView;
    TextView contactsView;
    TextView addAddressView;
    View editView;

    public static RecvGoodsAddressHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_recvgoodsaddress, parent, false);
        return new RecvGoodsAddressHolder(v, parent);
    }

    public RecvGoodsAddressHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        addressWapperView = itemView.findViewById(R.id.id_address_wapper);
        addressView = itemView.findViewById(R.id.id_address);
        nameView = itemView.findViewById(R.id.id_name);
        contactsView = itemView.findViewById(R.id.id_contacts);
        addAddressView = itemView.findViewById(R.id.id_add_address);
        editView = itemView.findViewById(R.id.id_edit);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item0, int position) {
        // The cast assumes this holder is only bound to RecvGoodsAddressWapper items; any other
        // MItem would throw ClassCastException.
        AddressBean data = ((RecvGoodsAddressWapper)item0).data;
        if (data != null) {
            addressWapperView.setVisibility(View.VISIBLE);
            addAddressView.setVisibility(View.GONE);
            // Area and detail address are joined with no separator, so areaName "A" and address
            // "B" display as "AB".
            addressView.setText(data.areaName + data.address);
            contactsView.setText(data.phoneNumber);
            nameView.setText(data.recipient);
        } else {
            addressWapperView.setVisibility(View.GONE);
            addAddressView.setVisibility(View.VISIBLE);
        }
        // The wrapper's listener is looked up at click time, so one assigned after binding still
        // gets the event; data is the value captured at bind time and is null when the add-address
        // view is the one showing.
        editView.setOnClickListener(v -> {
            RecvGoodsAddressWapper item = (RecvGoodsAddressWapper)item0;
            if (item.listener != null)
                item.listener.onAction(data, 0);
        });
        addAddressView.setOnClickListener(v -> {
            RecvGoodsAddressWapper item = (RecvGoodsAddressWapper)item0;
            if (item.listener != null)
                item.listener.onAction(data, 1);
        });
    }

    public interface AddressListener {
        void onAction(AddressBean data, int action);
    }

    public static class RecvGoodsAddressWapper extends MListView.MItem {
        public AddressBean data;
        public AddressListener listener;

        public RecvGoodsAddressWapper(AddressBean data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }
}
