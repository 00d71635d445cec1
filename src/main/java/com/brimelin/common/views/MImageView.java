/*
 * Each load puts the view into a centred, pre-coloured state and hands the model to Glide; the
 * request listener leaves that state on failure, or on success switches to the stored scale type,
 * clears the background and reports the size if asked. The circle flag is kept so the corner
 * radius can be recomputed when the view is resized.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.brimelin.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.xx.xutils.views.XRoundImageView;

import java.io.File;

/**
 * Image view that loads a URL, file or content Uri with Glide. While loading (and after a
 * failure) it shows the default image centred on the pre-colour; a loaded image is shown with the
 * chosen scale type (centre-crop unless setCenterInside/setFitXY). setCircle clips it to a circle.
 */
public class MImageView extends XRoundImageView {

    /**
     * Scale type for a loaded image; load switches to CENTER meanwhile and onResourceReady
     * restores this one.
     */
    private ScaleType loadedScaleType = ScaleType.CENTER_CROP;
    private int preColor = Color.TRANSPARENT;
    private boolean circle = false;

    public MImageView(Context context) {
        this(context, null);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(loadedScaleType);
    }

    public void setCenterInside() {
        loadedScaleType = ScaleType.CENTER_INSIDE;
        setScaleType(loadedScaleType);
    }

    public void setFitXY() {
        loadedScaleType = ScaleType.FIT_XY;
        setScaleType(loadedScaleType);
    }

    /**
     * Background colour shown until an image has loaded.
     */
    public void setPreColor(int color) {
        preColor = color;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        // Before layout the width and height are 0, so the radius stays 0 until onSizeChanged sets
        // half the shorter side, e.g. 40 for an 80x100 view.
        setCornerRadius(circle ? Math.min(getWidth(), getHeight()) / 2 : 0);
        setRoundedCorners(CORNER_ALL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (circle) {
            // Keeps the circle round on resize, using the flag stored by setCircle.
            setCornerRadius(Math.min(w, h) / 2);
        }
    }

    public void setImageUrl(String url) {
        load(url, null);
    }

    /**
     * Like setImageUrl(String); listener gets the loaded image's size in pixels.
     */
    public void setImageUrl(String url, OnSizeListener listener) {
        load(url, listener);
    }

    public void setFilePath(File file) {
        load(file, null);
    }

    public void setFilePath(Uri uri) {
        load(uri, null);
    }

    private void load(Object model, OnSizeListener listener) {
        // Reset before every request, so a reused view drops the previous image's scale type and
        // background while the next one loads.
        setScaleType(ScaleType.CENTER);
        setBackgroundColor(preColor);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_image_def)
                .error(R.drawable.icon_image_def);
        // into(this) makes the view Glide's target, so a new load here replaces one still pending
        // for it.
        Glide.with(getContext()).load(model).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                setScaleType(ScaleType.CENTER);
                // Returning false lets Glide still put the error drawable into the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                setScaleType(loadedScaleType);
                setBackgroundColor(Color.TRANSPARENT);
                if (listener != null) {
                    listener.onSize(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                }
                // Returning false lets Glide set the drawable itself; the listener only adjusts
                // scale type and background around it.
                return false;
            }
        }).into(this);
    }

    public interface OnSizeListener {
        void onSize(int w, int h);
    }
}
