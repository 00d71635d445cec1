/*
 * Runs one HTTP download on a new thread and reports to the listener on the main thread through a
 * Handler on the main looper. start calls onStart on the caller's thread, then the worker runs
 * download and posts onFinish; progress is posted as a percent only when the percent changes. The
 * volatile cancelled flag is shared by the worker and the main thread: it stops the read loop and
 * is checked again inside each posted runnable, so a cancel made before delivery suppresses the
 * callback.
 */
package com.brimelin.downLoader;

import android.os.Handler;
import android.os.Looper;

import com.brimelin.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP on its own thread. The data goes to a ".part" file that replaces
 * the target only when complete, so an interrupted download never leaves a truncated file.
 */
public class DownLoaderTask {
    private final String url;
    private final File target;
    private final DownLoaderManager.DownLoaderListener listener;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread built
     * the task.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    DownLoaderTask(String url, File target, DownLoaderManager.DownLoaderListener listener) {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    void start() {
        // onStart runs synchronously before the worker thread exists, so it comes before every
        // progress and finish callback.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = download();
                // Checked twice: here to skip posting, and again in the runnable, because cancle
                // may be called after the post but before it runs.
                if (!cancelled) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!cancelled) {
                                listener.onFinish(success);
                            }
                        }
                    });
                }
            }
        }, "DownLoaderTask").start();
    }

    /** Stops the download; the listener hears nothing more. */
    public void cancle() {
        cancelled = true;
    }

    private boolean download() {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        boolean success = false;
        try {
            File dir = target.getParentFile();
            // Fails when the parent folder is missing and cannot be created; a null parent means
            // the target has no folder part.
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status outside 200 to 299 fails; for example 404 / 100 is 4 and 204 / 100 is 2.
            if (connection.getResponseCode() / 100 != 2) {
                LogUtils.e("DownLoaderTask  HTTP " + connection.getResponseCode() + " for " + url);
                return false;
            }
            // This is -1 when the server sends no length; total > 0 then fails and no progress is
            // posted.
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // Example: 5,000 of 20,000 bytes gives 25; the lastPercent check posts
                        // each percent at most once instead of once per 16 KB read.
                        final int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            postProgress(percent);
                        }
                    }
                }
            }
            // A cancel leaves the loop without an error, so this check keeps a partial file from
            // being renamed into place.
            if (cancelled) {
                return false;
            }
            // The old target is removed first so the rename does not meet an existing file.
            if (target.exists() && !target.delete()) {
                return false;
            }
            success = part.renameTo(target);
            return success;
        } catch (IOException e) {
            LogUtils.e("DownLoaderTask  " + url + "  " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // success is set only by a successful rename, so every early return, exception or
            // cancel deletes the leftover part file.
            if (!success) {
                part.delete();
            }
        }
    }

    private void postProgress(final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    listener.onProgress(percent);
                }
            }
        });
    }
}
