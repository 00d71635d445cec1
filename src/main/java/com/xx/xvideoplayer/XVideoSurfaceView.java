/*
 * SurfaceView subclass whose two constructors only chain to the framework constructors, adding no
 * behaviour of its own.
 */
package com.xx.xvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class XVideoSurfaceView extends SurfaceView {

    public XVideoSurfaceView(Context context) {
        this(context, null);
    }

    public XVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
}
