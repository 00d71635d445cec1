/*
 * Structured commodity details: brand info, a name, titled image groups, key and value tags,
 * videos with cover pictures, scene pictures, auditions, short comments, and features with a
 * selling point. Every nested type is Serializable, so the whole tree serializes along with the
 * object that holds it.
 */
package com.brimelin.main.beans;

import java.io.Serializable;
import java.util.List;

public class CommodityParamsBean implements Serializable {
    /**
     * brandInfo starts as an empty BrandInfo, so it is non-null on a fresh instance, while every
     * list starts null.
     */
    public BrandInfo brandInfo = new BrandInfo();
    public String commodityName;
    public List<Image> pics;
    public List<Tag> args;
    public List<Video> videos;
    public List<Image> scenePics;
    public List<Video> auditions;
    public List<Comment> comments;

    public CommodityFeatures commodityFeatures;

    public static class BrandInfo implements Serializable {
        public String logoUrl;
        public String brandIntro;
    }

    public static class Image implements Serializable {
        public String title;
        public List<String> urls;
    }

    public static class Video implements Serializable {
        public String videoUrl;
        public String videoPicUrl;
    }

    public static class Tag implements Serializable {
        public String value;
        public String key;
    }

    public static class Comment implements Serializable {
        public String icon;
        public String username;
        public String comment;
    }

    public static class CommodityFeatures implements Serializable {
        public List<String> features;
        public String sellingPoint;
    }
}
