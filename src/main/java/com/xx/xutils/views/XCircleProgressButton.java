/*
 * Draws a round button whose look depends on its ButtonStatus. IDLE shows a white disc with
 * translucent rings, and PREPAR and PAUSE show a white ring around a red rounded square. Any other
 * state adds a ring of 60 tick marks that turn red as progress nears duration. Callers set the
 * state and progress, and each setter requests a redraw through postInvalidate; onDraw reads only
 * these fields and the view's size. Every radius and the square's side come from the width alone.
 */
package com.xx.xutils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class XCircleProgressButton extends View {
    /**
     * Pixel sizes shared by all instances: tick stroke width, tick length, white ring stroke width
     * and the gap between the ticks and that ring.
     */
    static int lineW = 4;
    static int lineL = 22;
    static int annulusW = 12;//外环宽度
    static int gapW = 12;

    /**
     * paint1 draws ticks not yet reached (white) and paint2 reached ticks (red); paint3 has its
     * style, width and colour set again before each shape in onDraw, so its constructor settings
     * never decide what is drawn.
     */
    Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint testPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint annulusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Only the ratio progress/duration is used for drawing, so both must be in the same unit;
     * duration defaults to 300000 (5 * 60 * 1000).
     */
    long progress  = 0;
    ButtonStatus currentState = ButtonStatus.IDLE;
    long duration = 5 * 60 * 1000;
    CountDownTimer countDownTimer;
    long startTime = 0;
    int preparCount = 5;
    int tempPreparCount;

    public XCircleProgressButton(Context context) {
        this(context, null);
    }

    public XCircleProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint1.setColor(Color.parseColor("#ffffff"));
        paint1.setStrokeWidth(lineW);

        paint2.setColor(Color.parseColor("#ff0000"));
        paint2.setStrokeWidth(lineW);

        paint3.setColor(Color.parseColor("#ff0000"));
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(annulusW);

        annulusPaint.setColor(Color.parseColor("#ff0000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre of the view in its own coordinates; every shape is drawn around it.
        int centerx = this.getWidth() / 2;
        int centery = this.getHeight() / 2;
        // Shapes are drawn in order, each on top of the last. For width 400 the radii are 195
        // (faint outer ring), 160 (white disc), 170 and 175 (glow rings around the disc's edge).
        if (currentState == ButtonStatus.IDLE) {
            //外环
            paint3.setStyle(Paint.Style.STROKE);//空心
            paint3.setStrokeWidth(6);
            paint3.setColor(Color.parseColor("#20ffffff"));
            canvas.drawCircle(centerx, centery, getWidth() / 2 - 5, paint3);

            //正圆
            paint3.setStyle(Paint.Style.FILL);//实心
            paint3.setStrokeWidth(0);
            paint3.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(centerx, centery, getWidth() / 2 - 40, paint3);

            //发光圆环
            paint3.setStyle(Paint.Style.STROKE);//空心
            paint3.setStrokeWidth(20);
            paint3.setColor(Color.parseColor("#8800f4ff"));
            canvas.drawCircle(centerx, centery, getWidth() / 2 - 40 + 10, paint3);

            paint3.setStyle(Paint.Style.STROKE);//空心
            paint3.setStrokeWidth(10);
            paint3.setColor(Color.parseColor("#40ffffff"));
            canvas.drawCircle(centerx, centery, getWidth() / 2 - 40 + 15, paint3);
        }else if (currentState == ButtonStatus.PREPAR) {
            // For width 400 the radius is 200 - 22 = 178, and the white ring sits at 178 - 12 =
            // 166.
            int radius = this.getWidth() / 2 - lineL;//半径

            //白色外环，空心
            paint3.setStyle(Paint.Style.STROKE);//空心
            paint3.setStrokeWidth(annulusW);
            paint3.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(centerx, centery, radius - gapW, paint3);
            //正方形
            int rectW = getWidth() - (lineL + annulusW + gapW) * 2 - 50;
            RectF rectf = new RectF(centerx - rectW / 2, centery - rectW / 2, centerx + rectW / 2, centery + rectW / 2);
            canvas.drawRoundRect(rectf, 10, 10, annulusPaint);
        }else if (currentState == ButtonStatus.PAUSE) {
            int radius = this.getWidth() / 2 - lineL;//半径

            //白色外环，空心
            paint3.setStyle(Paint.Style.STROKE);//空心
            paint3.setStrokeWidth(annulusW);
            paint3.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(centerx, centery, radius - gapW, paint3);
            //正方形
            int rectW = getWidth() - (lineL + annulusW + gapW) * 2 - 50;
            RectF rectf = new RectF(centerx - rectW / 2, centery - rectW / 2, centerx + rectW / 2, centery + rectW / 2);
            canvas.drawRoundRect(rectf, 10, 10, annulusPaint);
        }else {
            //时钟轮廓线
            int radius = this.getWidth() / 2;//半径
            int radius2 = radius - lineL;

            // i runs from 45 to 104, giving 60 ticks 6 degrees apart, from 270 to 624 degrees;
            // with y pointing down, 270 degrees is straight up, so the ticks start at the top and
            // go clockwise through one full turn.
            for (int i = 270 / 6; i < 360 / 6 + 45; i++) {
                //根据三角函数计算出坐标x,y，加上圆心坐标即可
                int x = (int) (centerx + radius * Math.cos(6 * i * 3.14 / 180));
                int y = (int) (centery + radius * Math.sin(6 * i * 3.14 / 180));
                int x2 = (int) (centerx + radius2 * Math.cos(6 * i * 3.14 / 180));
                int y2 = (int) (centery + radius2 * Math.sin(6 * i * 3.14 / 180));
                //画线
                float angle = ((float) progress / (float) duration) * 360;
                if ((int)angle + 270 > 6 * i) {
                    canvas.drawLine(x2, y2, x, y, paint2);
                }else {
                    canvas.drawLine(x2, y2, x, y, paint1);
                }
            }
            //白色外环，空心
            paint3.setStyle(Paint.Style.STROKE);//空心
            paint3.setStrokeWidth(annulusW);
            paint3.setColor(Color.parseColor("#ffffff"));
            canvas.drawCircle(centerx, centery, radius2 - gapW, paint3);
            //正方形
            int rectW = getWidth() - (lineL + annulusW + gapW) * 2 - 50;
            RectF rectf = new RectF(centerx - rectW / 2, centery - rectW / 2, centerx + rectW / 2, centery + rectW / 2);
            canvas.drawRoundRect(rectf, 10, 10, annulusPaint);
        }
    }

    /**
     * postInvalidate schedules the redraw on the UI thread, so state and progress can be set from
     * a worker thread.
     */
    public void setCurrentState(ButtonStatus _currentState) {
        this.currentState = _currentState;
        postInvalidate();
    }

    public ButtonStatus getCurrentState() {
        return this.currentState;
    }

    /**
     * No redraw is requested; the new duration takes effect at the next onDraw.
     */
    public void setDuration(long l) {
        this.duration = l;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setProgress(long current) {
        this.progress = current;
        postInvalidate();
    }

    public long getProgress() {
        return this.progress;
    }

    /**
     * onDraw tests IDLE, PREPAR and PAUSE by name, and RUN reaches its final else branch.
     */
    public enum ButtonStatus {
        IDLE, PREPAR, RUN, PAUSE
    }
}
