/*
 * Reports whether an Activity reference is non-null and not finishing.
 */
package com.brimelin.utils;

import android.app.Activity;

public class ActivityUtils {
    /**
     * 判断当前activity是否存在
     */
    public static boolean isAlive(Activity activity){
        return activity != null && !activity.isFinishing();
    }
}
