/*
 * Shows an adjustable crop rectangle. onDraw darkens the whole view except the rectangle, outlines
 * it and draws L-shaped marks at its four corners. A touch that starts in a corner zone found by
 * hitInside selects that corner, and later move events go to onDrag. onDrag moves the corner's two
 * edges only when the result stays inside the boundary rectangle, keeps width and height above 3 *
 * handleW, and keeps width/height above ratio. Coordinates are view pixels, and the crop rectangle
 * and boundary can also be set and read directly.
 */
package com.xx.xutils.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class XCropView extends View {
    /**
     * Edges of the crop rectangle in view pixels; onDraw and hitInside both read them.
     */
    int bottomPoint;
    int leftPoint;
    int topPoint;
    int rightPoint;

    /**
     * Boundary used only by onDrag: a dragged left or top edge must stay greater than leftPointB
     * or topPointB, and a right or bottom edge less than rightPointB or bottomPointB.
     */
    int bottomPointB;
    int leftPointB;
    int topPointB;
    int rightPointB;

    /**
     * handleW is the arm length of each corner mark; hit zones are 2 * handleW square, and the
     * smallest draggable edge length is 3 * handleW. linew is the corner marks' stroke width.
     */
    static int handleW = 60;
    static int linew = 10;
    private Path maskPath = new Path();
    private Paint maskPaint;
    private Paint handlePaint; //用于画裁剪框线与手柄

    /**
     * Lower bound, exclusive, on width/height that onDrag enforces; default 0.75.
     */
    float ratio = 3f/4f;

    float lastDownX = 0;
    float lastDownY = 0;

    /**
     * dragPos holds the corner index from hitInside, or -1 when the touch began outside every
     * corner zone.
     */
    boolean dragging = false;
    int dragPos;

    public XCropView(Context context) {
        this(context, null);
    }
    public XCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        // The default rectangle is 300 wide and 400 high, exactly the default ratio of 0.75.
        this.topPoint = 200;
        this.leftPoint = 100;
        this.rightPoint = 400;
        this.bottomPoint = 600;

        this.leftPointB = 50;
        this.topPointB = 50;
        this.rightPointB = 600;
        this.bottomPointB = 1000;
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(0xaa000000);

        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(0xffffffff);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMask(canvas);
        drawGuideLine(canvas);
        drawHandle(canvas);
    }

    void drawGuideLine(Canvas canvas) {
    }

    void drawMask(Canvas canvas) {
        // The dark fill and the CLEAR draw happen in an offscreen layer, so CLEAR erases only that
        // layer's pixels; restoreToCount then composites the layer, with its transparent hole,
        // onto the canvas.
        int layer = canvas.saveLayer(0,0,canvas.getWidth(),canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect( 0, 0, this.getWidth(), this.getBottom(), maskPaint);

        maskPath.reset();
        maskPath.addRect(leftPoint, topPoint,
                rightPoint, bottomPoint,
                Path.Direction.CW);

        //绘制一个“挖空”的矩形（实际不是矩形,因为是Path）
        maskPaint.setXfermode( new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(maskPath, maskPaint);
        // maskPaint is reused next frame; leaving CLEAR set would make the dark fill itself erase.
        maskPaint.setXfermode(null);
        canvas.restoreToCount( layer);

        //上面设置blend模式后再在“挖空”的地方画一行白色线框
        handlePaint.setStrokeWidth(2);
        // Drawn after the layer is restored, so the outline blends normally. handlePaint's stroke
        // width is set here and again in drawHandle on every frame because the two share it.
        canvas.drawPath(maskPath, handlePaint);

    }

    /**
     * Each corner gets a horizontal and a vertical arm of length handleW, pushed outward by
     * linew/2 so the thick stroke sits just outside the outline. The horizontal arm extends a
     * further linew/2 to fill the square corner. For leftPoint 100 and topPoint 200: lx = 95, ty =
     * 195, the horizontal arm runs from x 90 to 155, and the vertical arm from y 190 to 255.
     */
    void drawHandle(Canvas canvas) {
        handlePaint.setStrokeWidth(linew);
        int lx = leftPoint - linew / 2;
        int ty = topPoint - linew / 2;
        canvas.drawLine(lx-linew/2, ty,  lx+handleW, ty, handlePaint);
        canvas.drawLine(lx, ty-linew/2,  lx, ty+handleW, handlePaint);


        lx = rightPoint + linew / 2;
        ty = topPoint - linew / 2;
        canvas.drawLine(lx+linew/2, ty,  lx-handleW, ty, handlePaint);
        canvas.drawLine(lx, ty-linew/2,  lx, ty+handleW, handlePaint);

        lx = leftPoint - linew / 2;
        int by = bottomPoint + linew / 2;
        canvas.drawLine(lx-linew/2, by,  lx+handleW, by, handlePaint);
        canvas.drawLine(lx, by+linew/2,  lx, by-handleW, handlePaint);

        lx = rightPoint + linew / 2;
        by = bottomPoint + linew / 2;
        canvas.drawLine( lx+linew/2, by,  lx-handleW, by, handlePaint);
        canvas.drawLine(lx, by+linew/2,  lx, by-handleW, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction keeps the pointer index bits, so secondary-pointer actions fall into the
        // default case and end a drag.
        int ac = event.getAction();
        switch (ac) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                lastDownX = event.getX();
                lastDownY = event.getY();
                dragPos = hitInside((int)lastDownX, (int)lastDownY);
                if (dragPos != -1) {
                    dragging = true;
                }
                // Returning true on every down, even outside the corners, keeps the rest of the
                // gesture coming to this view.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();
                if (dragging && dragPos != -1) {
                    onDrag((int)x, (int)y);
                    return true;
                }
                return false;
            }
            // Up, cancel and any other action end the drag.
            default: {
                dragging = false;
                dragPos = -1;
                return false;
            }
        }
    }

    /**
     * These values must match those returned by hitInside.
     */
    void onDrag(int x, int y) {
        final int POS_LEFTTOP = 0;
        final int POS_RIGHTTOP = 1;
        final int POS_LEFTBOTTOM = 2;
        final int POS_RIGHTBOTTOM = 3;

        switch (dragPos) {
            case POS_LEFTTOP: {
                // Each axis is tested on its own, and the y test uses the leftPoint just set. With
                // the default rectangle and ratio 0.75, x = 90 passes (90 > 50, 90 < 220, 310/400
                // = 0.775), but x = 110 fails because 290/400 = 0.725; a rejected edge simply
                // stays where it was.
                if (x > leftPointB && x < rightPoint - handleW * 3
                        && (float)(rightPoint - x) / (float)(bottomPoint - topPoint) > ratio) {
                    leftPoint = x;
                    postInvalidate();
                }
                if (y > topPointB && y < bottomPoint - handleW * 3
                        && (float)(rightPoint - leftPoint) / (float)(bottomPoint - y) > ratio) {
                    topPoint = y;
                    postInvalidate();
                }
                break;
            }
            // Mirrors the left-top case for the right edge.
            case POS_RIGHTTOP: {
                if (x < rightPointB && x > leftPoint + handleW * 3
                        && (float)(x - leftPoint) / (float)(bottomPoint - topPoint) > ratio) {
                    rightPoint = x;
                    postInvalidate();
                }
                if (y > topPointB && y < bottomPoint - handleW * 3
                        && (float)(rightPoint - leftPoint) / (float)(bottomPoint - y) > ratio) {
                    topPoint = y;
                    postInvalidate();
                }
                break;
            }
            case POS_LEFTBOTTOM: {
                if (x > leftPointB && x < rightPoint - handleW * 3
                        && (float)(rightPoint - x) / (float)(bottomPoint - topPoint) > ratio) {
                    leftPoint = x;
                    postInvalidate();
                }
                // Height here is y - topPoint, so the bottom edge moves down only while the
                // width/height ratio stays above ratio.
                if (y > topPoint + handleW * 3 && y < bottomPointB
                        && (float)(rightPoint - leftPoint) / (float)(y - topPoint) > ratio) {
                    bottomPoint = y;
                    postInvalidate();
                }
                break;
            }
            case POS_RIGHTBOTTOM: {
                if (x < rightPointB && x > leftPoint + handleW * 3
                        && (float)(x - leftPoint) / (float)(bottomPoint - topPoint) > ratio) {
                    rightPoint = x;
                    postInvalidate();
                }
                if (y > topPoint + handleW * 3 && y < bottomPointB
                        && (float)(rightPoint - leftPoint) / (float)(y - topPoint) > ratio) {
                    bottomPoint = y;
                    postInvalidate();
                }
                break;
            }
        }
    }

    /**
     * Zones lie inside the rectangle's corners, with exclusive bounds, and are tested in the order
     * left-top, right-top, left-bottom, right-bottom, so the first match wins where zones overlap.
     * For 100,200,400,600 the left-top zone is x in (100, 220) and y in (200, 320).
     */
    int hitInside( int x, int y) {
        final int POS_LEFTTOP = 0;
        final int POS_RIGHTTOP = 1;
        final int POS_LEFTBOTTOM = 2;
        final int POS_RIGHTBOTTOM = 3;

        if (x > leftPoint && x < leftPoint+2*handleW
                && y > topPoint && y < topPoint + 2*handleW) {
            Log.d("mxj", "x:"+x+ "y:"+y+"cx:"+leftPoint+ "cy:"+topPoint);
            return POS_LEFTTOP;
        }
        if (x > rightPoint-2*handleW && x < rightPoint
                && y > topPoint && y < topPoint + 2*handleW) {
            return POS_RIGHTTOP;
        }
        if (x > leftPoint && x < leftPoint+2*handleW
                && y > bottomPoint-2*handleW && y < bottomPoint) {
            return POS_LEFTBOTTOM;
        }
        if (x > rightPoint-2*handleW && x < rightPoint
                && y > bottomPoint-2*handleW && y < bottomPoint) {
            return POS_RIGHTBOTTOM;
        }
        return -1;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        postInvalidate();
    }

    /**
     * Values are stored as given; the boundary and ratio limits apply only to later drags.
     */
    public void setArea(int left, int top, int right, int bottom) {
        this.leftPoint = left;
        this.topPoint = top;
        this.rightPoint = right;
        this.bottomPoint = bottom;
        postInvalidate();
    }

    public void setBoundary(int left, int top, int right, int bottom) {
        this.leftPointB = left;
        this.topPointB = top;
        this.rightPointB = right;
        this.bottomPointB = bottom;
        postInvalidate();
    }

    public int getLeftPoint() {return leftPoint;};
    public int getTopPoint() {return topPoint;};
    public int getRightPoint() {return rightPoint;};
    public int getBottomPoint() {return bottomPoint;};

    public int getLeftPointB() {return leftPointB;};
    public int getTopPointB() {return topPointB;};
    public int getRightPointB() {return rightPointB;};
    public int getBottomPointB() {return bottomPointB;};
}
