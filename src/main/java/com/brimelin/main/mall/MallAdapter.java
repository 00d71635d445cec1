/*
 * Maps the view type of each mall home row to the holder that builds its view inside parent. Types
 * 0 to 5 each get their own holder class; the section header holder is the same one the article
 * detail list uses for its header row.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder;
import com.brimelin.main.mall.holder.MallBrandHolder;
import com.brimelin.main.mall.holder.MallCategoryHolder;
import com.brimelin.main.mall.holder.MallCommodityHolder;
import com.brimelin.main.mall.holder.MallHeaderHolder;
import com.brimelin.main.mall.holder.MallSeckillHolder;

/**
 * Rows of the mall home tab. The cases are the view types its items report: 0 banner header,
 * 1 section header, 2 category, 3 deals, 4 commodity, 5 brand.
 */
class MallAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // The switch has no default branch, so a type it does not list is handled only by the
        // return after it.
        switch (viewType) {
            case 0:
                return MallHeaderHolder.get(parent);
            case 1:
                return SimpleSegmentHeaderHolder.get(parent);
            case 2:
                return MallCategoryHolder.get(parent);
            case 3:
                return MallSeckillHolder.get(parent);
            case 4:
                return MallCommodityHolder.get(parent);
            case 5:
                return MallBrandHolder.get(parent);
        }
        // A type outside 0 to 5, such as 6 or -1, gets no holder.
        return null;
    }
}
