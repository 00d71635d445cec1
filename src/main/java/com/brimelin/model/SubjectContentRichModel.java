/*
 * Pairs a block's type code with a DataBean that holds title, text, image and video strings. Both
 * classes are Serializable, so a block can travel inside a serialized post.
 */
package com.brimelin.model;

import java.io.Serializable;

/**
 * A block of a long graphic post: type 1 text, 2 image, 3 video, with its data.
 */
public class SubjectContentRichModel implements Serializable {

    /**
     * A plain int; values other than 1, 2 or 3 get no mapping in this class.
     */
    private int type;
    private DataBean data;

    public int getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String title;
        private String text;
        private String image;
        private String video;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }
    }
}
