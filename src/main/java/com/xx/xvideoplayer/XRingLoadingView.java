/*
 * Draws a busy indicator of three coloured arcs on one circle, with start angles 120 degrees apart
 * and a shared sweep. The sweep is always negative, between -1 and -111 degrees, so each arc runs
 * counter-clockwise from its start. startAnination drives a repeating animator that moves the
 * start angle and sweep and redraws on each frame. setProgress sets the sweep directly, and
 * stopAninamtion cancels the animator and leaves the last angles in place.
 */
package com.xx.xvideoplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class XRingLoadingView extends View {

    int ringWidth = 2;

    float progress = 0;

    int color1 = Color.parseColor("#00B5BD");
    int color2 = Color.parseColor("#ffcc0000");
    int color3 = Color.parseColor("#ff669900");

    float startAngle = -90;
    float sweepAngle = 1;

    float curStartAngle;

    Paint paint;

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: 2 dp at density
     * 2.75 is 5.5 + 0.5 = 6.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public XRingLoadingView(Context context) {
        this(context, null);
    }

    public XRingLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The stroke is 2 dp, converted to pixels for this screen.
        ringWidth = dp2px(context,2);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#00B5BD"));
        paint.setStrokeWidth(ringWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF();
        // The stroke is centred on the oval edge, so every edge is inset by half the
        // stroke width.
        rectF.left = ringWidth/2;
        rectF.top = ringWidth/2;
        // ringWidth/2 is integer division, so an odd 5 px stroke insets by 2.
        rectF.right = getWidth() - ringWidth/2;
        rectF.bottom = getHeight() - ringWidth/2;

        paint.setColor(color1);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);

        paint.setColor(color2);
        // The other two arcs sit 120 degrees before and after the first, so the three are evenly
        // spaced.
        canvas.drawArc(rectF, startAngle - 120, sweepAngle, false, paint);

        paint.setColor(color3);
        canvas.drawArc(rectF, startAngle + 120, sweepAngle, false, paint);

    }

    public void setProgress(float p) {
        p = p
                > 1 ?
                1 : p;
        // Values above 1 are clamped to 1; p = 0.5 gives a sweep of -1 - 55 = -56 degrees.
        sweepAngle = -1 - (p * 110);
        postInvalidate();
    }

    ValueAnimator mValueAnimator;

    boolean mReverse = false;

    /**
     * Each 300 ms pass moves the start angle by fraction × 120 from curStartAngle, which is saved
     * at every repeat, so each pass starts where the last one ended. In REVERSE mode the value
     * runs 0 to 1 and then back, so the sweep grows to -111 and shrinks to -1 on alternate passes.
     * mReverse flips on each repeat and inverts the fraction on alternate passes.
     */
    public void startAnination() {
        // curStartAngle is not reset, so a restarted animation carries on from the last angle.
        mReverse = false;
        mValueAnimator = ValueAnimator.ofFloat(0, 1)
                .setDuration(300);
        mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float val = (float) animation.getAnimatedValue();
                fraction = mReverse ? (1 - fraction) : fraction;
                startAngle = curStartAngle + fraction * 120;
                sweepAngle = -1 - val * 110;
                postInvalidate();
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                curStartAngle = startAngle;
                mReverse = !mReverse;
            }
        });
        mValueAnimator.start();
    }

    public void stopAninamtion() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


}
