/*
 * Keeps one Matrix that maps the decoded bitmap onto the view: fitBitmap resets it whenever the
 * image or the view size changes, drags and the pinch detector post changes onto it, and
 * keepCovering corrects it after each change. getCropBitmap runs the same matrix backwards to turn
 * the on-screen frame into bitmap pixels, and onDraw paints the bitmap through it under a dimmed
 * mask.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.xx.xutils.XUtils;

/**
 * Crop editor: shows an image under a centred square frame; the user drags and pinches the image,
 * which always covers the frame. getCropBitmap returns the part of the image inside the frame.
 */
public class MEditImageView extends View {

    /** Longest side an image is decoded at, to bound memory. */
    private static final int MAX_DECODE_SIZE = 2048;

    /**
     * Null until setFilePath decodes a readable file; every method that uses it checks for null
     * first.
     */
    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Frame in view coordinates, set in onSizeChanged; it stays empty until the view is laid out,
     * and fitting and cropping do nothing while it is.
     */
    private final RectF cropRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    private int activePointerId = -1;

    public MEditImageView(Context context) {
        this(context, null);
    }

    public MEditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(XUtils.dp2px(1));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the fingers' focus point keeps the spot under them in place;
                // keepCovering then undoes any zoom-out past the frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovering();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Loads the image at path (scaled down if large). A missing or unreadable file leaves the
     * view empty.
     */
    public void setFilePath(String path) {
        bitmap = null;
        if (path != null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            // Halves until both sides fit: a 5000x3000 image gives 2 (2500 is still too wide),
            // then 4 (1250x750); BitmapFactory applies inSampleSize in powers of two.
            while (bounds.outWidth / sample > MAX_DECODE_SIZE || bounds.outHeight / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        fitBitmap();
        invalidate();
    }

    /**
     * The image inside the frame, at the loaded image's resolution; null while no image is loaded.
     */
    public Bitmap getCropBitmap() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        // The inverse takes view points back to bitmap pixels: with scale 2 and no offset, a frame
        // from 100 to 500 covers pixels 50 to 250.
        matrix.invert(inverse);
        RectF src = new RectF(cropRect);
        inverse.mapRect(src);
        // Rounding and clamping keep the region inside the bitmap; Bitmap.createBitmap throws for
        // a region that leaves it.
        int left = Math.max(0, Math.round(src.left));
        int top = Math.max(0, Math.round(src.top));
        int right = Math.min(bitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A centred square of 80% of the shorter side: a 1000x1500 view gets an 800-pixel frame
        // from (100, 350) to (900, 1150).
        float side = Math.min(w, h) * 0.8f;
        cropRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitBitmap();
    }

    /** Scales the image to just cover the frame, centred on it. */
    private void fitBitmap() {
        matrix.reset();
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        // The larger ratio makes both sides at least the frame's: a 1250x750 image in an 800 frame
        // takes max(0.64, 1.067) = 1.067 and shows at 1333x800.
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        // Centres the scaled image on the frame; with the numbers above x shifts by 500 - 666.7 =
        // -166.7.
        matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
    }

    /** Undoes zooming out or moving that would uncover part of the frame. */
    private void keepCovering() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        if (shown.width() < cropRect.width() || shown.height() < cropRect.height()) {
            // Scaling about the frame centre by the larger shortfall brings both sides back to at
            // least the frame's size; shown is then mapped again for the edge check.
            float scale = Math.max(cropRect.width() / shown.width(), cropRect.height() / shown.height());
            matrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        float dx = 0;
        float dy = 0;
        // Once the image is at least as large as the frame, only one edge per axis can sit inside
        // it, so one shift per axis closes the gap.
        if (shown.left > cropRect.left) dx = cropRect.left - shown.left;
        else if (shown.right < cropRect.right) dx = cropRect.right - shown.right;
        if (shown.top > cropRect.top) dy = cropRect.top - shown.top;
        else if (shown.bottom < cropRect.bottom) dy = cropRect.bottom - shown.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false declines the gesture, so its later events are not delivered while no
            // image is loaded.
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // When the dragging finger lifts, the drag goes on with another one.
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    int other = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(other);
                    lastX = event.getX(other);
                    lastY = event.getY(other);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // During a pinch moves are not applied as a drag, but lastX and lastY still follow
                // the finger so the drag does not jump when the pinch ends.
                if (!scaleDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepCovering();
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        int w = getWidth();
        int h = getHeight();
        // Four bands that meet at the frame without overlapping, so the translucent colour is laid
        // only once outside it.
        canvas.drawRect(0, 0, w, cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
