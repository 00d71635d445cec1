package com.brimelin.model;

import java.io.Serializable;

/**
 * A post (stream) of the community feed with its author, content, counters and the current
 * user's like and favourite state.
 */
public class SubjectModel implements Serializable {

    private int streamId;
    private long createTime;
    private UserInfoModel profile;
    private SubjectConTentModel content;
    private CounterModel counter;
    private boolean like;
    private boolean isFavorite;

    public int getStreamId() {
        return streamId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public UserInfoModel getProfile() {
        return profile;
    }

    public SubjectConTentModel getContent() {
        return content;
    }

    public CounterModel getCounter() {
        return counter;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /** The like state a like button sends: the opposite of the current one. */
    public boolean getChangeLike() {
        return !like;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /** The favourite state a favourite button sends: the opposite of the current one. */
    public boolean getChangeFavorite() {
        return !isFavorite;
    }
}
