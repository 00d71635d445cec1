package com.brimelin.model;

import java.util.List;

/**
 * Cover images offered when publishing.
 */
public class ReleaseCoverModel extends BaseModel {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
