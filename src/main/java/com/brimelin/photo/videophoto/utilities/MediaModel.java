package com.brimelin.photo.videophoto.utilities;

/**
 * One media file in a grid: its path and whether it is checked.
 */
public class MediaModel {

    public String url;
    public boolean status;

    public MediaModel(String url, boolean status) {
        this.url = url;
        this.status = status;
    }
}
