/*
 * Builds the top of a product detail page: an image slideshow, the price, the name and a score
 * shown in a temperature view, all from the CommodityBean in CommodityDetailHeaderWapper. get
 * inflates the layout, and the constructor looks up the views once. getMapForJson is a separate
 * static helper that turns a JSON object string into a flat map of its top-level keys.
 */
package com.brimelin.main.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.common.views.MTemperatureView;
import com.brimelin.common.views.SlideShowImageView;
import com.brimelin.main.beans.CommodityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CommodityDetailHeaderHolder extends MListView.MItemHolder {

    public static CommodityDetailHeaderHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_commodity_header, parent, false);
        return new CommodityDetailHeaderHolder(view,parent);
    }

    ViewGroup parent;
    SlideShowImageView slideShowImageView;
    TextView priceView;
    TextView titleView;
    MTemperatureView temperatureView;
    MImageView imageView;
    public CommodityDetailHeaderHolder(View itemView,ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        slideShowImageView = itemView.findViewById(R.id.id_slideshow);
        priceView = itemView.findViewById(R.id.id_price);
        titleView = itemView.findViewById(R.id.id_title);
        temperatureView = itemView.findViewById(R.id.id_temperature);

    }

    @Override
    public void onBindViewHolder(MListView.MItem mItem, int pos) {
        CommodityBean item = ((CommodityDetailHeaderWapper)mItem).data;

        item.getParams();

        // Concatenating with an empty string turns the price into text; no currency sign is added
        // here.
        priceView.setText(""+item.price);
        titleView.setText(item.name);
        List<SlideShowImageView.SlideItem> items = new ArrayList<>();
        // Each photo URL becomes one slide, in the order getPhotos returns them. A new list is
        // built per bind, so the slideshow gets only this item's photos.
        item.getPhotos().forEach(url->{
            SlideShowImageView.SlideItem it = new SlideShowImageView.SlideItem();
            it.setImageUrl(url);
            items.add(it);
        });
        slideShowImageView.setImages(items);
        temperatureView.setTemperature(item.score);

    }

    /**
     * Returns a HashMap of the top-level keys, so key order is not kept, and nested objects or
     * arrays stay as org.json values; for example, {"a":1,"b":{"c":2}} gives a=1 and b as a
     * JSONObject.
     */
    public static Map<String,Object> getMapForJson(String jsonStr){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);

            Iterator<String> keyIter= jsonObject.keys();
            String key;
            Object value;
            Map<String,Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
        }
        // Reached only when parsing or reading failed. Any exception, for example from text that
        // is not a JSON object, is swallowed, and the caller gets null.
        return null;
    }

    public static class CommodityDetailHeaderWapper extends MListView.MItem {
        public CommodityBean data;

        public CommodityDetailHeaderWapper(CommodityBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            // onBindViewHolder casts the item to CommodityDetailHeaderWapper, so this type number
            // has to lead to this holder.
            return 0;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }

    }

}
