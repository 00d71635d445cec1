/*
 * ScrollView that decides, for short vertical moves, whether to take a gesture from its children.
 * The decision uses its own scroll position and an optional listener. onInterceptTouchEvent
 * records the raw Y at ACTION_DOWN and measures each ACTION_MOVE against it. The listener's
 * isInTop is consulted only for downward moves while the view is scrolled away from the top.
 * onTouchEvent only logs the default result.
 */
package com.brimelin.main.me;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class WapperScrollView extends ScrollView{
    public WapperScrollView(Context context) {
        this(context, null);
    }

    public WapperScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    WapperScrollViewListener listener;

    public void setListener(WapperScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        Log.i("mxj WapperScrollView onTouchEvent", result+""+ev);
        return result;
    }

    /**
     * Holds the raw screen Y of the last ACTION_DOWN, so each move is measured from where the
     * gesture began.
     */
    float yDown = 0;
    private int touchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                yDown = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float yMove = ev.getRawY();
                int delta = (int) (yMove - yDown);
                Log.i("mxj ", delta+" "+yMove+"  "+yDown);
                if(delta == 0)
                    return false;
                // Only moves shorter than the touch slop get custom handling, and longer ones fall
                // to ScrollView. For example, with slop 16, a down at 500 and a move to 508 give
                // delta 8, which is handled here.
                if (Math.abs(delta) < touchSlop) {
                    if(delta > 0){
                        if(getScrollY() <= 0)
                            return super.onInterceptTouchEvent(ev);
                        // For a downward move while scrolled away from the top, intercept when the
                        // listener reports isInTop.
                        if(listener != null){
                            if(listener.isInTop()) return true;
                        }
                    }else{
                        // For an upward move, if the content still extends below the viewport
                        // (height + scrollY < child height), ScrollView decides. Once scrolled to
                        // the bottom, the move is left to the children.
                        View v = getChildAt(0);
                        int h1 = v.getMeasuredHeight();
                        int sy = getScrollY();
                        int h = getHeight();
                        Log.i("mxj1", h1+" "+sy+ "  "+h);
                        if(sy <= 0)
                            return super.onInterceptTouchEvent(ev);

                        if (h+sy < h1)
                            return super.onInterceptTouchEvent(ev);
                        return false;
                    }
                    return super.onInterceptTouchEvent(ev);
                }
                return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface WapperScrollViewListener {
        boolean isInTop();
    }
}
