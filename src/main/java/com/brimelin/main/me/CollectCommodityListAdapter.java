/*
 * Adapter for the favourites list that creates a CollectCommodityHolder for every view type,
 * matching the single type its wrappers report.
 */
package com.brimelin.main.me;

import android.view.ViewGroup;
import android.widget.MListView;

class CollectCommodityListAdapter extends MListView.MultiListAdapter {
    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int type) {
        return CollectCommodityHolder.get(parent);
    }
}
