/*
 * Binds one news row: a cover image, the title, and a line joining the formatted publish time and
 * the author name. Taps on the whole row go to the Wapper's listener. get inflates the layout, and
 * the constructor looks up the three views once so each bind only sets values.
 */
package com.brimelin.main.news.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.NewsItemBean;

public class NewsItemHolder extends MListView.MItemHolder {
    MImageView imageView;
    TextView tag1View;
    TextView tag2View;

    public static NewsItemHolder get(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_news_item, parent, false);

        return new NewsItemHolder(view);
    }

    public NewsItemHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.id_image);
        // Despite the field names, tag1View shows the title and tag2View shows the time and author
        // line.
        tag1View = itemView.findViewById(R.id.id_title);
        tag2View = itemView.findViewById(R.id.id_author);
    }

    @Override
    public void onBindViewHolder(MListView.MItem item, int position) {
        NewsItemBean bean = ((Wapper) item).data;


        // Binding needs a non-empty covers.imgs list and a non-null author; if either is missing,
        // this throws.
        imageView.setImageUrl(bean.covers.imgs.get(0).url);
        tag1View.setText(bean.title);
        // Four spaces separate the formatted time from the author's name.
        tag2View.setText(AppUtil.getTimeFormatText(bean.publishTime) + "    " + bean.author.name);

        // The click listener is replaced on every bind, so a recycled row reports the bean that
        // was bound to it last.
        itemView.setOnClickListener(v -> {
            if (((Wapper) item).listener != null) ((Wapper) item).listener.onClick(bean);
        });

    }

    public static class Wapper extends MListView.MItem {
        public NewsItemBean data;
        public Listener listener;

        public Wapper(NewsItemBean data) {
            this.data = data;
        }

        @Override
        public int getViewType() {
            // Returns 2, which keeps this row type apart from the header's 0.
            return 2;
        }

        @Override
        public int getSpanSize() {
            return 12;
        }
    }

    public interface Listener {
        void onClick(NewsItemBean bean);
    }
}
