/*
 * Shows one product on a payment list with image, name, price and a quantity stepper, and reports
 * count changes back. Each bind fills the views from the PayCommodityWapper's CommodityBean and
 * seeds the stepper with the stock and the current number. It then installs a listener that writes
 * each new count into the bean before notifying the wrapper's optional PayCommodityListener.
 */
package com.brimelin.main.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MAdjustNumView;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CommodityBean;

public class PayCommodityHolder extends MListView.MItemHolder {

    public static PayCommodityHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_paycommodity_list, parent, false);
        return new PayCommodityHolder(view);
    }

    MImageView imageView;
    TextView titleView;
    TextView priceView;

    MAdjustNumView adjustNumView;

    public PayCommodityHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        priceView = itemView.findViewById(R.id.id_price);
        adjustNumView = itemView.findViewById(R.id.id_adjust);
        imageView.setCenterInside();

    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {
        CommodityBean item = ((PayCommodityWapper)mItem).data;
        imageView.setImageUrl(item.photos);
        titleView.setText(item.name);
        // Concatenating with an empty string turns the price into text; no currency sign is added
        // here.
        priceView.setText(""+item.price);
        // The stepper is seeded from the bean on every bind, so a reused row shows this product's
        // saved count.
        adjustNumView.initCount(item.stock, item.number);
        adjustNumView.setListener(num->{
            // The count is written to the bean first, so a later rebind of this row restores it
            // and the listener sees the bean already updated.
            item.number = num;
            PayCommodityWapper wapper = (PayCommodityWapper) mItem;
            // The listener is read at change time; without one, the count is still kept in the
            // bean.
            if(wapper.listener != null)
                wapper.listener.countChange(item, num);
        });
    }

    public interface PayCommodityListener {
        void countChange(CommodityBean bean, int number);
    }

    public static class PayCommodityWapper extends MListView.MItem {
        public CommodityBean data;
        public PayCommodityListener listener;

        public void setListener(PayCommodityListener listener) {
            this.listener = listener;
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


}
