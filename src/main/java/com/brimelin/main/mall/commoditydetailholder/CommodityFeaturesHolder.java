/*
 * Full-width detail row that shows the commodity's selling point as a title, with one inflated
 * cell_commodity_feature_item per feature string below it.
 */
package com.brimelin.main.mall.commoditydetailholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.CommodityParamsBean;

public class CommodityFeaturesHolder extends MListView.MItemHolder {

    public static CommodityFeaturesHolder get(ViewGroup viewGroup){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_commodity_features, viewGroup, false);
        CommodityFeaturesHolder holder = new CommodityFeaturesHolder(view, viewGroup);
        return holder;
    }

    ViewGroup parent;
    TextView titleView;
    LinearLayout groupView;

    public CommodityFeaturesHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        titleView = itemView.findViewById(R.id.id_title);
        groupView = itemView.findViewById(R.id.id_features);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int viewType) {
        CommodityParamsBean data = ((Wapper)item).data;
        // Clearing first stops a recycled holder from appending a second set of feature rows after
        // the previous commodity's.
        groupView.removeAllViews();
        titleView.setText(data.commodityFeatures.sellingPoint);
        // commodityFeatures and its features list must not be null. An empty list leaves only the
        // title.
        for (int i = 0; i < data.commodityFeatures.features.size(); i++) {
            String feature = data.commodityFeatures.features.get(i);
            // Inflated with parent only for its layout params (attachToRoot is false) and then
            // added to groupView. The local titleView shadows the field.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_commodity_feature_item, parent, false);
            TextView titleView = itemView.findViewById(R.id.id_title);
            titleView.setText(feature);
            groupView.addView(itemView);
        }
    }

    public static class Wapper extends MListView.MItem {
        public CommodityParamsBean data;

        public Wapper(CommodityParamsBean data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }

        @Override
        public int getViewType() {
            // View type 5.
            return 5;
        }
    }

}
