/*
 * Builds holders for the comment list: view type 3 gets an ArticleCommentHolder, and any other
 * type gets null.
 */
package com.brimelin.main.article;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.article.holder.ArticleCommentHolder;

class ArticleCommentAdapter extends MListView.MultiListAdapter {

    @Override public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3: {
                return ArticleCommentHolder.get(parent);
            }
            default:
                return null;
        }
    }

}
