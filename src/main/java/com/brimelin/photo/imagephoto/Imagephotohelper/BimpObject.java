package com.brimelin.photo.imagephoto.Imagephotohelper;

import android.graphics.Bitmap;

/**
 * One picked picture: the decoded bitmap, the path of the original file and the path of the
 * scaled copy that is uploaded.
 */
public class BimpObject {

    public Bitmap bitmap;
    public String path;
    public String bitmapPath;

    public BimpObject(Bitmap bitmap, String path, String bitmapPath) {
        this.bitmap = bitmap;
        this.path = path;
        this.bitmapPath = bitmapPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setBitmapPath(String bitmapPath) {
        this.bitmapPath = bitmapPath;
    }
}
