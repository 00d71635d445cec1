/*
 * Pairs an instrument id string with a favorite flag, both given at construction and both
 * replaceable through setters.
 */
package com.brimelin.eventbus.event;

public class FavoriteMusicalEvent {

    // 音乐库的唯一标识
    private String mInstrumentId;
    // true 为加一生收藏，false 为取消收藏
    private boolean mIsFavorite;

    /**
     * Nothing checks the id here, so a null or empty string is stored as given and returned
     * unchanged by getmInstrumentId.
     */
    public FavoriteMusicalEvent(String mInstrumentId, boolean mIsFavorite) {
        this.mInstrumentId = mInstrumentId;
        this.mIsFavorite = mIsFavorite;
    }

    public String getmInstrumentId() {
        return mInstrumentId;
    }

    public void setmInstrumentId(String mInstrumentId) {
        this.mInstrumentId = mInstrumentId;
    }

    public boolean ismIsFavorite() {
        return mIsFavorite;
    }

    public void setmIsFavorite(boolean mIsFavorite) {
        this.mIsFavorite = mIsFavorite;
    }
}
