package com.brimelin.eventbus.event;

/**
 * Posted when a section is chosen in the section list; the play screen switches to it.
 */
public class SelectSectionPlayEvent {
    private int sectionId;

    public SelectSectionPlayEvent(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getSectionId() {
        return sectionId;
    }
}
