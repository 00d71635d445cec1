/*
 * Returns a category holder for every view type, so each row of the category selection sheet is a
 * category cell.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;

import com.brimelin.main.mall.holder.MallCategoryHolder;

class SelectCategoryAdapter extends MListView.MultiListAdapter{
    @NonNull
    @Override
    public MListView.MItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored here, so every category row uses this one holder.
        return MallCategoryHolder.get(parent);
    }
}
