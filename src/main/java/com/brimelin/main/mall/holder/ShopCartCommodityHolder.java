/*
 * Binds one shopping-cart row from a ShopCartCommodityWapper: image, name, price and a quantity
 * stepper bounded by stock. Tapping the row opens the commodity detail screen with the bean as an
 * extra. Long-press, quantity changes and selection changes are reported through the wrapper's
 * ShopCartCommodityListener. Selection is kept in the wrapper's selected flag and quantity is
 * written back into the CommodityBean, so both survive when the row view is rebound to another
 * item.
 */
package com.brimelin.main.mall.holder;

import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.MAdjustNumView;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CommodityBean;

public class ShopCartCommodityHolder extends MListView.MItemHolder {
    MImageView imageView;
    TextView titleView;
    TextView priceView;
    MAdjustNumView adjustView;
    CheckBox checkBox;

    public static ShopCartCommodityHolder get(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_shopcart_list, parent, false);
        return new ShopCartCommodityHolder(v);
    }

    public ShopCartCommodityHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        priceView = itemView.findViewById(R.id.id_price);
        adjustView = itemView.findViewById(R.id.id_adjust);
        checkBox = itemView.findViewById(R.id.id_checkbox);

        imageView.setCenterInside();
    }

    @Override
    public void onBindViewHolder(MListView.MItem item0, int position) {
        ShopCartCommodityWapper item = (ShopCartCommodityWapper)item0;
        CommodityBean data = item.data;

        imageView.setImageUrl(data.photos);
        titleView.setText(data.name);
        // Appending an empty string turns the numeric price into text, e.g. a price of 12.5 shows
        // as 12.5, with no currency sign added.
        priceView.setText(data.price+"");
        adjustView.initCount(data.stock, data.number);
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            // The activity is named by a class string and started from the application context,
            // which outside an Activity requires FLAG_ACTIVITY_NEW_TASK.
            intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.mall.CommodityDetailActivity"));
            intent.putExtra("data", data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppUtil.getApplication().startActivity(intent);
        });
        itemView.setOnLongClickListener(v -> {
            ShopCartCommodityWapper item2 = (ShopCartCommodityWapper)item0;
            if (item2.listener != null)
                item2.listener.onLongClick(data);
            // Returning true consumes the long press, so it is not also delivered as a click.
            return true;
        });
        adjustView.setListener(number -> {
            // The bean is updated before the listener fires, so a listener reading data.number
            // already sees the new quantity.
            data.number = number;
            ShopCartCommodityWapper item2 = (ShopCartCommodityWapper)item0;
            if (item2.listener != null)
                item2.listener.countChange(data, number);
        });
        // Clearing the old listener first keeps setChecked from firing it; otherwise restoring
        // this item's state would write into the previously bound item's selected flag and send it
        // a spurious countChange.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.selected);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ShopCartCommodityWapper item2 = (ShopCartCommodityWapper)item0;
            item2.selected = isChecked;
            if (item2.listener != null) {
                // A selection change reuses countChange with the stepper's current count, so the
                // listener can recompute from both the flag and the quantity.
                item2.listener.countChange(data, adjustView.getCount());
            }
        });
    }

    public interface ShopCartCommodityListener {
        void countChange(CommodityBean data, int number);
        void onLongClick(CommodityBean data);
    }

    public static class ShopCartCommodityWapper extends MListView.MItem {
        public CommodityBean data;
        public boolean selected = false;
        public ShopCartCommodityListener listener;

        public void setListener(ShopCartCommodityListener listener) {
            this.listener = listener;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }
}
