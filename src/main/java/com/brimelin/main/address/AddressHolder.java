/*
 * Binds one address row: phone, area name, recipient, and a default marker shown only when
 * defaultAddress is 1. The edit button opens the edit screen for that row, and tapping the row's
 * click area passes the address to iSelectAddress when one is set.
 */
package com.brimelin.main.address;

import android.view.View;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.AddressBean;

class AddressHolder extends MListView.SimpleHolder<AddressBean> {
    TextView contactsView;
    TextView addressView;
    TextView defView;
    TextView nameView;
    View actionView;
    View clickAreaView;
    public ISelectAddress iSelectAddress;

    public AddressHolder(View itemView) {
        super(itemView);
        contactsView = itemView.findViewById(R.id.id_contacts);
        addressView = itemView.findViewById(R.id.id_address);
        actionView = itemView.findViewById(R.id.id_edit);
        nameView = itemView.findViewById(R.id.id_name);
        defView = itemView.findViewById(R.id.id_def);
        clickAreaView = itemView.findViewById(R.id.id_click_area);
    }

    @Override public void onBindViewHolder(AddressBean item, int position) {
        contactsView.setText(item.phoneNumber);
        addressView.setText(item.areaName);
        nameView.setText(item.recipient);
        if (item.defaultAddress == 1) {
            defView.setVisibility(View.VISIBLE);
        } else {
            defView.setVisibility(View.GONE);
        }
        // Passing null leaves the edit screen with no callback; the list sees the change because
        // it reloads when it resumes.
        actionView.setOnClickListener(v -> {
            AddressEditActivity.run(item, null);
        });
        clickAreaView.setOnClickListener(v -> {
            if (iSelectAddress != null) {
                iSelectAddress.onSelectAddress(item);
            }
        });
    }
}
