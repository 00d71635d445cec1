/*
 * Draws a circular countdown: a filled circle, an arc that sweeps clockwise from the top as time
 * passes, and a wrapped text label in the centre. start(seconds) resets the count and posts a tick
 * every 50 ms on a Handler. Each tick adds 50 ms, turns elapsed time into arc degrees and redraws;
 * the last tick fills the circle and calls onFinishCount. Ticking halts while setOnClick(true) is
 * in effect and when the view leaves its window, and re-attaching resumes an unfinished count.
 * Colours, border width, text and text size come from XML attributes, with the constants as
 * defaults.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.brimelin.R;

/**
 * 圆形进度条倒计时
 */

public class CountDownView extends View {
    private final static String TAG = CountDownView.class.getSimpleName();

    /**
     * Defaults used when the matching XML attribute is absent. Colours are ARGB and sizes are in
     * pixels.
     */
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int BACKGROUND_COLOR = 0x50555555;
    private static final float BORDER_WIDTH = 15.0f;
    private static final int BORDER_COLOR = 0xFF6ADBFE;
    private static final String TEXT = "跳过广告";
    private static final float TEXT_SIZE = 50.0f;

    private int backgroundColor;
    private Paint circlePaint;
    private TextPaint textPaint;
    private float borderWidth;
    private Paint borderPaint;
    private int borderColor;
    private String text;
    private float textSize;
    private int textColor;

    /**
     * Arc sweep in degrees, from 0 to 360.
     */
    private float progress = 0;
    /**
     * Elapsed and total time in ms. allTime is a float, so the progress division is done in
     * floating point.
     */
    private int currentTime = 0;
    private float allTime = 0;
    /**
     * Serves as both the tick period and the amount added per tick, in ms.
     */
    private int addTime = 50;
    private Handler mHandler = new Handler();

    private CountDownTimerListener listener;

    /**
     * When true, a pending tick returns without rescheduling, which halts the countdown.
     */
    private boolean isOnClick = false;

