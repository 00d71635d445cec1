/*
 * Creates holders for the comment list: type 4 is a commodity card and type 12 a comment row. Any
 * other type returns null, so only items of these two types may be added.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.mall.commoditydetailholder.CommodityCommentOperHolder2;
import com.brimelin.main.mall.holder.MallCommodityHolder;

class CommodityCommentListAdapter extends MListView.MultiListAdapter{



    @Override
    public MListView.MItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType){
            case 4: {
                return MallCommodityHolder.get(parent);
            }

            case 12: {
                return CommodityCommentOperHolder2.get(parent);
            }

        }

        return null;
    }


}
