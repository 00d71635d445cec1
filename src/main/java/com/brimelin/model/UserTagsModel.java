package com.brimelin.model;

import java.util.List;

/**
 * All tags a user can pick for the profile.
 */
public class UserTagsModel extends BaseModel {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
