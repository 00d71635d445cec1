/*
 * Draws a horizontal video progress bar and turns horizontal drags on it into a seek position. The
 * player pushes playback and buffered fractions in through the setters, and onDraw maps them onto
 * a track inset on each side by half the thumb bitmap's width plus the line width. Touches are
 * handled only once a listener is set. A drag starts after movement beyond the system touch slop,
 * the dragged position is previewed while dragging, and on release that position goes to the
 * listener. progress and buffingPercent come from the caller, while draggingProgress belongs to
 * the touch path and replaces progress in onDraw while dragging.
 */
package com.xx.xvideoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class XVideoProgress extends View {

    /**
     * Receives the release position as a fraction clamped to [0, 1]; it is invoked only from
     * ACTION_UP.
     */
    public interface XVideoProgressListener {
        void onChange(float progress);
    }

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel: 2 dp at density 2.75 gives
        // 5.5 + 0.5 = 6 px.
        return (int) (dp * scale + 0.5f);
    }

    XVideoProgressListener listener;
    Paint paint1, paint2, paint3, paintBar;
    Bitmap bitmapBar;
    int touchSlop;
    /**
     * Replaced in init by 2 dp converted to pixels.
     */
    private int lineW = 10;    // 线宽
    /**
     * Replaced in init by half the thumb bitmap's width.
     */
    private int padW = 10;    // 左右padding
    float progress = 0f;    // 播放进度 [0, 1.0]
    /**
     * Buffered fraction on the same 0 to 1 scale as progress, drawn as the white line under the
     * progress line.
     */
    float buffingPercent = 0f;

    float lastDownX = 0;
    /**
     * Becomes true only after the finger has moved past touchSlop, and is cleared on down, up and
     * any other action.
     */
    boolean dragging = false;
    float draggingProgress = 0;

    public XVideoProgress(Context context) {
        this(context, null);
    }

    public XVideoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    void init(Context context) {
        lineW = dp2px(context, 2f);

        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setStrokeCap(Paint.Cap.ROUND);
        paint1.setColor(Color.parseColor("#30ffffff"));
        paint1.setStrokeWidth(lineW);
        paint1.setStyle(Paint.Style.STROKE);

        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setColor(Color.parseColor("#ffffff"));
        // The buffer, progress and thumb paints are 2 px narrower than the background track paint.
        paint2.setStrokeWidth(lineW - 2);
        paint2.setStyle(Paint.Style.FILL);

        paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStrokeCap(Paint.Cap.ROUND);
        paint3.setColor(Color.parseColor("#00B5BD"));
        paint3.setStrokeWidth(lineW - 2);
        paint3.setStyle(Paint.Style.FILL);

        paintBar = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBar.setStrokeCap(Paint.Cap.ROUND);
        paintBar.setColor(Color.parseColor("#ff0000"));
        paintBar.setStrokeWidth(lineW - 2);
        paintBar.setStyle(Paint.Style.FILL);

        bitmapBar = BitmapFactory.decodeResource(getResources(), R.drawable.icon_video_progress_bar);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Insetting by half the thumb width keeps the thumb, which is centred on the progress
        // position, inside the view at both ends of the track.
        padW = bitmapBar.getWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(lineW + padW, getHeight() / 2, getWidth() - lineW - padW, getHeight() / 2, paint1);   // 背影

        float p = progress;
        if (dragging) {
            p = draggingProgress;
        }

        // Example: width 300, lineW 6, padW 20 gives a track starting at 27 and 300 - 12 - 40 - 2
        // = 246 px long, so p = 0.5 places pos at 27 + 123 = 150.
        int pos = padW + lineW + 1 + (int) (p * (getWidth() - lineW * 2 - padW * 2 - 2));   // 进度位置
        int posBuffing = padW + lineW + 1 + (int) (buffingPercent * (getWidth() - lineW * 2 - padW * 2 - 2));   // 缓冲结束位置
        canvas.drawLine(padW + lineW + 1, getHeight() / 2, posBuffing, getHeight() / 2, paint2);          // 缓冲进度线
        canvas.drawLine(padW + lineW + 1, getHeight() / 2, pos, getHeight() / 2, paint3);               // 进度线
        // 进度 bar
        canvas.drawBitmap(bitmapBar, pos - bitmapBar.getWidth() / 2, getHeight() / 2 - bitmapBar.getHeight() / 2, paintBar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the bar is display-only and touches get the default View handling.
        if (listener == null) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                lastDownX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float moveX = event.getX();
                if (dragging) {
                    onDrag(moveX);
                    return true;
                } else {
                    // Movement within the slop counts as a tap; the event falls through to return
                    // false.
                    if (Math.abs(moveX - lastDownX) > touchSlop) {
                        dragging = true;
                        return true;
                    }
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Seeks to the release point even when no drag started, so a tap also moves
                    // playback.
                    onDrag(event.getX());
                    listener.onChange(draggingProgress);
                }
                dragging = false;
                break;
            default:
                dragging = false;
                break;
        }

        return false;
    }

    void onDrag(float x) {
        // Inverse of the mapping in onDraw: with the numbers above, x = 150 gives (150 - 27) / 246
        // = 0.5; values outside the track are clamped to 0 or 1.
        draggingProgress = (x - padW - lineW - 1) / (getWidth() - lineW * 2 - padW * 2 - 2);
        if (draggingProgress < 0) {
            draggingProgress = 0;
        }
        if (draggingProgress > 1.0f) {
            draggingProgress = 1.0f;
        }

        // postInvalidate rather than invalidate, so redraws can also be requested from a non-UI
        // thread.
        postInvalidate();
    }

    public void setProgress(float p) {
        // p is stored as given; unlike draggingProgress it is not clamped here.
        progress = p;
        postInvalidate();
    }

    public void setProgressWithBuffingPercent(float p, float b) {
        progress = p;
        buffingPercent = b;
        postInvalidate();
    }

    public void setListener(XVideoProgressListener listener) {
        this.listener = listener;
    }
}
