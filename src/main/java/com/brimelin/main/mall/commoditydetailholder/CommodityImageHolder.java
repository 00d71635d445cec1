/*
 * Full-width detail row that shows one image from a URL. Once the image size is known, the view is
 * resized so its width matches the screen and its height keeps the image's aspect ratio. Tapping
 * the image writes its URL to the log.
 */
package com.brimelin.main.mall.commoditydetailholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.MImageView;

import io.vov.vitamio.utils.Log;

public class CommodityImageHolder extends MListView.MItemHolder {

    public static CommodityImageHolder get(ViewGroup viewGroup){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_commodity_image, viewGroup, false);
        CommodityImageHolder holder = new CommodityImageHolder(view, viewGroup);
        return holder;
    }

    ViewGroup parent;
    MImageView imageView;

    public CommodityImageHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        imageView = itemView.findViewById(R.id.id_image);

    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int viewType) {
        String url = ((Wapper)item).url;
        imageView.setFitXY();
        // scale to screen width, keeping the image's aspect ratio
        imageView.setImageUrl(url, (w, h) -> {
            // A zero or negative width is skipped, which also avoids dividing by zero below.
            if(w <= 0)
                return;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = AppUtil.getScreenW();
            // An 800×600 image on a 1080-pixel screen gets a height of 600 × 1080 / 800 = 810. The
            // float cast keeps the division from truncating before the final cast to int.
            layoutParams.height = (int) ((float)h * layoutParams.width / w);
            imageView.setLayoutParams(layoutParams);
        });
        imageView.setOnClickListener(v -> {
            Log.d(url);
        });
    }

    public static class Wapper extends MListView.MItem {
        public String url;

        public Wapper(String url) {
            this.url = url;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }

        @Override
        public int getViewType() {
            // View type 7.
            return 7;
        }
    }

}
