/*
 * Stand-in for com.bigkoo.alertview.AlertView (the AlertView library is not served by any
 * registry): a small working replacement written for this app from its callers, not the library's
 * own code. It shows a real dialog, centred (Alert) or at the bottom (ActionSheet), with an
 * optional title and message, one row per item (destructive items first, in red, then the others)
 * and a cancel row, and calls the listener with the touched item's index (-1 for cancel).
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    /** Alerts on screen, latest last, so that the back key closes the top one. */
    private static final List<AlertView> SHOWING = new ArrayList<>();

    private final Dialog dialog;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = dp(context, 12);
        root.setPadding(pad, pad, pad, pad);

        if (title != null) {
            TextView tv = row(context, title, Color.BLACK, 18);
            tv.setClickable(false);
            root.addView(tv);
        }
        if (msg != null) {
            TextView tv = row(context, msg, Color.DKGRAY, 15);
            tv.setClickable(false);
            root.addView(tv);
        }
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                root.addView(item(context, item, Color.RED, position++));
            }
        }
        if (others != null) {
            for (String item : others) {
                root.addView(item(context, item, Color.rgb(0x20, 0x60, 0xC0), position++));
            }
        }
        if (cancel != null) {
            root.addView(item(context, cancel, Color.GRAY, CANCELPOSITION));
        }
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.setOnDismissListener(d -> SHOWING.remove(AlertView.this));
    }

    private TextView item(Context context, String text, int color, final int position) {
        TextView tv = row(context, text, color, 17);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        return tv;
    }

    private static TextView row(Context context, String text, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        int pad = dp(context, 10);
        tv.setPadding(pad, pad, pad, pad);
        tv.setClickable(true);
        return tv;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether touching outside or pressing back closes the alert. */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        if (!SHOWING.contains(this)) {
            SHOWING.add(this);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Lets an Activity hand its keys to the alerts: back closes the top alert on screen and
     * returns true; any other key, or no alert showing, returns false.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !SHOWING.isEmpty()) {
            SHOWING.get(SHOWING.size() - 1).dismiss();
            return true;
        }
        return false;
    }
}
