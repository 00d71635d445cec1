package com.brimelin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.brimelin.application.MyMusicHomeApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * Where the app keeps its files (all under one root folder that "clear cache" empties), and
 * small file helpers.
 */
public class FileUtils {

    private static final String DIR_ADVERT = "advert";
    private static final String DIR_BITMAP = "bitmap";
    private static final String DIR_PHOTOGRAPH = "photograph";
    private static final String DIR_RECORD = "record";
    private static final String DIR_INSTRUCTIONAL_VIDEO = "instructional";
    /** Relative to external storage, as universal-image-loader's StorageUtils expects. */
    private static final String IMAGE_LOADER_DIR = "brimelin/imageloader";

    private static final String RECORD_VIDEO_FILE = "record_video.mp4";
    private static final String RECORD_AUDIO_FILE = "record_audio.aac";
    private static final String AUDIO_HEAD_IMAGE_FILE = "audio_head.jpg";
    private static final String USER_HEAD_IMAGE_FILE = "user_head.jpg";
    private static final String USER_CUT_HEAD_IMAGE_FILE = "user_cut_head.jpg";

    /** The app's own root folder: app-specific external storage, or internal storage. */
    public static String getRootFileDirSavePath() {
        Context context = MyMusicHomeApp.getAppContext();
        File root = null;
        if (context != null) {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        if (root == null) {
            root = new File(System.getProperty("java.io.tmpdir"), "brimelin");
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    private static String dir(String name) {
        File dir = new File(getRootFileDirSavePath(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getImageLoaderDirSavePath() {
        return IMAGE_LOADER_DIR;
    }

    /** Folder of downloaded advert files, ending with a separator. */
    public static String getAdverDirSavePath() {
        return dir(DIR_ADVERT) + File.separator;
    }

    /** Local file name of an advert image, made from its resource key. */
    public static String addAderImageFileNamePostfix(String resource) {
        return safeName(resource) + ".jpg";
    }

    /** Local file name of an advert video, made from its resource key. */
    public static String addAderVideoFileNamePostfix(String resource) {
        return safeName(resource) + ".mp4";
    }

    private static String safeName(String resource) {
        if (resource == null) return "";
        return resource.trim().replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static String getInstructionalVideoSaveFileDirPath() {
        return dir(DIR_INSTRUCTIONAL_VIDEO);
    }

    public static String getRecordVideoFilePath() {
        return dir(DIR_RECORD) + File.separator + RECORD_VIDEO_FILE;
    }

    public static String getRecordAudioFilePath() {
        return dir(DIR_RECORD) + File.separator + RECORD_AUDIO_FILE;
    }

    /** Where the camera writes a cover photo taken for a post. */
    public static String getAudioHeadImagePath() {
        return getPhotographSavaPath(AUDIO_HEAD_IMAGE_FILE);
    }

    /** Where the camera writes a new profile photo. */
    public static String getUserHeadImagePath() {
        return getPhotographSavaPath(USER_HEAD_IMAGE_FILE);
    }

    public static String getUserCutHeadImageFileName() {
        return USER_CUT_HEAD_IMAGE_FILE;
    }

    /** The cropped profile photo (saved by PhotoUtils.savePictureToSdCard under its file name). */
    public static String getUserCutHeadImagePath() {
        return getPhotographSavaPath(getUserCutHeadImageFileName());
    }

    /** Full path of a file of the given name in the photo folder. */
    public static String getPhotographSavaPath(String fileName) {
        return dir(DIR_PHOTOGRAPH) + File.separator + fileName;
    }

    /** Full path of a file of the given name in the bitmap folder. */
    public static String getBitmapSavaPath(String fileName) {
        return dir(DIR_BITMAP) + File.separator + fileName;
    }

    /** Saves the bitmap as a JPEG in the bitmap folder and returns its path (null on failure). */
    public static String getBitmapSavaPath(Bitmap bitmap) {
        if (bitmap == null) return null;
        String path = getBitmapSavaPath(System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            LogUtils.e("getBitmapSavaPath " + e);
            return null;
        }
    }

    /** Empties the bitmap folder. */
    public static void deleteBitmapDir() {
        deleteContents(new File(getRootFileDirSavePath(), DIR_BITMAP));
    }

    /** Empties the app's root folder. */
    public static void clearCache() {
        deleteContents(new File(getRootFileDirSavePath()));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    public static boolean deleteFile(String path) {
        if (StringUtils.isEmpty(path)) return false;
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean isFileExist(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileIsExists(String path) {
        return !StringUtils.isEmpty(path) && new File(path).isFile();
    }

    /** True if the file is missing or has no content. */
    public static boolean isEmptyFile(String path) {
        if (StringUtils.isEmpty(path)) return true;
        File file = new File(path);
        return !file.isFile() || file.length() == 0;
    }

    /** A frame from the video near its start, or null if it cannot be read. */
    public static Bitmap getVideoThumb(String path) {
        if (!fileIsExists(path)) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            LogUtils.e("getVideoThumb " + e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the stream to path/fileName (creating the folder) and closes it. Returns the written
     * file's path, or null if nothing could be written.
     */
    public static String write2SDFromInput(String path, String fileName, InputStream input) {
        if (input == null) return null;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("write2SDFromInput " + e);
            file.delete();
            return null;
        }
    }

    /** The size of a file, formatted ("0B" when it is missing). */
    public static String getFormartFileSize(String path) {
        if (StringUtils.isEmpty(path)) return formatSize(0);
        return formatSize(new File(path).length());
    }

    /** The total size of a file or of everything in a folder, formatted. */
    public static String getFileOrFilesSize(String path) {
        if (StringUtils.isEmpty(path)) return formatSize(0);
        return formatSize(sizeOf(new File(path)));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }
}
