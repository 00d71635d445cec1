/*
 * Extracts the zip on a worker thread and reports to the listener on the main thread, in the same
 * way as the download task. onStart runs on the caller, onFinish is posted once extract returns,
 * and the volatile cancelled flag gates each posted callback. extract makes two passes over the
 * entries: the first sums uncompressed sizes for the percent, the second writes the files. A
 * cancel is seen only between entries.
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
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip file into a folder on its own thread. Entries that would land outside the
 * folder (names with "..") are refused.
 */
public class ZipExtractorTask {
    private final File zipFile;
    private final File outDir;
    private final DownLoaderManager.DownLoaderListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    ZipExtractorTask(File zipFile, File outDir, DownLoaderManager.DownLoaderListener listener) {
        this.zipFile = zipFile;
        this.outDir = outDir;
        this.listener = listener;
    }

    void start() {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = extract();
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
        }, "ZipExtractorTask").start();
    }

    /** Stops after the entry being written; the listener hears nothing more. */
    public void cancle() {
        cancelled = true;
    }

    private boolean extract() {
        try (ZipFile zip = new ZipFile(zipFile)) {
            // The trailing separator makes the prefix check match whole folder names, so a sibling
            // folder such as out2 does not pass for out.
            String root = outDir.getCanonicalPath() + File.separator;
            long total = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                // getSize is -1 when unknown, and such entries add 0; if every size is unknown,
                // total stays 0 and no progress is reported.
                total += Math.max(0, e.nextElement().getSize());
            }
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[16 * 1024];
            // cancelled is checked only here, so the entry in progress is written in full before
            // the loop stops.
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements() && !cancelled; ) {
                ZipEntry entry = e.nextElement();
                File out = new File(outDir, entry.getName());
                // The canonical path resolves ".." and symlinks. A directory entry gets a
                // separator appended so that the folder itself, whose canonical path lacks one,
                // still matches root. One entry outside the folder fails the whole extraction, and
                // entries already written stay on disk.
                if (!(out.getCanonicalPath() + (entry.isDirectory() ? File.separator : "")).startsWith(root)) {
                    LogUtils.e("ZipExtractorTask  entry outside the folder: " + entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    // Directory entries only create folders; nothing is written or counted for
                    // them.
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    return false;
                }
                // FileOutputStream truncates, so an existing file of the same name is overwritten.
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                        done += n;
                    }
                }
                if (total > 0) {
                    // done counts bytes actually read, which can exceed total when some entry
                    // sizes were unknown, hence the cap at 100. Example: 3 MB of 12 MB gives 25.
                    // Progress is updated once per entry, not per buffer.
                    final int percent = (int) Math.min(100, done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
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
            }
            // A cancel ends the loop normally, so this returns false instead of reporting success.
            return !cancelled;
        } catch (IOException e) {
            // A missing or unreadable zip, or a failed write, ends here as false.
            LogUtils.e("ZipExtractorTask  " + zipFile + "  " + e);
            return false;
        }
    }
}
