/*
 * A knob turned by dragging: onTouchEvent converts each touch point to an angle around the view's
 * centre, adds the wrapped change since the previous point to rotation and passes that change to
 * the listener. onDraw draws the knob with a marker dot at the current rotation. lastAngle is set
 * on the down event and moved forward on every move, so each delta covers only one step of the
 * drag.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A round knob turned by dragging a finger around its centre. It reports each turn in degrees,
 * clockwise positive, to its {@link OnRotateListener}.
 */
public class RotateControlView extends View {

    public interface OnRotateListener {
        void onRotate(float degrees);
    }

    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rotation;
    private float lastAngle;
    private OnRotateListener onRotateListener;

    public RotateControlView(Context context) {
        this(context, null);
    }

    public RotateControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        knobPaint.setColor(0xFF3A3F47);
        markPaint.setColor(0xFF45C1FF);
    }

    public void setOnRotateListener(OnRotateListener listener) {
        onRotateListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The knob fills 90% of half the shorter side, which leaves a margin around it.
        float radius = Math.min(cx, cy) * 0.9f;
        canvas.drawCircle(cx, cy, radius, knobPaint);
        double angle = Math.toRadians(rotation);
        float markDistance = radius * 0.75f;
        // Sine gives x and negative cosine gives y, so 0 degrees is at the top and angles grow
        // clockwise, matching angleOf; rotation 90 puts the dot to the right of centre.
        canvas.drawCircle(cx + (float) (Math.sin(angle) * markDistance), cy - (float) (Math.cos(angle) * markDistance),
                radius * 0.1f, markPaint);
    }

    /** Angle of a point seen from the centre: 0 at the top, growing clockwise. */
    private float angleOf(float x, float y) {
        // atan2 receives the rightward offset first and the upward offset second, so a point
        // straight above gives 0, one to the right gives 90 and one to the left gives -90.
        return (float) Math.toDegrees(Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = angleOf(event.getX(), event.getY());
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once it turns into a
                    // move.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float angle = angleOf(event.getX(), event.getY());
                // For example, moving from 170 to -170 gives -340, which the wrap below turns into
                // +20, a small clockwise step.
                float delta = angle - lastAngle;
                // Crossing the bottom jumps from +180 to -180; take the short way round.
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }
                lastAngle = angle;
                // Java's % keeps the dividend's sign, so rotation stays between -360 and 360;
                // negative values still draw in the right place because sine and cosine repeat
                // every 360 degrees.
                rotation = (rotation + delta) % 360;
                invalidate();
                if (onRotateListener != null) {
                    // The listener receives each step's change, not the accumulated rotation.
                    onRotateListener.onRotate(delta);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Calling performClick on release lets accessibility services treat the knob as
                // clickable.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
