/*
 * Picks the row holder for a news list by view type: type 0 builds a header holder and type 2 an
 * item holder.
 */
package com.brimelin.main.news;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.news.holder.NewsHeaderHolder;
import com.brimelin.main.news.holder.NewsItemHolder;

class NewsAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                return NewsHeaderHolder.get(parent);
            case 2:
                return NewsItemHolder.get(parent);
        }
        // Any other view type yields null.
        return null;
    }

}
