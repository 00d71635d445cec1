package com.brimelin.photo.imagephoto.Imagephotohelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for the post being written, shared by the pickers and the release screens.
 * PhotoUtils.clear() empties it when a post is done.
 */
public class Bimp {

    /**
     * The picked pictures in the order they were picked. The pickers keep it to at most
     * PhotoUtils.ImageNumber.
     */
    public static List<BimpObject> bmp = new ArrayList<>();

    /**
     * How many pictures were added since the last clear.
     */
    public static int max = 0;

    /**
     * Adds a picture at the end; a null one is ignored.
     */
    public static void addBtimapObject(BimpObject bimpObject) {
        if (bimpObject == null) {
            return;
        }
        bmp.add(bimpObject);
        max++;
    }
}
