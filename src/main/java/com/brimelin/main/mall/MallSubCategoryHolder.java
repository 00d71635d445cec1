/*
 * Binds one subcategory cell, showing its name, subtitle and icon, and handles its click. The
 * click calls the wrapper's listener when one is set, and otherwise opens a commodity search
 * filtered by the category's bxscId and name. The wrapper makes the cell span 12 columns and
 * reports view type 2.
 */
package com.brimelin.main.mall;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CategoryBean;
import com.brimelin.main.beans.SearchDTO;

class MallSubCategoryHolder extends MListView.MItemHolder {

    public MImageView imageView;
    public TextView titleView;
    public TextView subTitleView;

    public static  MallSubCategoryHolder get(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.cell_mall_sub_category, parent, false);
        return new MallSubCategoryHolder(v);
    }

    public MallSubCategoryHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        subTitleView = itemView.findViewById(R.id.id_sub_title);
        imageView.setPreColor(Color.parseColor("#f1f1f1"));
    }

    @Override
    public void onBindViewHolder(MListView.MItem data, int position) {
        CategoryBean categoryBean = ((MallSubCategoryWapper)data).data;
        titleView.setText(categoryBean.name);
        subTitleView.setText(categoryBean.subTitle);
        imageView.setImageUrl(categoryBean.icon);
        // The click handler is set on every bind because holders are reused. Replacing it keeps
        // the click tied to the item currently bound.
        itemView.setOnClickListener(v -> {
            MallSubCategoryWapper wapper = ((MallSubCategoryWapper) data);
            // A listener replaces the default search entirely. Returning here keeps both from
            // running.
            if (wapper.listener != null) {
                wapper.listener.onClick(categoryBean);
                return;
            }
            SearchDTO searchDTO = new SearchDTO();
            searchDTO.cid = categoryBean.bxscId;
            searchDTO.cidName = categoryBean.name;
            SearchCommodityActivity.search(searchDTO);
        });

    }

    public static class MallSubCategoryWapper extends MListView.MItem {
        @Override
        public int getSpanSize() {
            // Takes a full row in the 12-span GridLayoutManager used by the lists built with this
            // holder type.
            return 12;
        }

        @Override
        public int getViewType() {
            return 2;
        }

        public CategoryBean data;
        public CategoryHolderListener listener;
    }


    public interface CategoryHolderListener {
        void onClick(CategoryBean categoryBean);
    }

}
