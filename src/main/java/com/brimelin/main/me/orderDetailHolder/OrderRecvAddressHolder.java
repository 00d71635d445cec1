/*
 * Shows the delivery address, recipient name and phone number of an order in one detail cell. get
 * inflates the address layout and the constructor finds the three text views. onBindViewHolder
 * fills them from the OrderDetailBean held by the Wapper.
 */
package com.brimelin.main.me.orderDetailHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.OrderDetailBean;

public class OrderRecvAddressHolder  extends MListView.MItemHolder {
    public static OrderRecvAddressHolder get(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_order_detail_address, parent, false);
        return new OrderRecvAddressHolder(view, parent);
    }

    /**
     * List item for the address cell, returning view type 2 and span size 12.
     */
    public static class Wapper extends MListView.MItem {
        public Listener<OrderDetailBean> listener;
        public OrderDetailBean data;

        public Wapper(OrderDetailBean data)
        {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public interface Listener<T> {
        void onClick(T data);
    }

    ViewGroup parent;
    TextView addressView;
    TextView nameView;
    TextView phoneView;

    public OrderRecvAddressHolder(View v, ViewGroup parent)
    {
        super(v);
        this.parent = parent;

        addressView = v.findViewById(R.id.id_address);
        nameView = v.findViewById(R.id.id_name);
        phoneView = v.findViewById(R.id.id_phone);
    }


    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        final Wapper wapper = (Wapper)item;
        final OrderDetailBean data = wapper.data;
        // The area and the street address are joined with two spaces; under Java string
        // concatenation, a null part prints as "null".
        addressView.setText(data.areaName + "  "  + data.shipAddress);
        nameView.setText(data.recipient);
        phoneView.setText(data.phoneNumber);
    }
}
