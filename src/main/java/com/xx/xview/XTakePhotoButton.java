/*
 * Draws a round shutter-style button: a faint outer ring, a filled inner disc, and two translucent
 * rings around the disc. The disc is red while busy and white otherwise. setBusy stores the flag
 * and requests a redraw, and getBusy reads it back.
 */
package com.xx.xview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class XTakePhotoButton extends View {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean bBusy = false;

    public XTakePhotoButton(Context context) {
        this(context, null);
    }

    public XTakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#20ffffff"));
        // All radii come from the width: a 200 px wide view gives an outer ring at 95 and an inner
        // disc of radius 60.
        int radiusOuter = getWidth() / 2;
        canvas.drawCircle(centerX, centerY, radiusOuter - 5, paint);       // 环形

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        if (bBusy) {
            paint.setColor(Color.parseColor("#ff0000"));

        } else {
            paint.setColor(Color.parseColor("#ffffff"));
        }
        int radiusInner = radiusOuter - 40;
        canvas.drawCircle(centerX, centerY, radiusInner, paint);           // 内圆

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setColor(Color.parseColor("#8800f4ff"));
        // A 20 px stroke centred 10 px outside the disc covers radii 60 to 80, hugging the disc
        // edge.
        canvas.drawCircle(centerX, centerY, radiusInner + 10, paint);       // 动画 1

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setColor(Color.parseColor("#40ffffff"));
        // This 10 px stroke at +15 covers radii 70 to 80, over the outer half of the previous
        // ring.
        canvas.drawCircle(centerX, centerY, radiusInner + 15, paint);       // 动画 2
    }

    public void setBusy(boolean busy) {
        bBusy = busy;
        // postInvalidate lets the flag be set from a non-UI thread.
        postInvalidate();
    }

    public boolean getBusy() {
        return bBusy;
    }
}
