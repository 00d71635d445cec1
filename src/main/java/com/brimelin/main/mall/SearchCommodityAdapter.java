/*
 * Returns a commodity holder for every view type, so each row of the search result grid uses the
 * same holder.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;

import com.brimelin.main.mall.holder.MallCommodityHolder;

class SearchCommodityAdapter extends MListView.MultiListAdapter {

    @NonNull
    @Override
    public MListView.MItemHolder onCreateViewHolder2(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so any type the adapter reports gets a commodity cell.
        return MallCommodityHolder.get(parent);
    }
}
