/*
 * Maps each row view type to the holder that draws it for the commodity detail list rebuilt in
 * CommodityDetailActivity.update(). The int codes must match the view types of the MultiListData
 * rows placed in that list, so a new row kind needs both a row type and a case here.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import androidx.annotation.NonNull;

import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder2;
import com.brimelin.main.mall.commoditydetailholder.CommodityAttributeHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityBrandHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityCommentOperHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityCommentOperHolder2;
import com.brimelin.main.mall.commoditydetailholder.CommodityFeaturesHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityImageHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityTagsHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityVideoHolder;
import com.brimelin.main.mall.holder.CommodityDetailHeaderHolder;
import com.brimelin.main.mall.holder.MallCommodityHolder;

class CommodityDetailAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Codes 2 and 3 have no case here.
        switch (viewType) {
            case 1:
                return SimpleSegmentHeaderHolder2.get(parent);
            case 0:
                return CommodityDetailHeaderHolder.get(parent);
            case 4:
                return MallCommodityHolder.get(parent);
            case 5:
                return CommodityFeaturesHolder.get(parent);
            case 6:
                return CommodityVideoHolder.get(parent);
            case 7:
                return CommodityImageHolder.get(parent);
            case 8:
                return CommodityCommentOperHolder.get(parent);
            case 9:
                return CommodityTagsHolder.get(parent);
            case 10:
                return CommodityAttributeHolder.get(parent, true);
            case 11:
                return CommodityBrandHolder.get(parent);
            case 12:
                return CommodityCommentOperHolder2.get(parent);
        }
        // Any unmatched view type yields null, and RecyclerView cannot bind a null holder, so an
        // unknown row type fails at runtime.
        return null;
    }
}
