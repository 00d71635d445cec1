/*
 * Supplies row holders for the search dialog list: view type 0 gets a keyword holder, type 1 gets
 * a section header holder, and any other type gets null.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;

import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder;
import com.brimelin.main.mall.holder.SearchKeywordHolder;

class SearchDialogAdapter extends MListView.MultiListAdapter{

    @Override
    public MListView.MItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 0 and 1 are handled; every other value returns null.
        switch (viewType){
            case 0: return SearchKeywordHolder.get(parent);
            case 1: return SimpleSegmentHeaderHolder.get(parent);
        }
        return null;
    }
}
