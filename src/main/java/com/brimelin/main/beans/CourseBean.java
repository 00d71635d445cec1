/*
 * Serializable course with author, counts, total duration, last play position, a finished flag and
 * an isPlaying flag.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class CourseBean implements Serializable {
    public int courseId;
    public String title;
    public String coverImgUrl;
    public String videoUrl;
    public String authorName;
    public String introduce;
    public int authorUid;
    public int order;
    public int seriesId;
    public ProfileBean userProfile;
    public int studentCnt;
    public int totalDuration;
    public int lastPlayTime;
    public boolean finished;

    public boolean isPlaying;

    /**
     * Fraction of the course played. For example, lastPlayTime 30 with totalDuration 120 gives
     * 0.25, and a non-positive duration returns 0 so the code never divides by it.
     */
    public float getProgress() {
        if (totalDuration > 0) {
            return (float)lastPlayTime/totalDuration;
        }
        return 0;
    }
}
