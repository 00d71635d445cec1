/*
 * Supplies row holders for a multi-type list: view type 4 gets a commodity holder, and every other
 * type gets null.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;

import com.brimelin.main.mall.holder.MallCommodityHolder;

class PaySuccessAdapter extends MListView.MultiListAdapter{

    public PaySuccessAdapter() {

    }

    @Override
    public MListView.MItemHolder onCreateViewHolder2(@NonNull ViewGroup parent, int viewType) {
        // Only case 4 is handled, so any other view type falls through to return null.
        switch (viewType){
            case 4: return MallCommodityHolder.get(parent);
        }
        return null;
    }
}
