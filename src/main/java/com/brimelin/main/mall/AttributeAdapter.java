/*
 * Maps the attribute sheet's view types to holders: 0 is the header, 1 a segment title, 10 the
 * attribute options and 11 the quantity row.
 */
package com.brimelin.main.mall;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder;
import com.brimelin.main.mall.commoditydetailholder.CommodityAttributeHolder;

class AttributeAdapter extends MListView.MultiListAdapter{
    @Override
    public MListView.MItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType){


            case 0:
            {
                return AttributeHeaderHolder.get(parent);
            }

            case 1:
            {
                return SimpleSegmentHeaderHolder.get(parent);
            }

            case 10:
            {
                return CommodityAttributeHolder.get(parent,false);
            }

            case 11:
            {
                return AttributeCountHolder.get(parent);
            }
        }

        // Any other type yields null, so every item given to this adapter must use one of the four
        // types above.
        return null;
    }


}
