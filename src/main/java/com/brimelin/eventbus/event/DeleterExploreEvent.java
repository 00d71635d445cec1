/*
 * Carries only a stream id, set in the constructor and changeable afterwards through the setter.
 */
package com.brimelin.eventbus.event;

public class DeleterExploreEvent {
    private int mStreamId;

    public DeleterExploreEvent(int mStreamId) {
        this.mStreamId = mStreamId;
    }

    public int getmStreamId() {
        return mStreamId;
    }

    public void setmStreamId(int mStreamId) {
        this.mStreamId = mStreamId;
    }

}
