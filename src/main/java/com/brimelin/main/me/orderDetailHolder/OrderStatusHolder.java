/*
 * Renders the status cell of an order-detail page: an icon and two lines of text chosen by the
 * order's status code, plus a strip with the latest logistics entry. get inflates the layout and
 * the constructor resolves the views. onBindViewHolder sets the icon and text, shows or hides the
 * logistics strip, and wires the logistics view's click to the Listener stored on the Wapper.
 */
package com.brimelin.main.me.orderDetailHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.LogisticsBean;
import com.brimelin.main.beans.OrderDetailBean;

public class OrderStatusHolder extends MListView.MItemHolder {

    public static OrderStatusHolder get(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_order_detail_status, parent, false);
        return new OrderStatusHolder(view, parent);
    }

    /**
     * List item for the status cell, returning view type 3 and span size 12; its listener receives
     * the bean when the logistics view is tapped.
     */
    public static class Wapper extends MListView.MItem {
        public Listener<OrderDetailBean> listener;
        public OrderDetailBean data;

        public Wapper(OrderDetailBean data)
        {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 3;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public interface Listener<T> {
        void onClick(T data);
    }

    ViewGroup parent;
    ImageView imageView;
    TextView title1View;
    TextView title2View;
    View logisticsView;
    View layout;
    TextView title3View;
    TextView addressView;


    public OrderStatusHolder(View v, ViewGroup parent)
    {
        super(v);
        this.parent = parent;

        imageView  = v.findViewById(R.id.id_status_img);
        title1View = v.findViewById(R.id.id_status_text1);
        title2View = v.findViewById(R.id.id_status_text2);
        title3View = v.findViewById(R.id.id_logistics_status);
        addressView = v.findViewById(R.id.id_logistics_address);
        layout = v.findViewById(R.id.id_logistics_layout);
        logisticsView = v.findViewById(R.id.id_logistics);
    }


    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        final Wapper wapper = (Wapper)item;
        final OrderDetailBean data = wapper.data;
        int status = data.status;
        // Codes 1, 2, 3 and 10 each get their own text; code 10 reuses the icon of code 3 and
        // shows partial-shipment text.
        switch (status) {
            case 1: {
                imageView.setBackgroundResource(R.drawable.icon_order_status_1);
                title1View.setText("待支付");
                title2View.setText("一段时间后订单自动关闭");
                break;
            }
            case 2: {
                imageView.setBackgroundResource(R.drawable.icon_order_status_2);
                title1View.setText("商品出库中");
                title2View.setText("您购买的商品正在打包中");
                break;
            }
            case 3: {
                imageView.setBackgroundResource(R.drawable.icon_order_status_3);
                title1View.setText("待收货");
                title2View.setText("一段时间后自动确认收货");
                break;
            }
            case 10: {
                imageView.setBackgroundResource(R.drawable.icon_order_status_3);
                title1View.setText("部分发货");
                title2View.setText("您购买的商品已拆分成多个订单,请耐心等待");
                break;
            }
            // Every other code, such as 0, 4 or a negative value, is shown as signed for (已签收)
            // together with the review prompt.
            default: {
                imageView.setBackgroundResource(R.drawable.icon_order_status_4);
                title1View.setText("已签收");
                title2View.setText("写评价分享你的购物心得吧");
                break;
            }
        }

        // The strip is shown only when logistics data exists and holds at least one track.
        // Otherwise it is hidden, so a reused cell shows no earlier track.
        if(data.logisticsBean != null && data.logisticsBean.data != null && !data.logisticsBean.data.isEmpty()) {
            layout.setVisibility(View.VISIBLE);
            // Only the first track is shown: its status as the title and its context as the
            // address line.
            LogisticsBean.Track track = data.logisticsBean.data.get(0);
            title3View.setText(track.status);
            addressView.setText(track.context);
        } else {
            layout.setVisibility(View.GONE);
        }

        // The listener is read from the item at click time, so a listener assigned after binding
        // is still called; if none is set, the tap does nothing.
        logisticsView.setOnClickListener(view -> {
            Wapper wapper1 = (Wapper)item;
            if(wapper1.listener != null) {
                wapper1.listener.onClick(data);
            }
        });
    }
}