    /**
     * Built once in init and reused by onMeasure and onDraw.
     */
    private StaticLayout staticLayout;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        backgroundColor = ta.getColor(R.styleable.CountDownView_cdv_BACKGROUND_COLOR, BACKGROUND_COLOR);
        borderWidth = ta.getDimension(R.styleable.CountDownView_cdv_BORDER_WIDTH, BORDER_WIDTH);
        borderColor = ta.getColor(R.styleable.CountDownView_cdv_BORDER_COLOR, BORDER_COLOR);
        text = ta.getString(R.styleable.CountDownView_cdv_TEXT);
        // An absent text attribute yields null, which is replaced by the default label.
        if (text == null) {
            text = TEXT;
        }
        textSize = ta.getDimension(R.styleable.CountDownView_cdv_TEXT_SIZE, TEXT_SIZE);
        textColor = ta.getColor(R.styleable.CountDownView_cdv_TEXT_COLOR, TEXT_COLOR);
        // Recycled once all attributes are read, so the typed array must not be used after this.
        ta.recycle();
        init();
    }

    private void init() {
        // 绘制背景色的画笔对象
        circlePaint = new Paint();
        // 设置抗锯齿，如果设置抗锯齿后 图片的锯齿显示依然没有改观的话就设置 dither
        circlePaint.setAntiAlias(true);
        // 设置防抖动
        circlePaint.setDither(true);
        circlePaint.setColor(backgroundColor);
        circlePaint.setStyle(Paint.Style.FILL);

        // 绘制文字的画笔对象
        // 画笔对象如果总是重复创建会出现卡顿，所以建议在初始化的时候就设置好画笔的参数
        textPaint = new TextPaint();
        // 使文字更平滑
        textPaint.setAntiAlias(true);
        // 使图像抖动
        textPaint.setDither(true);
        // 设置文字颜色
        textPaint.setColor(textColor);
        // 设置文字大小
        textPaint.setTextSize(textSize);
        // 设置 设置文字的对齐方式
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 绘制圆环滚动的画笔对象
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setColor(borderColor);
        // 描边宽度
        borderPaint.setStrokeWidth(borderWidth);
        // 描边
        borderPaint.setStyle(Paint.Style.STROKE);

        // 文字按一半长度换行
        int width = (int) textPaint.measureText(text.substring(0, ((text.length() + 1) / 2)));
        // The wrap width is the measured width of the first half of the text, rounded up. A
        // 4-character label measures characters 0 to 1, so StaticLayout breaks it into two lines;
        // a 5-character label would measure the first 3.
        staticLayout = new StaticLayout(text, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1,0,false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredWidth;
        int measuredHeight;
        // Without an exact size, as with wrap_content, the view takes the text block's size.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSpecSize;
        } else {
            measuredWidth = staticLayout.getWidth();
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSpecSize;
        } else {
            measuredHeight = staticLayout.getHeight();
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        // The circle fits the smaller side and is centred; e.g. 200x120 gives radius 60 at (100,
        // 60).
        int min = Math.min(width, height);
        int cx = width / 2;
        int cy = height / 2;
        int radius = min / 2;

        // 绘制背景色
        canvas.drawCircle(cx, cy, radius, circlePaint);


        // 绘制圆环滚动
        RectF rectF;
        // The arc's box is the circle's square inset by half the stroke width on each side, so the
        // stroke lies inside the filled circle rather than past the view edge.
        if (width > height) {
            rectF = new RectF(cx - radius + borderWidth / 2,
                    0 + borderWidth / 2,
                    cx + radius - borderWidth / 2,
                    height - borderWidth / 2);

        } else {
            rectF = new RectF(borderWidth / 2, cy - radius + borderWidth / 2,
                    width - borderWidth / 2, cy - borderWidth / 2 + radius);
        }
        // Start angle -90 is the top, and the sweep follows progress clockwise.
        canvas.drawArc(rectF, -90, progress, false, borderPaint);

        // Moves the origin to the horizontal centre and up by half the text height, so the text
        // block sits vertically centred. The paint's centre alignment places each line around x =
        // 0.
        canvas.translate(cx, cy - staticLayout.getHeight() / 2);
        staticLayout.draw(canvas);
    }

    public boolean isOnClick() {
        return isOnClick;
    }

    public void setOnClick(boolean onClick) {
        isOnClick = onClick;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any pending tick first, so attaching never runs two tick chains at once.
        mHandler.removeCallbacksAndMessages(null);
        // Before start both times are 0, so nothing is scheduled until start has set a total.
        if (!isOnClick() && currentTime < allTime) {
            sendHandler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void sendHandler() {

        // Each tick posts the next one only after it has run, so only one chain exists at a time.
        // removeCallbacksAndMessages(null) in start and on detach cuts the chain.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOnClick()) {
                    return;
                }
                currentTime = currentTime + addTime;
                // Overshoot is clamped: the arc is drawn full, the listener is told once, and no
                // further tick is posted.
                if (currentTime >= allTime) {
                    progress = 360;
                    invalidate();

                    if (listener != null) {
                        listener.onFinishCount();
                    }
                    return;
                }
                // Example: start(5) sets allTime to 5000; after 30 ticks currentTime is 1500, and
                // progress is 1500/5000*360 = 108 degrees.
                progress = currentTime / allTime * 360;
                invalidate();
                sendHandler();
            }
        }, addTime);

    }


    public void start(int time) {
        // onStartCount fires even for time 0, which then returns without resetting or scheduling
        // anything.
        if (listener != null) {
            listener.onStartCount();
        }

        if (time == 0) {
            return;
        }
        // Resetting the count and cancelling pending ticks let start be called mid-count to
        // restart from an empty arc.
        currentTime = 0;
        // Converts seconds to ms.
        allTime = time * 1000;
        mHandler.removeCallbacksAndMessages(null);
        sendHandler();
    }


    public void setCountDownTimerListener(CountDownTimerListener l) {
        this.listener = l;
    }


    /**
     * onStartCount is called synchronously from start, and onFinishCount from the tick that
     * reaches the total.
     */
    public interface CountDownTimerListener {
        /**
         * 开始计时
         */
        void onStartCount();

        /**
         * 完成计时
         */
        void onFinishCount();

    }
}
