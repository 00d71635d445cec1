/*
 * Banner entry holding a title and a URL string.
 */
package com.brimelin.main.beans;

public class BannerBean {
    public String title;
    public String url;
}
