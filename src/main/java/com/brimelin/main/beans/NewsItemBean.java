/*
 * News item with category, author, tags, title, publish times and detail link. covers holds an
 * image type and a list of images.
 */
package com.brimelin.main.beans;

import java.util.List;

public class NewsItemBean {

    public String category;
    public Author author;
    public String contentId;
    public String contentType;
    public Cover covers;
    public List<String> tags;
    public String title;
    public String publishTime;
    public String originalPublishTime;
    public String detailLink;

    public static class Author
    {
        public String authorId;
        public String name;
        public String link;
    }

    public static class Cover
    {
        public int imgType;
        public List<Img> imgs;
    }

    /**
     * One cover image: its URL with an int width and height.
     */
    public static class Img
    {
        public String url;
        public int width;
        public int height;
    }
}
