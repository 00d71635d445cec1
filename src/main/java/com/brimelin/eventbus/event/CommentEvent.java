/*
 * Carries a stream id and an add/remove flag so a receiver can change that stream's comment count
 * by one; setters let the same object be changed after construction.
 */
package com.brimelin.eventbus.event;

public class CommentEvent {
    private int mStreamId;
    // true 为加一条评论，false 为减一条评论
    private boolean mIsAdd;

    public CommentEvent(int mStreamId, boolean mIsAdd) {
        this.mStreamId = mStreamId;
        this.mIsAdd = mIsAdd;
    }

    public int getmStreamId() {
        return mStreamId;
    }

    public void setmStreamId(int mStreamId) {
        this.mStreamId = mStreamId;
    }

    public boolean ismIsAdd() {
        return mIsAdd;
    }

    public void setmIsAdd(boolean mIsAdd) {
        this.mIsAdd = mIsAdd;
    }
}
