package com.brimelin.downLoader;

import android.app.Activity;
import android.app.ProgressDialog;

import com.brimelin.R;
import com.brimelin.utils.ToastUtils;

import java.io.File;

/**
 * Starts downloads and zip extractions on background threads and reports them, on the main
 * thread, to a {@link DownLoaderListener}.
 */
public final class DownLoaderManager {

    private DownLoaderManager() {
    }

    /** What a task reports, always on the main thread. */
    public interface DownLoaderListener {
        void onStart();

        void onProgress(int percent);

        void onFinish(boolean success);
    }

    /** A listener that only wants to hear of success, through {@link #onPostExecuteShowDialog()}. */
    public static class DefaultDownLoaderListener implements DownLoaderListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int percent) {
        }

        @Override
        public void onFinish(boolean success) {
            if (success) {
                onPostExecuteShowDialog();
            }
        }

        /** Called when the task has succeeded. */
        public void onPostExecuteShowDialog() {
        }
    }

    /** Downloads url into dirPath/fileName, replacing an older file of that name. */
    public static DownLoaderTask downLoaderTask(String url, String dirPath, String fileName, DownLoaderListener listener) {
        DownLoaderTask task = new DownLoaderTask(url, new File(dirPath, fileName), listener);
        task.start();
        return task;
    }

    /** Extracts the zip file at zipPath into outDirPath. */
    public static ZipExtractorTask zipExtractorTask(String zipPath, String outDirPath, DownLoaderListener listener) {
        ZipExtractorTask task = new ZipExtractorTask(new File(zipPath), new File(outDirPath), listener);
        task.start();
        return task;
    }

    /**
     * Wraps a listener with a progress dialog shown while the task runs.
     *
     * @param extracting whether the task extracts (true) or downloads (false); sets the message
     * @param cancelable whether the back key may hide the dialog (the task goes on)
     */
    public static DownLoaderListener getDownLoadTaskListenerWithProgressDialog(final Activity activity, final boolean extracting,
                                                                               final boolean cancelable, final DefaultDownLoaderListener listener) {
        return new DownLoaderListener() {
            private ProgressDialog dialog;

            @Override
            public void onStart() {
                if (!activity.isFinishing()) {
                    dialog = new ProgressDialog(activity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setMax(100);
                    dialog.setMessage(activity.getString(extracting ? R.string.downloader_extracting : R.string.downloader_downloading));
                    dialog.setCancelable(cancelable);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                listener.onStart();
            }

            @Override
            public void onProgress(int percent) {
                if (dialog != null) {
                    dialog.setProgress(percent);
                }
                listener.onProgress(percent);
            }

            @Override
            public void onFinish(boolean success) {
                if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
                if (!success) {
                    ToastUtils.shortToast(extracting ? R.string.downloader_extract_failed : R.string.downloader_download_failed);
                }
                listener.onFinish(success);
            }
        };
    }
}
