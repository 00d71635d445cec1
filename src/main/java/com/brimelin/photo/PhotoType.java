/*
 * Picks whether the album screen reads the image or the video collection.
 */
package com.brimelin.photo;

public enum PhotoType {
    Video,Image
}
