/*
 * Clips the ImageView's own drawing to a rounded rectangle covering the whole view, so any
 * drawable or scale type comes out with round corners. The radius is fixed once in the
 * constructor, and the clip path is rebuilt on each draw from the view's current size.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView whose picture is drawn with rounded corners (the same radius at each corner), whatever
 * kind of drawable it shows.
 */
public class SelectableRoundedImageView extends ImageView {

    private static final float CORNER_RADIUS_DP = 6f;

    private final Path mClipPath = new Path();
    private final RectF mBounds = new RectF();
    private final float mRadius;

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts the dp constant to pixels for this screen; at a density of 2.0 the 6dp radius
        // becomes 12px.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mBounds.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mBounds, mRadius, mRadius, Path.Direction.CW);
        // Restoring to this save count limits the clip to the image and hands the canvas back
        // unchanged for anything drawn after onDraw.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
