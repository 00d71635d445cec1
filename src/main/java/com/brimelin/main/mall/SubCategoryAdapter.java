/*
 * Adapter for the sub-category grid; it builds a MallSubCategoryHolder whatever view type it is
 * asked for.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

class SubCategoryAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MListView.MItemHolder holder = MallSubCategoryHolder.get(viewGroup);
        return holder;
    }

}
