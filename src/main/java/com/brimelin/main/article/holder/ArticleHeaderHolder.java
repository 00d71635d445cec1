/*
 * Shows the article itself at the top of the detail list. get inflates the header layout, and the
 * constructor caches the child views. onBindViewHolder copies the ArticleBean from a Wapper item
 * into the title, the body text and an image slideshow, and for one content type into a music
 * icon. The slideshow receives image URLs and the icon receives an audio URL.
 */
package com.brimelin.main.article.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.SlideShowImageView;
import com.brimelin.main.article.ArticleBean;
import com.brimelin.main.article.MusicIconView;

import java.util.ArrayList;
import java.util.List;

public class ArticleHeaderHolder extends MListView.MItemHolder{

    public static class Wapper extends MListView.MItem {
        public ArticleBean data;

        public Wapper(ArticleBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 2;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    SlideShowImageView imageView;
    TextView titleView;
    TextView descView;
    MusicIconView musicIconView;

    public ArticleHeaderHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.id_image);
        titleView = itemView.findViewById(R.id.id_title);
        descView = itemView.findViewById(R.id.id_desc);
        musicIconView = itemView.findViewById(R.id.id_audio);
    }

    public static ArticleHeaderHolder get(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_article_detail_header, parent, false);
        ArticleHeaderHolder holder = new ArticleHeaderHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        ArticleBean data =  ((Wapper) item).data;

        titleView.setText(data.content.title);
        descView.setText(data.content.contentText);

        // Each image URL becomes one SlideItem, in the order getImageUrls returns them; an empty
        // URL list hands the slideshow an empty list.
        List<SlideShowImageView.SlideItem> imgs = new ArrayList<>();
        data.getImageUrls().forEach(s -> {
            SlideShowImageView.SlideItem slideItem = new SlideShowImageView.SlideItem();
            slideItem.setImageUrl(s);
            imgs.add(slideItem);
        });
        imageView.setImages(imgs);

        // Both branches set the icon's visibility, so a reused holder does not keep the icon state
        // from an earlier item. Only contentType 2 shows the icon and passes it the audio URL.
        if (data.content.contentType == 2) {
            musicIconView.setVisibility(View.VISIBLE);
            musicIconView.setAudioUrl(data.getAudioUrl());
        } else {
            musicIconView.setVisibility(View.GONE);
        }
    }
}
