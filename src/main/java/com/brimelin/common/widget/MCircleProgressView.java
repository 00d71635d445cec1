/*
 * Draws a single ring arc behind the RelativeLayout's children, sweeping clockwise from the top by
 * progress times 360 degrees; for example, 0.25 draws a quarter ring.
 */
package com.brimelin.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brimelin.common.AppUtil;

public class MCircleProgressView extends RelativeLayout {

    int ringWidth = AppUtil.dp2px(4);
    float progress=0;
    Paint paint ;

    public MCircleProgressView(Context context) {
        super(context);
        init();
    }

    public MCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // ViewGroups skip onDraw by default, and without this the ring would never be drawn.
        setWillNotDraw(false);
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#00B5BD"));
        paint.setStrokeWidth(ringWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF=new RectF();
        // The bounds are inset by half the stroke width so the stroke stays inside the view.
        rectF.left=ringWidth/2;
        rectF.top=ringWidth/2;
        rectF.right=getWidth()-ringWidth/2;
        rectF.bottom=getHeight()-ringWidth/2;

        //当progress 为0 到1 时
        canvas.drawArc(rectF,270,progress*360,false,paint);
    }

    public void setProgress(float  progress){
        this.progress=progress;
        // postInvalidate lets progress be set from a thread other than the UI thread.
        postInvalidate();
    }



}
