/*
 * Returns a MallCategoryHolder for every view type, so every item in the category grid must be a
 * MallCategoryHolder wrapper.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.mall.holder.MallCategoryHolder;

class AllCategoryAdapter extends MListView.MultiListAdapter{


    @Override
    public MListView.MItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MallCategoryHolder.get(parent);
    }
}
