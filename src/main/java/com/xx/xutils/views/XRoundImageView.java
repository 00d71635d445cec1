/*
 * Clips the image to a rectangle whose chosen corners are rounded. setPath rebuilds a Path over
 * the view's bounds whenever the radius, the corner mask or the size changes, and onDraw clips to
 * it before the image is drawn. The mask combines the CORNER_ bit flags; a radius below 1 or a
 * mask of 0 leaves the path empty, so nothing is clipped.
 */
package com.xx.xutils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class XRoundImageView extends AppCompatImageView {

    /**
     * Bit flags, so corners combine with |; CORNER_ALL is 1 | 2 | 4 | 8 = 15.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_RIGHT = 4;
    public static final int CORNER_BOTTOM_LEFT = 8;
    public static final int CORNER_ALL = 15;
    public static final int CORNER_NONE = 0;

    /**
     * Same order as the radii array of Path.addRoundRect: top-left, top-right, bottom-right,
     * bottom-left.
     */
    private static final int[] CORNERS = {
            CORNER_TOP_LEFT, CORNER_TOP_RIGHT, CORNER_BOTTOM_RIGHT, CORNER_BOTTOM_LEFT
    };

    private final Path path = new Path();

    //要剪切的圆角大小
    private int cornerRadius;
    private int roundedCorners = CORNER_ALL;
    private int cornerBackground = Color.TRANSPARENT;

    public XRoundImageView(Context context) {
        this(context, null);
    }

    public XRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes sure onDraw runs so the clip is applied.
        setWillNotDraw(false);
    }

    public void setCornerRadius(int radius) {
        if (cornerRadius != radius) {
            cornerRadius = radius;
            setPath();
            invalidate();
        }
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setRoundedCorners(int corners) {
        if (roundedCorners != corners) {
            roundedCorners = corners;
            setPath();
            invalidate();
        }
    }

    /**
     * True only when every bit of corner is set, so a combined mask such as CORNER_ALL passes only
     * when all four corners are rounded.
     */
    public boolean isCornerRounded(int corner) {
        return (roundedCorners & corner) == corner;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!path.isEmpty()) {
            //在这里进行 canvas 裁剪
            canvas.clipPath(path);
        }
        // Fills the clipped area before the image is drawn, so the colour shows behind any
        // transparent parts of the image.
        if (cornerBackground != Color.TRANSPARENT) {
            final Paint paint = new Paint();
            paint.setColor(cornerBackground);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path's rectangle uses the current width and height, so it must be rebuilt here; a
        // setter called before layout builds it at size 0.
        setPath();
    }

    /**
     * 设置路径
     */
    private void setPath() {
        path.rewind();
        // 要裁剪成圆角就必须给出圆角半径 大于1px,且有圆角
        if (cornerRadius >= 1F && roundedCorners != 0) {
            // Each corner takes an x,y radius pair. Example: mask CORNER_TOP_LEFT |
            // CORNER_BOTTOM_RIGHT = 5 with radius 20 gives {20,20, 0,0, 20,20, 0,0}.
            final float[] corners = new float[8];
            for (int i = 0; i < CORNERS.length; i++) {
                if (isCornerRounded(CORNERS[i])) {
                    corners[i * 2] = cornerRadius;
                    corners[i * 2 + 1] = cornerRadius;
                }
            }
            /*
            RectF 矩形范围,这个范围就是我们后续裁剪的范围,这里我们全裁剪，就是图片本身的尺寸
            CW方向绘制
             */
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), corners, Path.Direction.CW);
        }
    }
}
