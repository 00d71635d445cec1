/*
 * Shows a commodity image, price, title and description inflated from layout_commodity_header.
 * update() removes the first {...} span from the description when that span parses as a JSON
 * object, renders the rest as HTML and loads the image with Glide.
 */
package com.brimelin.main.mall;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CommodityHeaderView extends RelativeLayout {
    ImageView imageView;
    TextView priceView;
    TextView titleView;
    TextView descView;

    public CommodityHeaderView(Context context) {
        this(context, null);
    }

    public CommodityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = inflate(getContext(), R.layout.layout_commodity_header, this);
        imageView = rootView.findViewById(R.id.id_image);
        priceView = rootView.findViewById(R.id.id_price);
        titleView = rootView.findViewById(R.id.id_title);
        descView = rootView.findViewById(R.id.id_desc);
    }

    /**
     * desc must be non-null. Example: "Hi {"a":1} there" gives beginIndex 3 and endIndex 9, the
     * span parses, and desc becomes "Hi  there". The parsed map is discarded; it only decides
     * whether the span is removed.
     */
    public void update(String imgUrl, String price, String title, String desc) {
        int beginIndex = desc.indexOf("{");
        int endIndex = desc.indexOf("}");
        // beginIndex >= 0 also covers a brace at index 0. endIndex is the first '}', so a nested object
        // is cut at its inner brace, fails to parse, and desc is left unchanged.
        if (beginIndex >= 0 && endIndex > beginIndex) {
            String jsonStr = desc.substring(beginIndex, endIndex + 1);
            Map<String, Object> jsonMap = getMapForJson(jsonStr);
            if (jsonMap != null) {
                desc = desc.substring(0, beginIndex) + desc.substring(endIndex + 1);
            }
        }

        priceView.setText(price);
        titleView.setText(title);
        descView.setText(Html.fromHtml(desc));

        // Empty options, so Glide loads with its defaults.
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(getContext()).load(imgUrl).apply(requestOptions).into(imageView);
    }

    /**
     * Returns null on any parse failure instead of throwing. "{}" returns an empty non-null map
     * and so still counts as valid. Nested values are stored exactly as JSONObject.get returns
     * them, without being converted to maps.
     */
    public static Map<String, Object> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);

            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<String, Object>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            return null;
        }
    }
}
