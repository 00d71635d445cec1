package com.brimelin.model;

/**
 * The README of a downloaded course section: its version, the video file in the section folder,
 * the tips shown when it is finished and the height ratio of the section picker.
 */
public class ReadmeModel extends BaseModel {

    private int version;
    private String sectionVideo;
    private String tips;
    private float scale;

    public int getVersion() {
        return version;
    }

    public String getSectionVideo() {
        return sectionVideo;
    }

    public String getTips() {
        return tips;
    }

    public float getScale() {
        return scale;
    }
}
