/*
 * Loads an image URL with Glide into a rounded view whose height follows a width-to-height ratio
 * given by the caller. setImageUrl stores the ratio and requests a new layout, then loads the
 * image with a placeholder on a grey background. onMeasure uses the stored ratio once both of its
 * parts are positive.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.brimelin.R;
import com.xx.xutils.XUtils;
import com.xx.xutils.views.XRoundImageView;

public class MAutoSizeImageView extends XRoundImageView {


    public MAutoSizeImageView(@NonNull Context context) {
        this(context, null);
    }

    public MAutoSizeImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Default corner radius; setRadius replaces it.
        setCornerRadius((int) XUtils.dp2px(4));
        setRoundedCorners(0xf);

    }

    int specW = 0;
    int specH = 0;

    public void setRadius(int radius) {
        setCornerRadius(radius);
        setRoundedCorners(0xf);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the measured width only; the height spec is ignored. Example: width
        // 1080 with a 400x300 ratio gives 1080*300/400 = 810.
        if (specH > 0 && specW > 0) {
            int w = View.MeasureSpec.getSize(widthMeasureSpec);
            int h = (int) ((float) specH * w / specW);
            setMeasuredDimension(w, h);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


    }

    public void setImageUrl(String url, int w, int h) {
        specW = w;
        specH = h;
        // Layout is requested before loading so that the next measure pass uses the new ratio.
        requestLayout();
        setScaleType(ImageView.ScaleType.CENTER);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(R.drawable.icon_image_def);
        setBackgroundColor(Color.parseColor("#F1F1F1"));
        Glide.with(getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                setScaleType(ImageView.ScaleType.CENTER);
                // Returning false lets Glide go on to update the view itself.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // On success, the image is cropped to fill the bounds and the grey background is
                // cleared.
                setScaleType(ImageView.ScaleType.CENTER_CROP);
                setBackgroundColor(Color.parseColor("#00000000"));
                return false;
            }
        }).apply(requestOptions).into(this);
    }

}
