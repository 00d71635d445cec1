/*
 * Keeps one full-screen loading dialog in static fields: showDialog first dismisses and clears any
 * earlier dialog, then builds a non-cancelable one from load_progress_dialog and shows it;
 * dismiassDialog closes it and drops the stored activity and dialog.
 */
package com.brimelin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.brimelin.R;

public class LoadProgerssDialogUtils {
    private static Activity mActivity;
    private static Dialog mDialog;

    public static void showDialog(Activity activity) {
        // Closing the previous dialog first means at most one dialog is tracked, so the static
        // fields are never overwritten while an older dialog stays on screen.
        dismiassDialog();
        mActivity = activity;
        mDialog = new Dialog(mActivity, R.style.Transparent);
        mDialog.setCancelable(false);
        // Returns true for the first back-key event (repeat count 0), which consumes it; every
        // other key returns false and gets default handling.
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //防止后退键关闭弹窗
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.load_progress_dialog, null);
        mDialog.setContentView(contentView);
        mDialog.show();


    }

    public static void dismiassDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Runs even when nothing is showing, so the references are cleared after every call.
        release();
    }

    private static void release() {
        mActivity = null;
        mDialog = null;
    }
}
