/*
 * Serializable course series with id, author profile, course and student counts, title, cover and
 * head images, introduction and author.
 */
package com.brimelin.main.beans;

import java.io.Serializable;

public class SeriesBean implements Serializable {

    public int seriesId;
    public ProfileBean userProfile;
    public int courseCnt;
    public int studentCnt;
    public String title;
    public String coverImgUrl;
    public String headImgUrl;
    public String introduce;
    public String authorName;
    public int authorUid;
}
