package com.brimelin.photo;

import android.graphics.drawable.ColorDrawable;

/**
 * Drawable held by the cover picker (VideoCoverSelectActivity2). It draws one flat colour.
 */
public class MCustomDrawable extends ColorDrawable {
}
