/*
 * Draws a filled circle centred in the layout, with a diameter equal to the shorter side, before
 * the children are drawn, so the children appear on top of it; setColor changes the paint and
 * redraws.
 */
package android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * RelativeLayout drawn as a filled circle (the largest that fits) under its children.
 */
public class MCircleRelativeLayout extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MCircleRelativeLayout(Context context) {
        this(context, null);
    }

    public MCircleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#CCCCCC"));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Overriding dispatchDraw rather than onDraw means the circle is drawn even though a
        // layout skips onDraw by default. For example, a 300x200 layout gets a circle of radius
        // 100 at (150, 100).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        super.dispatchDraw(canvas);
    }
}
