/*
 * Describes where an image comes from, as a serializable value: a type tag plus either a string
 * source (URL or file path) or a resource id, with an optional bitmap and its path. The bitmap is
 * transient, so after serialization the other fields, bitmapPath included, come back while bitmap
 * is null.
 */
package com.brimelin.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageViewSrcType implements Serializable
{
    public static final String TYPE_ID = "TYPE_RES_ID";
    public static final String TYPE_URL = "TYPE_URL";
    public static final String TYPE_PATH = "TYPE_FILE_PATH";
    /**
     * A fixed serialVersionUID keeps saved instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -7060210544600464481L;

    String type;
    String str;
    int id;
    String bitmapPath;
    transient Bitmap bitmap;

    public ImageViewSrcType(String type, String source)
    {
        this.type = type;
        this.str = source;
    }

    /**
     * Leaves str null, so for such an instance getUrl, getPath and getImageSrcByType for non-id
     * types all return null.
     */
    public ImageViewSrcType(String type, int id)
    {
        this.type = type;
        this.id = id;
    }

    /**
     * Stores source both as str and as bitmapPath.
     */
    public ImageViewSrcType(String type, String source, Bitmap bitmap)
    {
        this.type = type;
        this.str = source;
        this.bitmapPath = source;
        this.bitmap = bitmap;
    }

    public String getBitmapPath()
    {
        return bitmapPath;
    }

    public void setBitmapPath(String bitmapPath)
    {
        this.bitmapPath = bitmapPath;
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
    }

    public String getUrl()
    {
        return str;
    }

    public int getId()
    {
        return id;
    }

    public String getPath()
    {
        return str;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Chooses by the argument, not by the stored type. TYPE_ID with id 7 gives "7", TYPE_URL gives
     * getUrl(), and any other value, TYPE_PATH included, gives str, which is the same string
     * getUrl returns.
     */
    public String getImageSrcByType(String typeId)
    {
        if (TYPE_ID.equals(typeId))
        {
            return getId() + "";
        } else if (TYPE_URL.equals(typeId))
        {
            return getUrl();
        }

        return str;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setStr(String source)
    {
        this.str = source;
    }

    public void setId(int id)
    {
        this.id = id;
    }

}
