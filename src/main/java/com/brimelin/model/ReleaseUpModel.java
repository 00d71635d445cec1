/*
 * Collects the fields of a publish request through write-only setters. Being Serializable, the
 * whole body can be passed on as one object.
 */
package com.brimelin.model;

import java.io.Serializable;
import java.util.List;

/**
 * Body of a publish request.
 */
public class ReleaseUpModel implements Serializable {

    private String contentType;
    private String title;
    private String contentText;
    /**
     * geo and geoText are set separately; nothing here keeps them consistent with each other.
     */
    private String geo;
    private String geoText;
    private String instrumentId;
    /**
     * Raw List: no element type is enforced, so objects of any type can be stored.
     */
    private List contentResources;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setGeoText(String geoText) {
        this.geoText = geoText;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public void setContentResources(List contentResources) {
        this.contentResources = contentResources;
    }
}
