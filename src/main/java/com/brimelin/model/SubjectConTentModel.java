package com.brimelin.model;

import java.io.Serializable;
import java.util.List;

/**
 * The content of a post: its type (Constants.SUBJECTTYPE_*), text, resources (images, audio,
 * video), rich text blocks of a long graphic post, place and related instrument.
 */
public class SubjectConTentModel implements Serializable {

    private int contentType;
    private String contentText;
    private List<SubjectContentResourcesModel> contentResources;
    private List<SubjectContentRichModel> contentRich;
    private String geoText;
    private MusicalInstrumentIdModel instrument;

    public int getContentType() {
        return contentType;
    }

    public String getContentText() {
        return contentText;
    }

    public List<SubjectContentResourcesModel> getContentResources() {
        return contentResources;
    }

    public List<SubjectContentRichModel> getContentRich() {
        return contentRich;
    }

    public String getGeoText() {
        return geoText;
    }

    public MusicalInstrumentIdModel getInstrument() {
        return instrument;
    }

    /** The first resource of the given type, or null. */
    public SubjectContentResourcesModel getContentResourceByType(int type) {
        if (contentResources == null) return null;
        for (SubjectContentResourcesModel resource : contentResources) {
            if (resource != null && resource.getType() == type) {
                return resource;
            }
        }
        return null;
    }
}
