/*
 * Carries an account id, an integer relation value and an isHome flag. The relation value is
 * stored and returned as given, with no check of its range.
 */
package com.brimelin.eventbus.event;

/**
 * 关注事件
 */
public class FollowEvent {
    private int mRelation;
    /**
     * The empty-string default is always replaced, because both constructors assign whatever id is
     * passed, including null.
     */
    private String mAccountId = "";
    private boolean isHome = false;

    /**
     * This constructor leaves isHome at its default of false.
     */
    public FollowEvent(String mAccountId, int mRelation) {
        this.mAccountId = mAccountId;
        this.mRelation = mRelation;
    }

    public FollowEvent(String mAccountId, int mRelation, boolean isHome) {
        this.mAccountId = mAccountId;
        this.mRelation = mRelation;
        this.isHome = isHome;
    }

    public int getmRelation() {
        return mRelation;
    }

    public String getmAccountId() {
        return mAccountId;
    }

    public boolean isHome() {
        return isHome;
    }

    public void setHome(boolean isHome) {
        this.isHome = isHome;
    }

    public void setmRelation(int mRelation) {
        this.mRelation = mRelation;
    }

    public void setmAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

}
