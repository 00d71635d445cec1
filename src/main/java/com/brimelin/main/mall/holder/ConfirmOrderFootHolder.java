/*
 * Shows the price summary at the foot of an order confirmation list: item price, freight,
 * discounts and total, each prefixed with a yuan sign. ConfirmOrderFootBean holds the four
 * numbers, and ConfirmOrderFootWapper carries it to onBindViewHolder.
 */
package com.brimelin.main.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;

public class ConfirmOrderFootHolder extends MListView.MItemHolder {

    public static ConfirmOrderFootHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_confirm_order_foot, parent, false);
        return new ConfirmOrderFootHolder(view);
    }
    TextView priceView;
    TextView freightView;
    TextView discountsView;
    TextView totalPriceView;
    public ConfirmOrderFootHolder(View itemView) {
        super(itemView);
        priceView = itemView.findViewById(R.id.id_price);
        freightView = itemView.findViewById(R.id.id_freight);
        discountsView = itemView.findViewById(R.id.id_discounts);
        totalPriceView = itemView.findViewById(R.id.id_total_price);
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {
        ConfirmOrderFootBean item = ((ConfirmOrderFootWapper)mItem).data;
        // Each double is appended with Java's default formatting, so 12.5 shows as ¥12.5 and 10 as
        // ¥10.0; nothing here rounds to two decimals.
        priceView.setText("¥"+item.price);
        freightView.setText("¥"+item.freight);
        discountsView.setText("¥"+item.discounts);
        totalPriceView.setText("¥"+item.totalPrice);
    }

    public static class ConfirmOrderFootWapper extends MListView.MItem {
        /**
         * No constructor sets this, so callers must assign data before the item is bound, or the
         * bind fails on a null bean.
         */
        public ConfirmOrderFootBean data;

        @Override
        public int getViewType() {
            return 4;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public static class ConfirmOrderFootBean {
        /**
         * Unset amounts default to 0 and display as ¥0.0.
         */
        public double price = 0;
        public double freight = 0;
        public double discounts = 0;
        /**
         * The total is shown as given; nothing here derives it from the other three amounts.
         */
        public double totalPrice = 0;
    }

}
