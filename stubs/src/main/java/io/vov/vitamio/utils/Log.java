/*
 * Stand-in for io.vov.vitamio.utils.Log (Vitamio's logger, not served by any registry): a small
 * working replacement written from its callers in this project, handing each message on to
 * android.util.Log. Not the library's own code.
 */
package io.vov.vitamio.utils;

public class Log {

    private static final String TAG = "Vitamio";

    /** Logs a message under the default tag. */
    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    /** Logs any value (text, number, flag) under the given tag. */
    public static void d(String tag, Object msg) {
        android.util.Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
