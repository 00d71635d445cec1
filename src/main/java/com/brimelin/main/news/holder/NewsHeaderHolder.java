/*
 * Builds the top row of the news list: a slideshow with one slide per news item, plus a title line
 * that follows whichever slide is shown. The static get inflates the row layout and passes it to
 * the constructor, which looks up the slideshow and title views once. onBindViewHolder reads the
 * bean list from the row's Wapper and turns each bean into a slide holding its first cover URL,
 * its title and the bean itself. A tap on a slide goes to the Wapper's listener.
 */
package com.brimelin.main.news.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.SlideShowImageView;
import com.brimelin.main.beans.NewsItemBean;
import com.xx.xutils.XUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsHeaderHolder extends MListView.MItemHolder {
    SlideShowImageView imageView;
    TextView titleView;

    public static NewsHeaderHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_news_header, parent, false);

        return new NewsHeaderHolder(view);
    }

    public NewsHeaderHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.id_image);
        // Rounds the slideshow corners to 4dp, converted to pixels.
        imageView.setCornerRadius((int) XUtils.dp2px(4.0F));
        titleView = itemView.findViewById(R.id.id_title);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        // The item must be this class's own Wapper; any other MItem subclass throws
        // ClassCastException here.
        List<NewsItemBean> list = ((Wapper) item).list;

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        List<SlideShowImageView.SlideItem> images = new ArrayList<>();
        list.forEach(news -> {
            SlideShowImageView.SlideItem image = new SlideShowImageView.SlideItem();
            // Every bean needs at least one cover image; an empty imgs list throws while binding.
            image.setImageUrl(news.covers.imgs.get(0).url);
            image.setTitle(news.title);
            image.setData(news);
            // The listener is read from the Wapper when the tap happens, not when the row is
            // bound, so one set after binding still applies; while it is null, taps do nothing.
            image.setListener(data -> {
                if (((Wapper) item).listener != null) ((Wapper) item).listener.onClick((NewsItemBean) data);
            });
            images.add(image);
        });
        // Casts the slide data it receives back to NewsItemBean, so this relies on each slide
        // carrying the bean given to setData above.
        imageView.setListener(data -> {
            titleView.setText(((NewsItemBean) data).title);
        });
        imageView.setImages(images);
    }


    public static class Wapper extends MListView.MItem {
        public List<NewsItemBean> list;
        public Listener listener;

        public Wapper(List<NewsItemBean> list) {
            this.list = list;
        }

        @Override
        public int getViewType() {
            // Returns 0, which keeps this row type apart from NewsItemHolder's 2.
            return 0;
        }

        @Override
        public int getSpanSize() {
            // Same span size, 12, as NewsItemHolder's rows.
            return 12;
        }
    }

    public interface Listener {
        void onClick(NewsItemBean bean);
    }
}
