/*
 * Draws one vertical line down the horizontal center of the view, spanning its full height with a
 * 4-pixel stroke in the color field's shade. The line is dashed unless setStyle(false) is called.
 */
package android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class MLineView extends View {

    Paint paint;
    int color= Color.parseColor("#cccccc");
    boolean  dashStyle=true;
    public MLineView(Context context) {
        this(context,null);
    }

    public MLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint=new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // reset clears the path effect left from an earlier dashed draw, so turning dashes off
        // really draws a solid line.
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(color);
        if(dashStyle){
            //设置虚线的间隔和点的长度
            DashPathEffect pathEffect = new DashPathEffect(
                    new float[]{10,10,10,10}, 1);
            //设置画笔的路径效果
            paint.setPathEffect(pathEffect);
        }
      Path  oldPath=new Path();
        oldPath.moveTo(getWidth()/2, 0);
        oldPath.lineTo(getWidth()/2, getHeight());
        canvas.drawPath(oldPath, paint);
    }
    public  void setStyle(boolean dash){
        dashStyle = dash;
        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }
}
