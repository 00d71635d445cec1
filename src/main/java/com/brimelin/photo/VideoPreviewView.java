/*
 * A RelativeLayout subclass with no behaviour of its own; the one-argument constructor passes null
 * attributes to the two-argument one.
 */
package com.brimelin.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VideoPreviewView extends RelativeLayout {
    public VideoPreviewView(Context context) {
        this(context, null);
    }

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


}
