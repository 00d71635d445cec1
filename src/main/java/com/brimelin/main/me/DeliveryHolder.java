/*
 * Binds one shipment of an order from a Wapper holding an OrderDeliveryBean: shipping state, the
 * first commodity's photo, carrier, tracking number and item count. A shipment counts as sent once
 * it has a tracking number, and only then is the more view shown with its click forwarded to the
 * wrapper's Listener. View type 4 ties the wrapper to DeliveryAdapter, which creates this holder
 * only for that type.
 */
package com.brimelin.main.me;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.OrderDeliveryBean;

class DeliveryHolder extends MListView.MItemHolder {
    ViewGroup parent;
    MImageView imageView;
    TextView titleView;
    TextView companyView;
    TextView numberView;
    TextView countView;
    TextView moreView;

    public static DeliveryHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_logistics_delivery, parent, false);
        return new DeliveryHolder(v, parent);
    }
    public DeliveryHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        companyView = itemView.findViewById(R.id.id_company);
        numberView = itemView.findViewById(R.id.id_number);
        countView = itemView.findViewById(R.id.id_count);
        moreView = itemView.findViewById(R.id.id_more);
    }
    @Override
    public void onBindViewHolder(MListView.MItem item0, int position) {
        OrderDeliveryBean data = ((Wapper)item0).data;
        // TextUtils.isEmpty treats both null and "" as not yet shipped.
        if (TextUtils.isEmpty(data.logisticsNumber)) { // 未发货
            titleView.setText("未发货");
            // INVISIBLE views take no touches, so a click listener left from an earlier bind
            // cannot fire for an unshipped row.
            moreView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText("已发货");
            moreView.setVisibility(View.VISIBLE);
            moreView.setOnClickListener(v -> {
                DeliveryHolder.Wapper item = (Wapper)item0;
                if (item.listener != null) {
                    item.listener.onClick(data);
                }
            });
        }

        // Only the first commodity's photo is shown; commodities must hold at least one entry, or
        // get(0) throws.
        CommodityBean data2 = data.commodities.get(0); // 第一个商品
        imageView.setImageUrl(data2.photos);
        companyView.setText(data.logisticsCompany);
        numberView.setText(data.logisticsNumber);
        // The count comes from the list size, e.g. three commodities produce 共3件商品.
        countView.setText("共" + data.commodities.size()+"件商品");
    }

    public interface Listener<T> {
        void onClick(T data);
    }

    public static class Wapper extends MListView.MItem {
        public OrderDeliveryBean data;
        public Listener<OrderDeliveryBean> listener;
        public Wapper(OrderDeliveryBean data) {
            this.data = data;
        }
        @Override
        public int getSpanSize() {
            return 12;
        }
        @Override
        public int getViewType() {
            return 4;
        }
    }
}
