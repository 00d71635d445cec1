/*
 * Fills one order-detail list cell with the ordered goods and two price summaries, all read from
 * an OrderDetailBean. The static get inflates the cell layout and hands it to the constructor,
 * which looks up every view once. onBindViewHolder then casts the list item to Wapper and writes
 * its bean into those views. Both summaries show the order total and the paid amount, and derive
 * the discount from their difference.
 */
package com.brimelin.main.me.orderDetailHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.beans.OrderDetailBean;
import com.brimelin.main.me.TradeOrderGoodsView;

public class OrderCommodityHolder extends MListView.MItemHolder {
    public static OrderCommodityHolder get(ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_order_detail_commodity, parent, false);
        return new OrderCommodityHolder(view, parent);
    }

    /**
     * List item that carries the bean for this cell. Its view type 4 differs from the 2, 3 and 5
     * returned by the other order-detail wrappers, and all four return span size 12.
     */
    public static class Wapper extends MListView.MItem {
        public OrderDetailBean data;
        public Listener<OrderDetailBean> listener;

        public Wapper(OrderDetailBean data)
        {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 4;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    /**
     * Callback set for order actions; OrderInfoHolder's wrapper also types its listener with this
     * interface.
     */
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
    TradeOrderGoodsView tradeOrderGoodsView;
    TextView priceAllView;
    TextView discountView;
    TextView priceResultView;

    TextView priceAllView2;
    TextView freightView2;
    TextView discountView2;
    TextView priceResultView2;

    public OrderCommodityHolder(View v, ViewGroup parent)
    {
        super(v);
        this.parent = parent;

        tradeOrderGoodsView = v.findViewById(R.id.id_goods);
        priceAllView = v.findViewById(R.id.id_price_all);
        discountView = v.findViewById(R.id.id_discount);
        priceResultView = v.findViewById(R.id.id_price_result);

        priceAllView2 = v.findViewById(R.id.id_price2);
        freightView2 = v.findViewById(R.id.id_freight2);
        discountView2 = v.findViewById(R.id.id_discounts2);
        priceResultView2 = v.findViewById(R.id.id_total2);
    }


    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        // The cast assumes the list only routes items of view type 4, which are Wapper instances,
        // to this holder.
        final Wapper wapper = (Wapper)item;
        final OrderDetailBean data = wapper.data;
        tradeOrderGoodsView.setGoods(data.bxyCommodityList);
        tradeOrderGoodsView.setOnClickListener(view -> {
        });

        priceAllView.setText("总价¥" + data.orderAmount);
        // The discount is orderAmount minus amount, so an order of 100 paid at 85 shows 优惠¥15;
        // freight is not part of this difference.
        discountView.setText("优惠¥" +  (data.orderAmount - data.amount));
        priceResultView.setText("¥" + data.amount);

        priceAllView2.setText("¥" + data.orderAmount);
        // Freight appears only in the second summary block, where the discount is also shown with
        // a minus sign.
        freightView2.setText("¥" + data.transportfee);
        discountView2.setText("-¥" + (data.orderAmount - data.amount));
        priceResultView2.setText("¥" + data.amount);
    }
}
