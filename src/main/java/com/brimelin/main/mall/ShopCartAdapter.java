/*
 * Adapter for the cart list; it returns a ShopCartCommodityHolder whatever view type it is asked
 * for, because the cart shows only that kind of row.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.mall.holder.ShopCartCommodityHolder;

class ShopCartAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup viewGroup, int viewType) {
        MListView.MItemHolder holder = ShopCartCommodityHolder.get(viewGroup);
        return holder;
    }

}
