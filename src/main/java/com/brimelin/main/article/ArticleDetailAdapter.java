package com.brimelin.main.article;

import android.view.ViewGroup;
import android.widget.MListView;

import com.brimelin.main.article.holder.ArticleCommentHolder;
import com.brimelin.main.article.holder.ArticleHeaderHolder;
import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder;

/**
 * Rows of the article detail list: the article header (type 2), the comment count header
 * (type 1) and the comments (type 3).
 */
class ArticleDetailAdapter extends MListView.MultiListAdapter {

    @Override
    public MListView.MItemHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return SimpleSegmentHeaderHolder.get(parent);
            case 2:
                return ArticleHeaderHolder.get(parent);
            case 3:
                return ArticleCommentHolder.get(parent);
            default:
                return null;
        }
    }
}
