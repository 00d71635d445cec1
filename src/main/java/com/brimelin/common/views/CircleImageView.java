/*
 * Draws its image as a circle inside a white ring of width linew. onDraw takes the drawable's
 * bitmap, or renders the background into a view-sized bitmap. It scales that bitmap into the inner
 * rectangle, masks it with an oval and draws it over a white disc. The static helper only loads a
 * URL with Glide; the circular look comes from onDraw.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Expects the image drawable to be a BitmapDrawable.
 */


public class CircleImageView extends ImageView {
    /**
     * Ring width in pixels. The view must be wider and taller than twice this value, or the
     * bitmaps sized below would have no positive size.
     */
    protected int linew = 6;


    public CircleImageView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        Bitmap bitmap = null;
        if (getDrawable() != null) {
            BitmapDrawable drawable = (BitmapDrawable) getDrawable();
            bitmap = drawable.getBitmap();
        } else if (getBackground() != null) {
            // The background is stretched to the full view size before it is drawn into the
            // bitmap.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(bitmap);
            getBackground().setBounds(0, 0, temp.getWidth(), temp.getHeight());
            getBackground().draw(temp);
        }

        // With neither a drawable nor a background, nothing is drawn, since super.onDraw is never
        // called.
        if (bitmap == null) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        //draw the outer circle [1]
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        //shrink to get the inner circle
        final Bitmap maskBmp = Bitmap.createBitmap(getWidth() - linew * 2, getHeight() - linew * 2, Bitmap.Config.ARGB_8888);
        Canvas mc = new Canvas(maskBmp);
        //clip the image into circle
        RectF drawRect = new RectF();
        // Example: a 100x100 view with linew 6 gives an 88x88 area, drawn at (6,6), which leaves a
        // 6-pixel white ring.
        drawRect.set(0, 0, getWidth() - linew * 2, getHeight() - linew * 2);
        final Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        mc.drawOval(drawRect, maskPaint);
        //draw the bitmap with circle clip [2]

        final Bitmap targetImg = Bitmap.createBitmap(getWidth() - linew * 2, getHeight() - linew * 2, Bitmap.Config.ARGB_8888);
        Canvas ic = new Canvas(targetImg);

        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        ic.drawBitmap(bitmap, null, drawRect, paint1);
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        // DST_IN keeps the image only where the oval mask is opaque, clearing the corners.
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        ic.drawBitmap(maskBmp, 0, 0, paint2);
        canvas.drawBitmap(targetImg, linew, linew, paint1);

    }

    public static void bindCircleImageViewUrl(ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(imageView.getContext()).load(url).apply(requestOptions).into(imageView);
    }
}
