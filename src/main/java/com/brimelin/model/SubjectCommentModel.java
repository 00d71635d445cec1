package com.brimelin.model;

import java.io.Serializable;

/**
 * A comment on a post or an instrument, with its author and the user it replies to.
 */
public class SubjectCommentModel implements Serializable {

    private int commentId;
    private String accountId;
    private String commentText;
    private long createTime;
    private UserInfoModel profile;
    private UserInfoModel replyProfile;

    public int getCommentId() {
        return commentId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCommentText() {
        return commentText;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfoModel getProfile() {
        return profile;
    }

    public UserInfoModel getReplyProfile() {
        return replyProfile;
    }
}
