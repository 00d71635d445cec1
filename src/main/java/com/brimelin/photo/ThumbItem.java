/*
 * Holds one Bitmap in a public field set by the constructor.
 */
package com.brimelin.photo;

import android.graphics.Bitmap;

class ThumbItem {
    public Bitmap bitmap;

    public ThumbItem(Bitmap bitmap){
        this.bitmap = bitmap;
    }
}
