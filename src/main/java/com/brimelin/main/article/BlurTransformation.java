/*
 * Glide bitmap transformation that blurs images with RenderScript: transform forwards to
 * blurBitmap with the radius given at construction, which scales the source to the requested
 * output size, runs ScriptIntrinsicBlur from the scaled image into a second bitmap, and frees the
 * RenderScript objects before returning it.
 */
package com.brimelin.main.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private Context context;
    private float blurRadius;

    public BlurTransformation(Context ctx, float radius) {
        this.context = ctx;
        this.blurRadius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return blurBitmap(context, toTransform, blurRadius,outWidth,outHeight);
    }

    public Bitmap blurBitmap(Context context, Bitmap image, float radius, int inputWidth, int inputHeight) {

        // Scaling happens before blurring, so the radius acts on output pixels; filtering is off,
        // giving nearest-neighbour scaling.
        Bitmap newBitmap = Bitmap.createScaledBitmap(image, inputWidth, inputHeight, false) ;

        Bitmap bitmap = Bitmap.createBitmap(newBitmap);

        RenderScript renderScript = RenderScript.create(context);

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, newBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, bitmap);

        //Set the blur radius
        if(Build.VERSION.SDK_INT >= 17) {
            blurScript.setRadius(radius);
        }

        blurScript.setInput(tmpIn);

        //Start the ScriptIntrinsicBlur
        blurScript.forEach(tmpOut);

        //Copy the output to the blurred bitmap
        tmpOut.copyTo(bitmap);

        // RenderScript objects hold native resources, so each call destroys every one it created
        // before returning the bitmap.
        tmpIn.destroy();
        tmpOut.destroy();
        blurScript.destroy();
        renderScript.destroy();


        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // no-op
    }
}
