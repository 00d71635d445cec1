/*
 * Binds a full-width list row, built from the favourite-commodity cell layout, to the
 * CollectCommodityBean carried by its Wapper item, showing the wrapped commodity's image, name and
 * price. A tap passes that commodity to the item's Listener. Wapper also tells the grid that the
 * row spans 12 columns and uses view type 0.
 */
package com.brimelin.main.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CollectCommodityBean;
import com.brimelin.main.beans.CommodityBean;

class OrderDetailHolder extends MListView.MItemHolder {
    ViewGroup parent;
    MImageView imageView;
    TextView titleView;
    TextView priceView;

    public static OrderDetailHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_collect_commodity_item, parent, false);
        OrderDetailHolder orderDetailHolder = new OrderDetailHolder(view, parent);
        return orderDetailHolder;
    }

    public OrderDetailHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        priceView = itemView.findViewById(R.id.id_price);
    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int index) {
        // The item must be this class's Wapper; any other MItem type makes the cast fail.
        CollectCommodityBean collectCommodityBean = ((Wapper)mItem).data;
        // Without a commodity the row shows masked placeholder text and an empty image URL, so no
        // data left over from a recycled row stays on screen.
        if (collectCommodityBean.commodity != null) {
            imageView.setImageUrl(collectCommodityBean.commodity.photos);
            titleView.setText(collectCommodityBean.commodity.name);
            priceView.setText("" + collectCommodityBean.commodity.price);
        } else {
            imageView.setImageUrl("");
            titleView.setText("************");
            priceView.setText("**");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Wapper wapper = (Wapper) mItem;
                // The tap is passed on only when a listener is set and the commodity exists;
                // otherwise it does nothing.
                if (wapper.listener != null) {
                    if (collectCommodityBean.commodity != null) {
                        wapper.listener.onClick(collectCommodityBean.commodity);
                    }
                }
            }
        });
    }

    public static class Wapper extends MListView.MItem {
        public Listener<CommodityBean> listener;
        public CollectCommodityBean data;

        public Wapper(CollectCommodityBean collectCommodityBean) {
            this.data = collectCommodityBean;
        }

        @Override
        public int getSpanSize() {
            // In a 12-span GridLayoutManager, 12 makes the row fill the whole width.
            return 12;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    public interface Listener<T> {
        void onClick(T item);
    }
}
