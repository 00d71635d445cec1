/*
 * Shows one post as a cell with its image and counter text, built the same way as the course row.
 * get inflates cell_me_post_item, onBindViewHolder reads the ArticleBean from a Wapper, and a tap
 * calls that Wapper's own listener, if set, with the article.
 */
package com.brimelin.main.me.holer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.article.ArticleBean;

public class MePostHolder extends MListView.MItemHolder {
    MImageView imageView;
    ViewGroup parent;
    TextView likeView;

    public MePostHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        this.imageView = itemView.findViewById(R.id.id_image);
        this.likeView = itemView.findViewById(R.id.id_like);
    }

    public static MePostHolder get(ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.cell_me_post_item, parent, false);
        return new MePostHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int pos) {
        Wapper wapper = (Wapper) item;
        ArticleBean data = wapper.data;

        this.likeView.setText(data.getCounterCount());

        this.imageView.setImageUrl(data.getImageUrl());
        // The listener is replaced on every bind, so a recycled cell never keeps the previous
        // article's click target.
        itemView.setOnClickListener(v -> {
            Wapper w = (Wapper) item;
            if (w.listener != null) {
                w.listener.onClick(data);
            }
        });
    }

    public static class Wapper extends MListView.MItem {
        public ArticleBean data;
        public Listener<ArticleBean> listener;
        public Wapper(ArticleBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            return 0;
        }

        @Override
        public int getSpanSize() {
            // This returns four, against twelve in the course and order wrappers, so this cell
            // takes a third of the span those rows take.
            return 4;
        }
    }

    public interface Listener<T> {
        void onClick(T data);
    }
}
