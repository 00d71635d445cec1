/*
 * Pairs a stream id with the favorite flag described below, both set at construction. The
 * accessors keep the m prefix in their names, so callers use getmStreamId and ismIsFavorite.
 */
package com.brimelin.eventbus.event;

public class FavoriteExoloreEvent {
    private int mStreamId;
    // true 为加一生收藏，false 为取消收藏
    private boolean mIsFavorite;

    public FavoriteExoloreEvent(int mStreamId, boolean mIsFavorite) {
        this.mStreamId = mStreamId;
        this.mIsFavorite = mIsFavorite;
    }

    public int getmStreamId() {
        return mStreamId;
    }

    public void setmStreamId(int mStreamId) {
        this.mStreamId = mStreamId;
    }

    public boolean ismIsFavorite() {
        return mIsFavorite;
    }

    public void setmIsFavorite(boolean mIsFavorite) {
        this.mIsFavorite = mIsFavorite;
    }
}
