package com.brimelin.eventbus.event;

/**
 * Posted with the number of unread messages; subscribers show or hide the red spot.
 */
public class MessageRedSpotEvent {
    private int mNumber;

    public MessageRedSpotEvent(int mNumber) {
        this.mNumber = mNumber;
    }

    public int getmNumber() {
        return mNumber;
    }
}
