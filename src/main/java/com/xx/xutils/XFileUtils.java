package com.xx.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for captured photos and videos: where to keep them and how to hand them to the
 * system gallery.
 */
public class XFileUtils {

    private static final String TAG = "XFileUtils";

    /**
     * The app's own album folder (created if needed): the app-specific pictures folder on external
     * storage, or the internal files folder when external storage is not available.
     */
    public static String getAlbumPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Writes the bitmap as a JPEG to filePath, creating its folder. Returns false on failure. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) return false;
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmapToFile " + filePath, e);
            return false;
        }
    }

    /** Adds the image file to the system gallery. */
    public static void saveImageToPhoto(Context context, String filePath) {
        saveToGallery(context, filePath, "image/jpeg", false);
    }

    /** Adds the video file to the system gallery. */
    public static void saveVideoToPhoto(Context context, String filePath) {
        saveToGallery(context, filePath, "video/mp4", true);
    }

    private static void saveToGallery(Context context, String filePath, String mimeType, boolean video) {
        if (context == null || filePath == null) return;
        File file = new File(filePath);
        if (!file.exists()) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) return;
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) return;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.w(TAG, "saveToGallery " + filePath, e);
            context.getContentResolver().delete(uri, null, null);
        }
    }
}
