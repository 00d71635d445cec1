/*
 * Draws into the area that BaseLoadMoreView.onDrawOver hands it: the text centred there and, while
 * isLoading() is true, an arc whose start angle follows the clock. Each loading frame asks for
 * another redraw after 50 ms, so the arc keeps turning until loading is cleared.
 */
package com.brimelin.pulltorefreshrecyclerview.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Footer with a line of text and, while a page is loading, a turning arc to its left.
 */
public class DemoLoadMoreView extends BaseLoadMoreView {

    private String mLoadmoreString = "";
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DemoLoadMoreView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        float density = context.getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mArcPaint.setColor(Color.GRAY);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(2 * density);
    }

    public void setLoadmoreString(String loadmoreString) {
        mLoadmoreString = loadmoreString == null ? "" : loadmoreString;
    }

    @Override
    protected void onDrawLoadMore(Canvas c, RecyclerView parent, Rect area) {
        // The area is as tall as loadMorePadding, so with no padding set nothing is drawn.
        if (area.height() <= 0) {
            return;
        }
        float textWidth = mTextPaint.measureText(mLoadmoreString);
        // Ascent is negative and descent positive, so this centres the glyphs: ascent -26 and
        // descent 7 put the baseline 9.5 px below the centre.
        float baseline = area.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        c.drawText(mLoadmoreString, area.exactCenterX(), baseline, mTextPaint);
        if (isLoading()) {
            float radius = mTextPaint.getTextSize() / 2;
            // The circle sits two radii left of the text, leaving a gap of one radius: text size
            // 28 gives radius 14 and a 14 px gap.
            float cx = area.exactCenterX() - textWidth / 2 - radius * 2;
            float cy = area.exactCenterY();
            // One full turn per second: an uptime ending in 250 ms gives 90 degrees.
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000;
            c.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), start, 270, false, mArcPaint);
            // Keeps the arc turning until the page has arrived.
            parent.postInvalidateDelayed(50);
        }
    }
}
