package com.xx.xutils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Small general helpers shared by the views.
 */
public class XUtils {

    /** Converts density-independent pixels to pixels with the device's display density. */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }
}
