/*
 * Grid view that measures to the full height of its items and can report taps on empty space. With
 * a listener set, onTouchEvent notes whether the press landed outside every item and, on release,
 * calls the listener if the release is also blank and within 10 px of the press on each axis;
 * GridView still receives every event.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 不会产生滚动的列表
 */
public  class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Shifted by 2 because a MeasureSpec keeps its mode in the top two bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private float mTouchX;
    private float mTouchY;
    private boolean mTouchDownBlank;
    private OnTouchBlankPositionListener mTouchBlankPosListener;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchBlankPosListener == null) {// 未设置监听器
            return super.onTouchEvent(ev);
        }
        if (!isEnabled()) {
            // A disabled view consumes the event if it is clickable but does nothing else, and the
            // listener is not called.
            return isClickable() || isLongClickable();
        }
        final int action = ev.getActionMasked();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final int position = pointToPosition((int) x, (int) y);
                // Set on every press, so a press on an item clears the flag and the listener will
                // not fire on that release.
                mTouchDownBlank = position == INVALID_POSITION;
                if (position == INVALID_POSITION) {
                    mTouchX = x;
                    mTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                final int pos = pointToPosition((int) x, (int) y);
                if (mTouchDownBlank && pos == INVALID_POSITION && Math.abs(mTouchX - x) < 10
                        && Math.abs(mTouchY - y) < 10) {
                    mTouchBlankPosListener.onTouchBlank(ev, this);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent ev, View view);
    }

    public void setOnTouchBlankPositionListener(
            OnTouchBlankPositionListener l) {
        mTouchBlankPosListener = l;
    }
}
