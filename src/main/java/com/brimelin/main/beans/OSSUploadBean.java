/*
 * Holds a single upload URL string.
 */
package com.brimelin.main.beans;

public class OSSUploadBean {
    public String uploadUrl;
}
