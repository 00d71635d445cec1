/*
 * Full-width detail row that shows a brand's logo and introduction text from the
 * CommodityParamsBean.BrandInfo held in its Wapper.
 */
package com.brimelin.main.mall.commoditydetailholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CommodityParamsBean;

public class CommodityBrandHolder extends MListView.MItemHolder {

    public static CommodityBrandHolder get(ViewGroup viewGroup){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_commodity_brand, viewGroup, false);
        CommodityBrandHolder holder = new CommodityBrandHolder(view, viewGroup);
        return holder;
    }

    ViewGroup parent;
    MImageView brandImageView;
    TextView descView;

    public CommodityBrandHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        brandImageView = itemView.findViewById(R.id.id_image);
        brandImageView.setCenterInside();
        descView = itemView.findViewById(R.id.id_desc);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int viewType) {
        // Binding sets only the text and the image URL. A recycled holder therefore shows the new
        // brand outright, and data must not be null.
        CommodityParamsBean.BrandInfo data = ((Wapper)item).data;
        descView.setText(data.brandIntro);
        brandImageView.setImageUrl(data.logoUrl);
    }

    public static class Wapper extends MListView.MItem {
        public CommodityParamsBean.BrandInfo data;

        public Wapper(CommodityParamsBean.BrandInfo data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }

        @Override
        public int getViewType() {
            // View type 11 marks brand rows among the detail wrappers, and span 12 gives them a
            // whole row.
            return 11;
        }

    }

}
