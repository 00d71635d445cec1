/*
 * Draws a round record-style button that runs an optional pre-count and then a timed countdown,
 * and reports each state to a listener. A click in IDLE calls prepar, which ticks once a second
 * for preparCount seconds and then calls start2. start2 runs a CountDownTimer over duration,
 * updating progress in degrees every 500 ms until END returns the button to IDLE. A click in any
 * other state calls stop. currentState, startTime, progress and the single countDownTimer are
 * shared by these steps, and each method that starts a timer first cancels the one before.
 */
package com.xx.xview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class XCountDownButton extends View {

    /**
     * PREPAR is sent on entering the pre-count, on each of its ticks and at its end; START when
     * the timed part begins; CHANGE on every 500 ms tick; END on natural finish or on a stop after
     * 5 s; CANCEL on a stop during the pre-count or within 5 s.
     */
    public enum CountDownType {
        IDLE,
        PREPAR,
        START,
        CHANGE,
        END,
        CANCEL
    }


    /**
     * Pixel sizes for tick stroke, tick length, ring stroke and the gap inside the ticks; they are
     * static, so every instance shares them.
     */
    static int lineW = 4;
    static int lineL = 22;
    static int annulusW = 12;
    static int gapW = 12;

    public interface CountDownListener {
        void onStateChange(CountDownType type);
    }

    Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint testPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint annulusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Elapsed share of duration in degrees, written by updateProgress and converted back to
     * milliseconds by getProgress.
     */
    long progress = 0;    // 进度 0 - 360
    CountDownType currentState = CountDownType.IDLE;
    /**
     * Milliseconds; the default of 300000 is five minutes, and start2 accepts only values in (0,
     * 3600000].
     */
    long duration = 300000;
    long startTime = 0;
    /**
     * Seconds of pre-count; prepar skips the pre-count for values outside 1 to 10.
     */
    int preparCount = 5;
    /**
     * Remaining pre-count seconds, copied from preparCount in prepar and decremented on each tick.
     */
    int tempPreparCount;
    CountDownListener listener;
    CountDownTimer countDownTimer;

    public XCountDownButton(Context context) {
        this(context, null);
    }

    public XCountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint1.setColor(Color.parseColor("#ffffff"));
        paint1.setStrokeWidth(lineW);

        paint2.setColor(Color.parseColor("#ff0000"));
        paint2.setStrokeWidth(lineW);

        paint3.setColor(Color.parseColor("#ff0000"));
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(annulusW);

        annulusPaint.setColor(Color.parseColor("#ff0000"));

        // The click toggles: IDLE starts the sequence, and PREPAR or START stops it.
        setOnClickListener(view -> {
            if (currentState == CountDownType.IDLE) {
                prepar();
            } else {
                stop();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        if (currentState == CountDownType.IDLE) {
            paint3.setStyle(Paint.Style.STROKE);
            paint3.setStrokeWidth(6);
            paint3.setColor(Color.parseColor("#20ffffff"));
            int radiusOuter = getWidth() / 2;
            canvas.drawCircle(centerX, centerY, radiusOuter - 5, paint3);       // 环形

            paint3.setStyle(Paint.Style.FILL);
            paint3.setStrokeWidth(0);
            paint3.setColor(Color.parseColor("#ffffff"));
            int radiusInner = radiusOuter - 40;
            canvas.drawCircle(centerX, centerY, radiusInner, paint3);           // 内圆

            paint3.setStyle(Paint.Style.STROKE);
            paint3.setStrokeWidth(20);
            paint3.setColor(Color.parseColor("#8800f4ff"));
            canvas.drawCircle(centerX, centerY, radiusInner + 10, paint3);       // 动画 1

            paint3.setStyle(Paint.Style.STROKE);
            paint3.setStrokeWidth(10);
            paint3.setColor(Color.parseColor("#40ffffff"));
            canvas.drawCircle(centerX, centerY, radiusInner + 15, paint3);       // 动画 2
        } else if (currentState == CountDownType.PREPAR) {
            // Ring radius leaves room for the ticks of lineL drawn outside it in the running
            // state.
            int radius = getWidth() / 2 - lineL;
            paint3.setStyle(Paint.Style.STROKE);
            paint3.setStrokeWidth(annulusW);
            paint3.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(centerX, centerY, radius - gapW, paint3);

            // Square stop icon: a 200 px wide view gives 200 - (22 + 12 + 12) * 2 - 50 = 58 px per
            // side.
            int rectSize = getWidth() - (lineL + annulusW + gapW) * 2 - 50;
            canvas.drawRoundRect(new RectF(centerX - rectSize / 2, centerY - rectSize / 2, centerX + rectSize / 2, centerY + rectSize / 2),
                    10f, 10f, annulusPaint);
        } else {
            int radius = getWidth() / 2;
            int radius2 = radius - lineL;
            // Draws 60 ticks, 6 degrees apart, for angles 270 to 624; since screen y grows
            // downward, 270 degrees is the top, so the ticks run clockwise from twelve o'clock.
            for (int i = 45; i < 105; i++) {
                int x = (int) (centerX + Math.cos(i * 6 * 3.14 / 180.0) * radius);
                int y = (int) (radius * Math.sin(i * 6 * 3.14 / 180.0) + centerY);

                int x2 = (int) (centerX + Math.cos(i * 6 * 3.14 / 180.0) * radius2);
                int y2 = (int) (centerY + radius2 * Math.sin(i * 6 * 3.14 / 180.0));

                // A tick is red once progress has passed it: progress 90 lights i from 45 to 59,
                // 15 ticks or a quarter of the dial.
                if (progress + 270 > i * 6) {
                    canvas.drawLine(x2, y2, x, y, paint2);
                } else {
                    canvas.drawLine(x2, y2, x, y, paint1);
                }
            }

            paint3.setStyle(Paint.Style.STROKE);
            paint3.setStrokeWidth(annulusW);
            paint3.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(centerX, centerY, radius2 - gapW, paint3);

            int rectSize = getWidth() - (lineL + annulusW + gapW) * 2 - 50;
            canvas.drawRoundRect(new RectF(centerX - rectSize / 2, centerY - rectSize / 2, centerX + rectSize / 2, centerY + rectSize / 2),
                    10f, 10f, annulusPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    void prepar() {
        tempPreparCount = preparCount;
        // Skipping the pre-count goes straight to start2; if start2 then rejects duration, the
        // state stays IDLE.
        if (tempPreparCount <= 0 || tempPreparCount > 10) {
            start2();
            return;
        }
        currentState = CountDownType.PREPAR;
        if (listener != null) {
            listener.onStateChange(CountDownType.PREPAR);
        }
        startTime = System.currentTimeMillis();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Example: a count of 5 gives a 5000 ms timer with 1000 ms ticks.
        countDownTimer = new CountDownTimer(tempPreparCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tempPreparCount--;
                if (listener != null) {
                    listener.onStateChange(CountDownType.PREPAR);
                }
                postInvalidate();
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onStateChange(CountDownType.PREPAR);
                }

                // Moves to START and starts the timed countdown with a fresh startTime.
                start2();
                postInvalidate();
            }
        };
        countDownTimer.start();
    }

    void start2() {
        if (duration <= 0 || duration > 60 * 60 * 1000) {
            // Returns without a callback or state change.
            return;
        }

        if (listener != null) {
            listener.onStateChange(CountDownType.START);
        }
        currentState = CountDownType.START;
        // Basis for both updateProgress and the 5 s rule in stop.
        startTime = System.currentTimeMillis();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(duration, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateProgress();
                if (listener != null) {
                    listener.onStateChange(CountDownType.CHANGE);
                }
            }

            @Override
            public void onFinish() {
                // Recomputes progress once more before END so the dial reflects the full elapsed
                // time.
                updateProgress();
                if (listener != null) {
                    listener.onStateChange(CountDownType.END);
                }
                // progress is left as it was; only reset clears it.
                currentState = CountDownType.IDLE;
                postInvalidate();
            }
        };

        countDownTimer.start();
    }

    void updateProgress() {
        // Example: 150000 ms elapsed of 300000 gives 0.5 * 360 = 180 degrees.
        progress = (int) (((float) (System.currentTimeMillis() - startTime) / duration) * 360.0f);
        postInvalidate();
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    void stop() {
        CountDownType type = CountDownType.IDLE;
        if (currentState == CountDownType.PREPAR) {
            type = CountDownType.CANCEL;
        } else {
            // A timed run stopped within 5000 ms of its start is reported as CANCEL, later as END.
            if (System.currentTimeMillis() - startTime < 5000) {
                type = CountDownType.CANCEL;
            } else {
                type = CountDownType.END;
            }
        }
        if (listener != null) {
            listener.onStateChange(type);
        }

        currentState = CountDownType.IDLE;
        postInvalidate();

        if (countDownTimer != null) {
            // The listener is notified before the timer is cancelled.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Unlike stop, sends no callback and clears progress.
     */
    public void reset() {
        currentState = CountDownType.IDLE;
        progress = 0;
        postInvalidate();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void intPreparCount(int count) {
        // Takes effect at the next prepar; a pre-count already running keeps its own count.
        preparCount = count;
    }

    public int getPreparCount() {
        // Returns the seconds remaining in the current pre-count, not the configured preparCount.
        return tempPreparCount;
    }

    public void setDuration(int d) {
        duration = d;
    }

    public long getDuration() {
        return duration;
    }

    public long getProgress() {
        // Converts degrees back to milliseconds: 180 degrees of a 300000 ms duration gives 150000.
        return (long) ((float) progress / 360 * duration);
    }
}
