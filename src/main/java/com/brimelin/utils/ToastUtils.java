package com.brimelin.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.application.MyMusicHomeApp;

/**
 * Toast utils
 */
public final class ToastUtils {
    // Avoid create a new instance
    private ToastUtils() {
    }

    /**
     * Display a String of toast short show
     *
     * @param resId string resource ID
     */
    public static void shortToast(int resId) {
        // Overloads without a Context take it from MyMusicHomeApp.getAppContext(). A Context
        // passed in resolves resIds through its own resources; an unknown id throws.
        shortToast(MyMusicHomeApp.getAppContext(), resId);
    }

    /**
     * Display a String of toast short show
     *
     * @param str string
     */
    public static void shortToast(String str) {
        shortToast(MyMusicHomeApp.getAppContext(), str);
    }

    /**
     * Display a String of toast long show
     *
     * @param resId string resource ID
     */
    public static void longToast(int resId) {
        longToast(MyMusicHomeApp.getAppContext(), resId);
    }

    /**
     * Display a String of toast long show
     *
     * @param str string
     */
    public static void longToast(String str) {
        longToast(MyMusicHomeApp.getAppContext(), str);
    }

    /**
     * Display a String of toast short show
     *
     * @param resId string resource ID
     */
    public static void shortToast(Context context, int resId) {
        shortToast(context, context.getResources().getString(resId));
    }

    /**
     * Display a String of toast short show
     *
     * @param str string
     */
    public static void shortToast(Context context, String str) {
        showToastInCenter(context, str, Toast.LENGTH_SHORT);
    }

    /**
     * Display a String of toast long show
     *
     * @param resId string resource ID
     */
    public static void longToast(Context context, int resId) {
        showToastInCenter(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * Display a String of toast long show
     *
     * @param str string
     */
    public static void longToast(Context context, String str) {
        showToastInCenter(context, str, Toast.LENGTH_LONG);
    }


    /**
     * A new Toast and view are built on every call, so rapid calls queue up. The Toast constructor
     * needs a Looper on the calling thread, normally the main one. Inflating with a null parent
     * drops the root's layout params.
     */
    private static void showToastInCenter(Context context, String strMessage, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.toast_tv);
        textView.setText(strMessage);
        toast.setView(layout);
        toast.show();
    }
}
