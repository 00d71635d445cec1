/*
 * Draws a tuning meter: a grid whose cell size is an eighth of the view height, a centre line, and
 * a pointer bitmap shifted sideways by the current deviation, with a text label on it.
 * setCurrentPitchSize turns a frequency into a pixel offset relative to mStandardSize and to the
 * width that initData computed on the last draw, then asks for a redraw. onDraw rebuilds all
 * geometry before drawing, so size changes show up on the next frame. An inner runnable can move
 * the pointer in 5-pixel steps on a background thread, writing the same mDeviationX and
 * mProDeviationX that drawing reads.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.brimelin.R;

public class MusicTunerView11111 extends View {

    /**
     * The transition runnable uses this as its maximum number of steps, each followed by a 1 ms
     * sleep, so the real time also depends on thread scheduling.
     */
    public static int animotionDuration = 100; //毫秒

    private String mPitchName = "G3";
    private String mDeviationName = "+14";

    private Bitmap mPointer;

    /**
     * Pixels from the centre line, negative to the left; onDraw reads it while setCurrentPitchSize
     * and the runnable write it.
     */
    private float mDeviationX = 0;//指针偏离
    private float mProDeviationX = 0;//指针始末偏离
    private float mCurrentDeviationX = 0;//指针始末偏离

    private float mStandardSize = 329;
    private float mCurrentPitchSize = 329;//频率值

    WindowManager wm ;

    /**
     * Overwritten on every draw with rectHight / mLatticeLines, so the value read from the layout
     * attribute lasts only until the first onDraw.
     */
    float mLatticeHight = 60;
    float mLatticeLines = 8.0f;
    float textMarginleft = 10f;
    float textMarginRight = 10f * 4f;
    float textMarginBottom = 30f;
    float rectStartX, rectStartY;
    float rectMiddleX, rectMiddleY;
    float rectHight, rectlength;
    float rectEndX, rectEndY;
    float rectStrokeWidth = 5;

    /**
     * Pixel tolerance; an absolute mDeviationX below this swaps the label and draws it in yellow.
     */
    int mDeviation = 5;


    public MusicTunerView11111(Context context) {
        super(context);
        init(context, null);
    }

    public MusicTunerView11111(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MusicTunerView11111(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Only index 0 of the styleable array is read, as a dimension that defaults to 60.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MusicTunerView);
            mLatticeHight = ta.getDimension(0, 60f);
            ta.recycle();
        }
        mPointer = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);
        wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        rectStrokeWidth = 5f;
        textMarginleft = 10f;
        textMarginRight = 10f * 4f;
        textMarginBottom = 30f;
    }

    /**
     * 设置当前指针位移 过渡
     * @param deviationX
     */
    public void setDeviationX(float deviationX) {
        // Keeps the old target as the start point for a transition; no redraw is requested here.
        mProDeviationX = mDeviationX;
        mDeviationX = deviationX;
    }

    /**
     * 设置当前指针位移
     * @param pitchSize 实时频率
     */
    public void setCurrentPitchSize(float pitchSize) {
        mCurrentPitchSize = pitchSize;
        // Frequencies outside standard / 2 to standard * 1.5 still update mCurrentPitchSize but
        // leave the pointer, label and screen as they were; with 329 that range is 164.5 to 493.5.
        if(pitchSize < mStandardSize / 2f) return;//左边过小
        if(pitchSize > (mStandardSize / 2f) * 3) return;//右边过大

        // Only the frequency difference is cut to an int before the float division: with standard
        // 329, pitch 343.7 and rectlength 658 the offset is 14 / 329 * 329 = 14 px, and at the
        // upper bound it reaches rectlength / 4. rectlength comes from the last initData, so it is
        // 0 before the first draw.
        mDeviationX = (int)(pitchSize - mStandardSize)/mStandardSize * rectlength / 2f;
        mDeviationName = "" + (int)(mCurrentPitchSize - mStandardSize);
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * 过渡动画
     */
    private void scrollSwitch() {
        AnimationTransRunnable animotionRunnable = new AnimationTransRunnable(mProDeviationX,mCurrentDeviationX, animotionDuration);
        new Thread(animotionRunnable).start();
    }

    public void setStandardSize(float standardSize) {
        mStandardSize = standardSize;
        // mDeviationX is not recomputed; the new reference only takes effect on the next
        // setCurrentPitchSize.
        invalidate();
    }

    public void setPitchName(String pitchName) {
        mPitchName = pitchName;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        initData();
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        //画水平方向网格
        paint.setColor(Color.parseColor("#33000000"));
        paint.setStrokeWidth(3f);

        // With mLatticeHight equal to height / 8 this yields 9 horizontal lines, from y = 0 down
        // to the bottom edge.
        int heightLine = (int)(rectEndY / mLatticeHight + 1);
        // Counted from the full width, so an 800 x 400 view (cell 50) draws 33 lines per side out
        // to 1600 px from the centre; lines past the edges fall off the canvas.
        int widthLine = (int)(rectEndX / mLatticeHight * 2 + 1);
        int scaleNum = 0;//当前网格线坐标

        for(int i = 0;i< heightLine;i++){
            canvas.drawLine(rectStartX, scaleNum, rectEndX, scaleNum, paint);
            scaleNum += mLatticeHight;
        }
        scaleNum = (int)rectMiddleX;
        for(int i = 0;i< widthLine;i++){
            canvas.drawLine(scaleNum, rectStartY, scaleNum, rectEndY, paint);
            scaleNum += mLatticeHight;
        }
        // Both loops start at the centre, so that grid line is drawn twice before the thicker
        // centre line covers it.
        scaleNum = (int)rectMiddleX;
        for(int i = 0;i< widthLine;i++){
            canvas.drawLine(scaleNum, rectStartY, scaleNum, rectEndY, paint);
            scaleNum -= mLatticeHight;
        }
        //中间竖线颜色
        paint.setStrokeWidth(rectStrokeWidth);
        paint.setColor(Color.parseColor("#45C1FF"));
        canvas.drawLine(rectMiddleX, rectStartY, rectMiddleX, rectEndY ,paint);


        //指针坐标
        paint.setColor(Color.YELLOW);
        // Puts the bitmap's horizontal centre at the centre line plus mDeviationX.
        float pointerLeft = rectMiddleX + mDeviationX - (mPointer.getWidth()/ 2);
        float pointerTop = textMarginBottom * 2;
        float pickerCenterX = pointerLeft + (mPointer.getWidth()/ 2);
        float pickerCenterY = pointerTop + (mPointer.getHeight()/ 2);
        canvas.drawBitmap(mPointer, pointerLeft,pointerTop , paint);

        paint.setStrokeWidth(0);
        //取绝对值，左负右正，相对据镀马中间线偏差，小于5都算准

        if(Math.abs(mDeviationX) < mDeviation){
            mDeviationName = "\u221a";
            paint.setColor(Color.YELLOW);
        }else{
            paint.setColor(Color.RED);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        paint.setTextSize(25);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        // Measured after the size and bold face are set so the label is centred on the pointer;
        // its baseline works out to pointerTop + bitmap height / 3 + 12, using integer division.
        float g_textWidth = paint.measureText(mDeviationName);
        //写字
        canvas.drawText(mDeviationName, pickerCenterX - (g_textWidth / 2) , pickerCenterY - (mPointer.getHeight()/ 2) + (mPointer.getHeight()/ 3) + 12, paint);
    }

    private void initData() {
        rectStartX = 0;
        rectStartY = 0;

        // The cast requires the parent to supply MarginLayoutParams; any other kind throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.getLayoutParams();
        rectlength = getMeasuredWidth() - lp.leftMargin - lp.rightMargin;
        rectHight = getMeasuredHeight();
        rectEndX = rectStartX + rectlength;
        rectEndY = rectStartY + rectHight;
        mLatticeHight = rectHight/ mLatticeLines;
        rectMiddleX = (rectStartX + rectEndX) / 2;
        rectMiddleY = (rectStartY + rectEndY) / 2;
    }


    /**
     * 平滑过渡线程类
     *
     */
    private class AnimationTransRunnable implements Runnable{

        /**
         * Start and end are truncated to whole pixels.
         */
        private int srcX;
        private int dstX;
        private int duration;

        public AnimationTransRunnable(float srcX, float dstX,
                                      int duration) {
            this.srcX = (int)srcX;
            this.dstX = (int)dstX;
            this.duration = duration;
        }

        @Override
        public void run() {
            int curDuration = duration;
            int temp = (int)(dstX - srcX);
            // Always plus or minus 5 px per step, negative when moving left or when start and end
            // are equal.
            int speed = temp > 0 ? 5 : -5;
            if (speed ==0 && dstX > srcX) {
                speed = 1;
            }
            if (speed ==0 && dstX < srcX) {
                speed = -1;
            }
            if (duration == 0) {//无需过渡
                mDeviationX = dstX;
                postInvalidate();
            } else {//平滑过渡
                // The stop test depends on the sign of dstX, not on the direction of travel: from
                // 0 to 23 the pointer shows 5, 10, 15, 20 and then snaps to 23, while from 40 to
                // 23 the first test already ends the loop and it jumps straight to 23.
                int step = srcX + speed;
                if (dstX > 0 && step >= dstX) curDuration = 0;
                if (dstX <= 0 && step <= dstX) curDuration = 0;
                // Each pass uses up one unit of duration and sleeps about 1 ms, so at most
                // duration steps are shown before the final snap.
                while (curDuration > 0) {
                    curDuration--;
                    mDeviationX = step;
                    postInvalidate();
                    step += speed;
                    if (dstX > 0 && step >= dstX) curDuration = 0;
                    if (dstX <= 0 && step <= dstX) curDuration = 0;
                    try {
                        Thread.sleep(1);
                    }catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mDeviationX = dstX;//最后必然到达dstX的位置
                postInvalidate();
            }
            mProDeviationX = mDeviationX;//过渡完毕，始末坐标一致
        }
    }
}
