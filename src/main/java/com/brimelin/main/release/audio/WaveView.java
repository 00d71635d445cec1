/*
 * Draws three sine lines whose height follows the loudness passed to setScale. startWave posts
 * mFrame, which on each tick advances mPhase, eases mShownScale toward mScale, invalidates and
 * reposts itself until mWaving is false. onDraw reads only mShownScale and mPhase. stopWave and
 * window detach drop the queued frame, and attach requeues it while waving, so at most one frame
 * chain is pending.
 */
package com.brimelin.main.release.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Sound wave of the recording screen: a few sine lines across the view whose height follows the
 * last scale given (loudness, about 0..1), moving while started and flat when stopped.
 */
public class WaveView extends View {

    private static final int FRAME_MS = 40;
    private static final int LINES = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mScale = 0f;
    private float mShownScale = 0f;
    private float mPhase = 0f;
    private boolean mWaving = false;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mWaving) {
                return;
            }
            mPhase += 0.3f;
            // eases towards the latest loudness so the wave does not jump
            mShownScale += (mScale - mShownScale) * 0.3f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.rgb(0xFF, 0x66, 0x00));
    }

    /** Loudness to show, about 0..1 (larger values are capped at 1). */
    public void setScale(float scale) {
        mScale = Math.max(0f, Math.min(1f, scale));
    }

    public void startWave() {
        // This return keeps a second start from queuing a second self-reposting chain, which would
        // double the speed.
        if (mWaving) {
            return;
        }
        mWaving = true;
        post(mFrame);
    }

    public void stopWave() {
        mWaving = false;
        removeCallbacks(mFrame);
        mScale = 0f;
        mShownScale = 0f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detach removed the queued frame, so a view that is still waving restarts here; removing
        // first keeps it to one chain.
        if (mWaving) {
            removeCallbacks(mFrame);
            post(mFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // The stroke width is subtracted so that the peaks of the stroke stay inside the view.
        float maxAmplitude = getHeight() / 2f - mPaint.getStrokeWidth();
        for (int line = 0; line < LINES; line++) {
            // The lines scale by 1, 0.7 and 0.4, with alpha 255, 185 and 115; the 0.02 floor still
            // draws a thin wave at zero loudness or after stopWave, e.g. 46 px × 0.02 ≈ 0.9 px.
            float amplitude = maxAmplitude * Math.max(mShownScale, 0.02f) * (1f - line * 0.3f);
            mPaint.setAlpha(255 - line * 70);
            mPath.reset();
            for (int x = 0; x <= width; x += 4) {
                // fades out towards both ends of the view
                double envelope = Math.sin(Math.PI * x / Math.max(width, 1));
                float y = (float) (centerY + amplitude * envelope
                        * Math.sin(2 * Math.PI * 1.5 * x / Math.max(width, 1) + mPhase + line));
                if (x == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
