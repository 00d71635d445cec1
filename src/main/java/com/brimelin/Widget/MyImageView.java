package com.brimelin.Widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's network image view: a Fresco drawee, loaded through ImageViewUtils
 * (getHierarchy/setHierarchy/setController). Fresco must be initialised before one is made.
 */
public class MyImageView extends SimpleDraweeView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
