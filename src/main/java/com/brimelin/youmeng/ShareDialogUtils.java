/*
 * Shows a share dialog through static helpers and tears it down again. showDialog stores the
 * activity, a new dialog and a UMHelper in static fields, then inflates the share layout and wires
 * its root and three option rows. Each of those clicks goes to dismiassDialog, which closes the
 * dialog if it is showing and then clears all three fields through release.
 */
package com.brimelin.youmeng;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brimelin.R;
import com.brimelin.utils.LogUtils;

public class ShareDialogUtils {

    private static Dialog mDialog;
    private static UMHelper mUMHelper;
    private static Activity mActivity;

    /**
     * Overwrites the static fields on each call, so only the most recently shown dialog is
     * tracked.
     */
    public static void showDialog(Activity mActivity, String title, String content, String url, String pictureUrl) {
        ShareDialogUtils.mActivity = mActivity;
        mDialog = new Dialog(mActivity, R.style.Transparent);
        mUMHelper=new UMHelper(mActivity);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.share_dialog, null);
        LinearLayout weChatLl = (LinearLayout) inflate.findViewById(R.id.wechat_ll);
        LinearLayout friendLl = (LinearLayout) inflate.findViewById(R.id.friend_ll);
        LinearLayout blogLl = (LinearLayout) inflate.findViewById(R.id.blog_ll);
        // Taps on the inflated root outside the option rows also dismiss the dialog.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiassDialog();
            }
        });
        weChatLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiassDialog();
            }
        });
        friendLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiassDialog();
            }
        });
        blogLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiassDialog();
            }
        });
        mDialog.setContentView(inflate);
        mDialog.show();

    }

    public static void dismiassDialog() {
        // After release has run, mDialog is null, so a later call skips dismiss and only clears
        // the fields again.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        release();
        LogUtils.e("5555555555   ");
    }
    /**
     * Drops the static references so the activity is not held after the dialog closes.
     */
    private static void release() {
        mActivity=null;
        mDialog=null;
        mUMHelper=null;
    }

}
