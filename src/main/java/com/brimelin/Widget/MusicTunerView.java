/*
 * A custom tuner view that draws a grid, a blue center line and a pointer bitmap shifted sideways
 * by how far the current pitch is from a standard value. setCurrentPitchSize clamps the pitch,
 * turns the difference into a pixel offset and starts a Scroller animation from the previous
 * offset. computeScroll then moves the drawn offset each frame until the animation finishes.
 * onDraw rebuilds its geometry from the measured size on every pass. Once the pointer settles
 * within mDeviation pixels of center, it shows a check mark and notifies the listener once.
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
import android.widget.Scroller;

import com.brimelin.R;

public class MusicTunerView extends View {
    /**
     * Duration in milliseconds for every pointer animation; it is static, so changing it affects
     * all instances.
     */
    public static int animotionDuration = 300;

    private Scroller scroller;

    private String mPitchName = "G3";
    private String mDeviationName = "+14";
    private float mDeviationX = 10;
    /**
     * Start point of the next animation, updated to the target only when an animation finishes;
     * mCurrentDeviationX is the target and mDeviationX is the offset actually drawn.
     */
    private float mProDeviationX = mDeviationX;
    private float mCurrentDeviationX = mDeviationX;

    private Bitmap mPointer;

    /**
     * 标准值尺寸
     */
    public float mStandardSize = 429.0f;

    public float mMaxPitchSize = 500;
    public float mMinPitchSize = 329;
    /**
     * 实时的音高尺寸
     */
    private float mCurrentPitchSize = 409.0f;

    float rectStartX, rectStartY, rectEndX, rectEndY;

    /**
     * 每个小格子的高度。
     */
    float mLatticeHight = 60;
    /**
     * 小格子的行数
     */
    float mLatticeLines = 8;

    float rectStrokeWidth;

    float rectHight;
    float rectlength = 1080;
    WindowManager wm;

    float rectMiddleX;
    float rectMiddleY;
    private MusicTunerViewListener mMusicTunerViewListener;

    float textMarginleft = 10;
    float textMarginRight = textMarginleft * 4;
    float textMarginBottom = 30;

    // 允许范围
    int mDeviation = 5;
    // 是否开始
    public boolean mStart = true;


    public MusicTunerView(Context context) {
        super(context);
        init(context, null);
    }

    public float getMaxPitchSize() {
        return mMaxPitchSize;
    }

    public float getMinPitchSize() {
        return mMinPitchSize;
    }

    public void setStart(boolean start) {
        mStart = start;
    }

    public MusicTunerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MusicTunerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        scroller = new Scroller(getContext());

        TypedArray typedArray;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.MusicTunerView);

            // Index 0 of the MusicTunerView styleable, defaulting to 60 px; initData later
            // overwrites this with height / mLatticeLines on each draw.
            mLatticeHight = typedArray.getDimension(0, 60);
            typedArray.recycle();
        }

        // The pointer bitmap's width centers it on the offset, and its height positions the
        // deviation text.
        mPointer = BitmapFactory.decodeResource(getResources(), R.mipmap.pick);

        wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        rectStrokeWidth = 5;
        textMarginleft = 10;
        textMarginRight = textMarginleft * 4;
        textMarginBottom = 30;
    }

    public void setCurrentPitchSize(float currentPitchSize) {
        // Readings are dropped while stopped or while an animation is still running, so a new
        // target is only taken after the pointer has settled.
        if (!mStart)
            return;
        if (!animoIsEnd) {
            return;
        }
        mCurrentPitchSize = currentPitchSize;
        if (mCurrentPitchSize < mMinPitchSize) {
            mCurrentPitchSize = mMinPitchSize;
        }
        if (mCurrentPitchSize > mMaxPitchSize) {
            mCurrentPitchSize = mMaxPitchSize;
        }
        // Example with standard 429 and width 1080: pitch 450 gives a difference of 21, then 21 /
        // 429 * 540 ≈ 26.4 px right of center, and the label "21".
        mCurrentDeviationX = (int) (mCurrentPitchSize - mStandardSize);
        mCurrentDeviationX = mCurrentDeviationX / mStandardSize * rectlength / 2;
        mDeviationName = "" + (int) (mCurrentPitchSize - mStandardSize);
        scrollSwitch();
    }

    public interface MusicTunerViewListener{
        void onTunerStandard();
    }

    private void scrollSwitch() {
        ToScreenBystate();
    }

    private void ToScreenBystate() {
        mDeviationX = 0;
        // Scroller positions are ints, so both the start and the distance are truncated.
        scroller.startScroll((int) mProDeviationX, 0, (int) (mCurrentDeviationX - mProDeviationX), 0, animotionDuration);
        animoIsEnd = false;
        isOk = false;
        postInvalidate();//启动inval（）
    }

    private boolean animoIsEnd = true;// 动画是否已结束
    private boolean isOk = false;// 是否已达到标准音

    @Override
    public void computeScroll() {
        // computeScroll runs during each draw; postInvalidate keeps frames coming until the
        // scroller reports it is done.
        if (scroller.computeScrollOffset()) {//计算偏移量
            mDeviationX = scroller.getCurrX();
            postInvalidate();
        } else {
            animoIsEnd = true;
            // The finished target becomes the start of the next animation.
            mProDeviationX = mCurrentDeviationX;
        }
        super.computeScroll();
    }


    /**
     * 设置微调器标准尺值
     */
    public void setStandardSize(float StandardSize) {
        mStandardSize = StandardSize;
        // Bounds are 5/3 and 1/3 of the standard, e.g. 440 gives max ≈ 733.3 and min ≈ 146.7.
        mMaxPitchSize = mStandardSize / 3 * 5;
        mMinPitchSize = mStandardSize / 3;
        invalidate();
    }

    /**
     * 设置音名称
     */
    public void setPitchName(String mPitchName) {
        this.mPitchName = mPitchName;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        initData();

        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(3);

        // Rows are height / 8 apart, so this gives about nine horizontal lines, including the top
        // edge.
        int hnum = (int) (1 + rectEndY / mLatticeHight);
        int begin = 0;
        int nextH = 0;

        // Vertical lines are stepped outward from the center in each direction; e.g. width 1080
        // and height 480 give a 60 px cell and 37 lines per side.
        int vnum = (int) (1 + ((rectEndX / mLatticeHight) * 2));
        int nextX = (int) rectMiddleX;

        for (int i = 0; i < hnum; i++) {
            canvas.drawLine(rectStartX, nextH, rectEndX, nextH, paint);
            nextH = (int) (begin + mLatticeHight);
            begin = nextH;
        }
        for (int i = 0; i < vnum; i++) {
            canvas.drawLine(nextX, rectStartY, nextX, rectEndY, paint);
            nextX = (int) (nextX + mLatticeHight);
        }

        nextX = (int) rectMiddleX;
        for (int i = 0; i < vnum; i++) {
            canvas.drawLine(nextX, rectStartY, nextX, rectEndY, paint);
            nextX = (int) (nextX - mLatticeHight);
        }

        paint.setStrokeWidth(rectStrokeWidth);
        paint.setColor(Color.parseColor("#45C1FF"));
        canvas.drawLine(rectMiddleX, rectStartY, rectMiddleX, rectEndY, paint);
        paint.setColor(Color.YELLOW);
        // Centers the bitmap horizontally on the middle line plus the animated offset; its top
        // sits at twice textMarginBottom.
        float left = rectMiddleX + mDeviationX - mPointer.getWidth() / 2;
        float tempHeight = textMarginBottom * 2;
        float fx = left + mPointer.getWidth() / 2;
        float fy = tempHeight + (mPointer.getHeight() / 2);
        canvas.drawBitmap(mPointer, left, tempHeight, paint);
        paint.setStrokeWidth(0);

        // The in-tune test runs once per settled animation, and isOk stops the listener firing
        // again until the next reading resets it.
        if (!isOk && animoIsEnd) {
            int abs = Math.abs((int) mCurrentDeviationX);
            // The tolerance is in pixels, not pitch units: with standard 429 and width 1080, a
            // difference of 3 maps to 3.78 and passes, while 4 maps to about 5.03 and fails.
            if (abs < mDeviation) {
                paint.setColor(Color.YELLOW);
                mDeviationName = "√";
                isOk = true;
                if (mMusicTunerViewListener != null)
                    mMusicTunerViewListener.onTunerStandard();
            } else {
                isOk = false;
                paint.setColor(Color.RED);
            }
        } else {
            paint.setColor(isOk ? Color.YELLOW : Color.RED);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        int textSize = 25;
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        float x = paint.measureText(mDeviationName);
        // Places the text baseline a third of the way down the pointer plus half the text size
        // (12), centered on the pointer.
        canvas.drawText(mDeviationName, fx - x / 2, fy - (mPointer.getHeight() / 2) + (mPointer.getHeight() / 3) + (textSize / 2), paint);
    }


    private void initData() {
        rectStartX = 0;
        rectStartY = 0;
        // The parent's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        rectlength = getMeasuredWidth() - layoutParams.leftMargin - layoutParams.rightMargin;

        rectHight = getMeasuredHeight();
        rectEndX = rectStartX + rectlength;
        rectEndY = rectStartY + rectHight;

        mLatticeHight = rectHight / mLatticeLines;
        rectMiddleX = (rectStartX + rectEndX) / 2;
        rectMiddleY = (rectStartY + rectEndY) / 2;
    }

    public void setMusicTunerViewListener(MusicTunerViewListener musicTunerViewListener) {
        mMusicTunerViewListener = musicTunerViewListener;
    }
}
