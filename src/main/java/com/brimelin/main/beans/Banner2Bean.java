/*
 * Banner entry holding display text and a picture URL.
 */
package com.brimelin.main.beans;

public class Banner2Bean {
    public String text;
    public String picUrl;
}
