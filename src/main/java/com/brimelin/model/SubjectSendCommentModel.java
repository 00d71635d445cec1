package com.brimelin.model;

/**
 * Reply to a new comment: the comment as stored.
 */
public class SubjectSendCommentModel extends BaseModel {

    private SubjectCommentModel result;

    public SubjectCommentModel getResult() {
        return result;
    }
}
