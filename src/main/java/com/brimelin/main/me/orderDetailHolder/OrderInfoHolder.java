/*
 * Shows an order's number, creation time, payment method, payment time and courier in five text
 * views of one detail cell. get inflates the cell layout, and the constructor resolves the views
 * by the ids id_tag1 to id_tag5, in that order. onBindViewHolder then copies fields from the
 * wrapped OrderDetailBean into them.
 */
package com.brimelin.main.me.orderDetailHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.OrderDetailBean;

public class OrderInfoHolder extends MListView.MItemHolder {
    public static OrderInfoHolder get(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_order_detail_info, parent, false);
        return new OrderInfoHolder(view, parent);
    }

    /**
     * List item for this cell, returning view type 5 and span size 12.
     */
    public static class Wapper extends MListView.MItem {
        public OrderDetailBean data;
        public OrderCommodityHolder.Listener<OrderDetailBean> listener;

        public Wapper(OrderDetailBean data)
        {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 5;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public interface Listener<T> {
        void onViewLogistics(T data);
        void onConfirmRecv(T data);
        void onComment(T data);
        void onReBuy(T data);
        void onCancelOrder(T data);
        void onPayNow(T data);
        void onViewOrder(T data);
    }

    ViewGroup parent;
    TextView orderNumView;
    TextView orederTimeView;
    TextView payTypeView;
    TextView payTimeView;
    TextView deliveryView;

    public OrderInfoHolder(View v, ViewGroup parent)
    {
        super(v);
        this.parent = parent;

        orderNumView = v.findViewById(R.id.id_tag1);
        orederTimeView = v.findViewById(R.id.id_tag2);
        payTypeView = v.findViewById(R.id.id_tag3);
        payTimeView = v.findViewById(R.id.id_tag4);
        deliveryView = v.findViewById(R.id.id_tag5);
    }


    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        final Wapper wapper = (Wapper)item;
        final OrderDetailBean data = wapper.data;
        orderNumView.setText(data.orderNumber);
        orederTimeView.setText(data.createTime);
        // Only a redPay of 0 shows WeChat Pay (微信); any other value, such as 1, shows Alipay
        // (支付宝).
        payTypeView.setText(data.redPay == 0 ? "微信" : "支付宝");
        payTimeView.setText(data.payTime);
        // An order without logistics data gets an empty courier text, so logisticsBean is never
        // dereferenced when null.
        deliveryView.setText(data.logisticsBean == null ? "" : data.logisticsBean.com);
    }
}
