package com.brimelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.brimelin.R;
import com.brimelin.Widget.ColorfulRingProgressView;

/**
 * Upload progress dialog of the release screens: a ring with the percentage, shown while a post's
 * files upload. One at a time; back does not close it.
 */
public class UpLoadProgerssDialogUtils {

    private static final int PROGRESS_MAX = 100;

    private static Dialog mDialog;
    private static ColorfulRingProgressView mProgressView;
    private static int mProgress = 0;

    public static void showDialog(Activity activity) {
        dismiassDialog();
        mDialog = new Dialog(activity, R.style.Transparent);
        mDialog.setCancelable(false);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View contentView = LayoutInflater.from(activity).inflate(R.layout.upload_progress_dialog, null);
        mProgressView = contentView.findViewById(R.id.upload_progress_view);
        mDialog.setContentView(contentView);
        setProgress(0);
        mDialog.show();
    }

    /** Current progress, 0 to getProgerssMax(). */
    public static int getProgerss() {
        return mProgress;
    }

    public static int getProgerssMax() {
        return PROGRESS_MAX;
    }

    /** Sets the progress, clamped to 0..getProgerssMax(), and shows it as a percentage. */
    public static void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(PROGRESS_MAX, progress));
        if (mProgressView != null) {
            mProgressView.setPercent(mProgress * 100 / PROGRESS_MAX);
        }
    }

    /** Closes the dialog, if one is showing, and resets the progress. */
    public static void dismiassDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mProgressView = null;
        mProgress = 0;
    }
}
