/*
 * Draws three colored arcs spaced 120 degrees apart on one ring. setProgress grows their length
 * with an outside value such as a pull distance. startAnination loops a 300 ms animator that
 * rotates all three arcs forward while their length grows and shrinks. stopAninamtion ends the
 * loop, and the shared startAngle and curStartAngle keep the rotation where it stopped.
 */
package com.brimelin.common.widget;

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

import com.brimelin.common.AppUtil;

public class MLoadingAnimation1View extends View {

    Paint paint;
    int ringWidth = AppUtil.dp2px(2);
    float progress=0;
    int color1 =Color.parseColor("#00B5BD");
    int color2 =0xffcc0000;
    int color3 =0xff669900;
    float startAngle=-90;
    /**
     * Negative values, as set below, draw each arc counterclockwise from its start angle.
     */
    float sweepAngle=1;

    boolean mReverse; // 当前动画周期是否反向
    /**
     * Starts at 0 and serves as the base angle to which each animation cycle adds up to 120
     * degrees.
     */
    float curStartAngle ; // 上一次重复时的起始角度


    public MLoadingAnimation1View(Context context) {
        this(context,null);
    }

    public MLoadingAnimation1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#00B5BD"));
        paint.setStrokeWidth(ringWidth);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF=new RectF();
        rectF.left=ringWidth/2;
        rectF.top=ringWidth/2;
        rectF.right=getWidth()-ringWidth/2;
        rectF.bottom=getHeight()-ringWidth/2;
        paint.setColor(color1);
        canvas.drawArc(rectF,startAngle,sweepAngle,false,paint);

        paint.setColor(color2);
        canvas.drawArc(rectF,startAngle-120,sweepAngle,false,paint);

        paint.setColor(color3);
        canvas.drawArc(rectF,startAngle+120,sweepAngle,false,paint);

    }

    public void setProgress(float  progress){
        progress = (progress>1?1:progress);
        // Progress is capped at 1, so the sweep runs from -1 to -111 degrees; for example, 0.5
        // gives -56.
        this.sweepAngle =-1-(110*progress);

        postInvalidate();
    }

    ValueAnimator mValueAnimator;
    public void startAnination(){
        mReverse = false;
        // The value runs 0 to 1 over 300 ms, and REVERSE repeating makes it then run 1 to 0, so
        // the arc length grows and shrinks each cycle.
        mValueAnimator = ValueAnimator.ofFloat(0,1).setDuration(300);
        mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                float sweep = (float) animation.getAnimatedValue();

                // In reversed cycles the animated fraction runs 1 to 0, so flipping it keeps the
                // rotation always moving forward; from a base of -90, one cycle ends at 30 and the
                // next runs from 30 to 150.
                fraction = mReverse? 1-fraction:fraction;
                startAngle= curStartAngle +(120*fraction);
                sweepAngle = -1-(110*sweep);
                postInvalidate();
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                // The angle reached at the end of the cycle becomes the base for the next, and
                // mReverse tracks the animator's changing direction.
                curStartAngle = startAngle;
                mReverse = !mReverse;
            }
        });
        mValueAnimator.start();
    }

    public void stopAninamtion(){
        // Does nothing when no animator is running; a new one is created on each start.
        if(mValueAnimator!=null){
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
