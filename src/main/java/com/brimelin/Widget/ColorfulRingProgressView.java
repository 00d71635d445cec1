/*
 * Draws a progress ring sized to the view's shorter side: a full grey stroke, then an orange
 * round-capped arc swept in proportion to mPercent from twelve o'clock, then the clamped value as
 * centred text when enabled. The setters only change the paints or the state and call invalidate.
 * onDraw works out the geometry again from the current size on every pass, so the ring follows any
 * resize.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring showing a percentage: a grey track with a coloured arc from the top, clockwise, and
 * optionally the percentage as text in the middle.
 */
public class ColorfulRingProgressView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mPercent;
    private boolean mIsShowText = true;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The track and the arc share a 4dp stroke converted to pixels, e.g. 12px at density 3.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.rgb(0xFF, 0x66, 0x00));
        mTextPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setmTextSize(12);
    }

    /** Percentage 0..100; values outside are clamped. */
    public void setPercent(int percent) {
        mPercent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setmIsShowText(boolean isShowText) {
        mIsShowText = isShowText;
        invalidate();
    }

    /** Colour of the percentage text. */
    public void setmTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** Size of the percentage text, in sp. */
    public void setmTextSize(int sizeSp) {
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeSp, getResources().getDisplayMetrics()));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke because a stroke is centred on the oval's edge
        // and would otherwise be clipped. For example, a 200x100 view with a 12px stroke gives
        // size 100, left 56, top 6 and bounds 56..144 by 6..94.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        mBounds.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(mBounds, 0, 360, false, mTrackPaint);
        // -90 degrees is the top and the sweep is the percentage of 360, so 25 sweeps 90 degrees
        // and ends at three o'clock; 0 draws nothing but the track.
        canvas.drawArc(mBounds, -90, 360f * mPercent / 100f, false, mArcPaint);
        if (mIsShowText) {
            // Ascent is negative and descent positive, so subtracting their average places the
            // glyphs' visual middle, not their baseline, on the ring's centre.
            float y = mBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(mPercent + "%", mBounds.centerX(), y, mTextPaint);
        }
    }
}
