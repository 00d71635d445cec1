/*
 * A ViewPager whose swiping can be switched off. While it is disabled, it declines to intercept
 * move events, so those moves go to the touched child instead of being taken for a page drag; all
 * other events go through the normal logic.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

class ViewPagerX extends ViewPager {
    /**
     * True by default, so swiping works until enableSlide(false) is called.
     */
    boolean enable = true;

    public ViewPagerX(Context context) {
        this(context, null);
    }

    public ViewPagerX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableSlide(boolean flag) {
        enable = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (enable == false && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        } 
        
        return super.onInterceptTouchEvent(ev);
    }
}
