/*
 * Carries a stream id and a like flag set at construction. Setters allow both to be changed later,
 * and the accessors keep the m prefix in their names.
 */
package com.brimelin.eventbus.event;

public class LikeEvent {
    private int mStreamId;
    // true 为点赞，false 为取消点赞
    private boolean mIsLike;

    public LikeEvent(int mStreamId, boolean mIsLike) {
        this.mStreamId = mStreamId;
        this.mIsLike = mIsLike;
    }

    public int getmStreamId() {
        return mStreamId;
    }

    public void setmStreamId(int mStreamId) {
        this.mStreamId = mStreamId;
    }

    public boolean ismIsLike() {
        return mIsLike;
    }

    public void setmIsLike(boolean mIsLike) {
        this.mIsLike = mIsLike;
    }
}
