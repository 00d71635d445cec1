/*
 * Shows a product card with image, name, price and score, two per row, and opens the product
 * detail screen when tapped. The constructor fixes view settings that do not depend on the item.
 * Each bind fills the views and switches the status label and the price color on the stock count.
 */
package com.brimelin.main.mall.holder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.common.views.MTemperatureView;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.mall.CommodityDetailActivity;

public class MallCommodityHolder extends MListView.MItemHolder {

    public static MallCommodityHolder get(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_commodity_small_card, parent, false);
        return new MallCommodityHolder(view);
    }
    MImageView imageView;
    TextView titleView;
    TextView priceView;
    MTemperatureView temperatureView;
    TextView statusView;
    public MallCommodityHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        priceView = itemView.findViewById(R.id.id_price);
        imageView.setCenterInside();
        temperatureView = itemView.findViewById(R.id.id_temperature);
        // Configured once here, since every card uses the same type.
        temperatureView.setType(1);
        statusView = itemView.findViewById(R.id.id_status);
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {
        CommodityBean item = ((MallCommodityWapper)mItem).data;
        imageView.setImageUrl(item.photos);
        titleView.setText(item.name);
        priceView.setText("¥"+item.price);
        // Replaced on every bind, so a reused card opens the product it currently shows.
        itemView.setOnClickListener(v -> {
            CommodityDetailActivity.run(item);
        });
        temperatureView.setTemperature(item.score);
        // Both branches set both the label and the color because a reused card must not keep the
        // previous product's state. For example, stock 0 shows the status label and greys the
        // price, while stock 3 hides the label.
        if(item.stock > 0) {
            statusView.setVisibility(View.GONE);
            priceView.setTextColor(Color.parseColor("#00b5bd"));
        }else {
            statusView.setVisibility(View.VISIBLE);
            priceView.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    public static class MallCommodityWapper extends MListView.MItem {
        public CommodityBean data;

        @Override
        public int getViewType() {
            return 4;
        }

        @Override
        public int getSpanSize() {
            // 6 is half the 12 that most wrappers in these holders return.
            return 6;
        }
    }

}
