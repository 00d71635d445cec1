/*
 * Supplies one InfiniteSlideView page built from the article video detail layout: getView inflates
 * it for the given parent without attaching it and keeps it as rootView. The lifecycle callbacks
 * do nothing, and noContent always reports false.
 */
package com.brimelin.main.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimelin.R;

public class ArticleVideoPage implements InfiniteSlideView.InfiniteSlidePage {
    Context context ;
    View rootView ;
    public ArticleVideoPage(Context context, View mainBottomLayout) {
        this.context = context ;
    }
    @Override
    public View getView(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_article_video_detail, parent, false);
        return rootView;
    }

    @Override
    public void onActive(boolean active) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public boolean noContent() {
        return false;
    }
}
