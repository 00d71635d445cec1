package com.brimelin.model;

import java.io.Serializable;

/**
 * One resource of a post: its type (Constants.SUBJECTTYPE_*), its key or URL and, for images,
 * its size.
 */
public class SubjectContentResourcesModel implements Serializable {

    private int type;
    private String resource;
    private int width;
    private int height;

    public SubjectContentResourcesModel(int type, String resource) {
        this.type = type;
        this.resource = resource;
    }

    public int getType() {
        return type;
    }

    public String getResource() {
        return resource;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
