/*
 * Holds a fixed default title and an image list that the constructor seeds with one entry.
 */
package com.brimelin.main.course2.bean;

import java.util.ArrayList;
import java.util.List;

public class CourseHeadBean {

    public String title = "早上好\n准备今天的摇滚了吗";
    public List<String> images;

    public CourseHeadBean() {

        images = new ArrayList<>();
        images.add("aaa");
    }
}
