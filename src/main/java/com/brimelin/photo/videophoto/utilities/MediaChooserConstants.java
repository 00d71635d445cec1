package com.brimelin.photo.videophoto.utilities;

import java.io.File;

/**
 * Limits of the media pickers.
 */
public class MediaChooserConstants {

    /**
     * Largest video, in MB, that may be picked for a post.
     */
    public static int SELECTED_VIDEO_SIZE_IN_MB = 30;

    /**
     * Size of the file in MB (1 MB = 1024 * 1024 bytes), or in KB when inMB is false; 0 when
     * the file does not exist.
     */
    public static double ChekcMediaFileSize(File file, boolean inMB) {
        if (file == null || !file.exists()) {
            return 0;
        }
        double kb = file.length() / 1024.0;
        return inMB ? kb / 1024.0 : kb;
    }
}
