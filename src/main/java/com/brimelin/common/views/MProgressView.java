/*
 * Draws a grey rounded track over the padded area and, on it, a theme-coloured rounded bar
 * covering the stored fraction of that width.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brimelin.R;

/**
 * Horizontal bar showing a fraction from 0 to 1 (values outside are clamped).
 */
public class MProgressView extends View {

    private float progress = 0;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MProgressView(Context context) {
        this(context, null);
    }

    public MProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    public void setProgress(float progress) {
        // Clamps so the bar never leaves the track: 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height, so both ends of track and bar are round.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // At zero only the track is drawn.
        if (progress > 0) {
            // The fill grows from the left: a 200-pixel track at 0.25 ends 50 pixels in.
            rect.set(left, top, left + (right - left) * progress, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
