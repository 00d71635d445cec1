/*
 * LinearLayout that holds an InfiniteSlideAdapter and defines InfiniteSlidePage, the contract each
 * page implements: build its view for a parent, receive active, attach and detach callbacks, and
 * report whether it has no content. Touch interception defers to LinearLayout.
 */
package com.brimelin.main.article;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 支持无限翻页的列表
 */
public class InfiniteSlideView extends LinearLayout {

    public interface InfiniteSlidePage {
        public View getView(ViewGroup parent);
        public void onActive(boolean activity);
        public void onDetach();
        public void onAttach();
        public boolean noContent();
    }
    public abstract class InfiniteSlideAdapter<T> {
        public void notifyDataSetChanged() {

        }
    }
    public InfiniteSlideView(Context context) {
        this(context, null);
    }

    InfiniteSlideAdapter adapter ;
    public InfiniteSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    InfiniteSlidePage curView  ;
    InfiniteSlidePage preView  ;
    InfiniteSlidePage afterView  ;

    /**
     * Only stores the adapter; no views are built or refreshed here.
     */
    public void setAdapter(InfiniteSlideAdapter adapter) {
        this.adapter = adapter ;
    }
}
