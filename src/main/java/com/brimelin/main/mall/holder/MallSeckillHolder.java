/*
 * Provides a full-width list cell whose holder inflates a fixed layout and fills nothing from its
 * MallSeckillWapper on bind.
 */
package com.brimelin.main.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.main.beans.CategoryBean;

public class MallSeckillHolder extends MListView.MItemHolder {


    public MallSeckillHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {

    }

    public static class MallSeckillWapper extends MListView.MItem {
        public CategoryBean data;
        @Override
        public int getViewType() {
            return 3;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public static MallSeckillHolder get(ViewGroup parent) {

        // The layout is inflated against the parent without attaching, so the list adds the view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_community_type_1, parent, false);
        return new MallSeckillHolder(view);
    }

}
