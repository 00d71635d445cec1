package com.brimelin.model;

/**
 * Reply carrying one post.
 */
public class SubjectDetailModel extends BaseModel {

    private SubjectModel result;

    public SubjectModel getResult() {
        return result;
    }
}
