/*
 * Binds one favourited-commodity row from a Wapper holding a CollectCommodityBean. When the bean
 * carries a commodity, the row shows its photo, name, current and market price, and score. When it
 * does not, placeholder asterisks appear and the score view is hidden. A row click reaches the
 * wrapper's Listener only if a commodity exists; CollectCommodityListActivity uses that callback
 * to open the detail screen.
 */
package com.brimelin.main.me;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.common.views.MTemperatureView;
import com.brimelin.main.beans.CollectCommodityBean;
import com.brimelin.main.beans.CommodityBean;

class CollectCommodityHolder extends MListView.MItemHolder {
    ViewGroup parent;
    MImageView imageView;
    TextView titleView;
    MTemperatureView temperatureView;
    TextView priceView;
    TextView priceView2;

    public static CollectCommodityHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_collect_commodity_item, parent, false);
        return new CollectCommodityHolder(v, parent);
    }

    public CollectCommodityHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        imageView = itemView.findViewById(R.id.id_image);
        imageView.setCenterInside();
        titleView = itemView.findViewById(R.id.id_title);
        temperatureView = itemView.findViewById(R.id.id_score);
        temperatureView.setType(1);
        priceView = itemView.findViewById(R.id.id_price);
        priceView2 = itemView.findViewById(R.id.id_price_2);
        // The second price is drawn struck through; this is set once here because every bind
        // reuses the same paint.
        priceView2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
    }

    @Override
    public void onBindViewHolder(MListView.MItem item0, int position) {
        CollectCommodityBean data = ((Wapper)item0).data;

        if (data.commodity != null) {
            imageView.setImageUrl(data.commodity.photos);
            titleView.setText(data.commodity.name);
            // Both prices get a ¥ prefix, e.g. price 99 shows as ¥99 and marketprice 129 as ¥129.
            priceView.setText("¥"+data.commodity.price);
            priceView2.setText("¥"+data.commodity.marketprice);
            temperatureView.setTemperature(data.commodity.score);
            temperatureView.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageUrl("");
            titleView.setText("************");
            priceView.setText("**");
            priceView2.setText("**");
            // INVISIBLE rather than GONE keeps the score's space, so placeholder rows keep the
            // same layout as filled ones.
            temperatureView.setVisibility(View.INVISIBLE);
        }

        itemView.setOnClickListener(v -> {
            Wapper item = (Wapper)item0;
            // The commodity check repeats here because placeholder rows can be clicked too and
            // have nothing to open.
            if (item.listener != null && data.commodity != null) {
                item.listener.onClick(data.commodity);
            }
        });
    }

    public interface Listener<T> {
        void onClick(T data);
    }

    public static class Wapper extends MListView.MItem {
        public CollectCommodityBean data;
        public Listener<CommodityBean> listener;

        public Wapper(CollectCommodityBean data) {
            this.data = data;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
        @Override
        public int getViewType() {
            return 0;
        }
    }
}
