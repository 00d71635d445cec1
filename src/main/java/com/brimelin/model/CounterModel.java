/*
 * Counters of one item, held as plain int fields. comments, likes, favorites and followers have
 * setters, so they can be changed in place after parsing; following and transmits can only be read
 * here.
 */
package com.brimelin.model;

import java.io.Serializable;

/**
 * Counters of a user, a post or an instrument.
 */
public class CounterModel implements Serializable {

    private int comments;
    private int likes;
    private int favorites;
    private int followers;
    private int following;
    private int transmits;

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getFollowing() {
        return following;
    }

    public int getTransmits() {
        return transmits;
    }
}
