/*
 * Maps the view type of each order-confirmation row to the holder that builds its view inside
 * parent: the address row, a commodity row or the price footer.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.mall.holder.ConfirmOrderFootHolder;
import com.brimelin.main.mall.holder.PayCommodityHolder;
import com.brimelin.main.mall.holder.RecvGoodsAddressHolder;

/**
 * Rows of the order confirmation: 0 delivery address, 3 one commodity, 4 the price footer.
 */
class ConfirmOrderAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return RecvGoodsAddressHolder.get(parent);
            case 3:
                return PayCommodityHolder.get(parent);
            case 4:
                return ConfirmOrderFootHolder.get(parent);
        }
        // A type other than 0, 3 or 4, such as 1 or 2, falls out of the switch and gets no holder.
        return null;
    }
}
