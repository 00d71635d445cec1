package com.brimelin.main.me;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.me.orderDetailHolder.OrderCommodityHolder;
import com.brimelin.main.me.orderDetailHolder.OrderInfoHolder;
import com.brimelin.main.me.orderDetailHolder.OrderRecvAddressHolder;
import com.brimelin.main.me.orderDetailHolder.OrderStatusHolder;

/**
 * Rows of the order detail. The cases are the view types its items report: 2 address, 3 status,
 * 4 commodities, 5 order info.
 */
class OrderDetailAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return OrderRecvAddressHolder.get(parent);
            case 3:
                return OrderStatusHolder.get(parent);
            case 4:
                return OrderCommodityHolder.get(parent);
            case 5:
                return OrderInfoHolder.get(parent);
        }
        return null;
    }
}
