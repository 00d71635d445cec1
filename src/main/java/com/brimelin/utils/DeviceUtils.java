package com.brimelin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.brimelin.application.MyMusicHomeApp;

import java.util.UUID;

/**
 * Device and app facts: screen size, app version, a stable device id, network state.
 */
public class DeviceUtils {

    private static final String SP_NAME = "device_info";
    private static final String KEY_DEVICE_ID = "unique_device_id";
    private static String sDeviceId;

    private static Context context() {
        return MyMusicHomeApp.getAppContext();
    }

    private static DisplayMetrics displayMetrics() {
        Context context = context();
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public static int getDisplayWidth() {
        return displayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getDisplayHeight() {
        return displayMetrics().heightPixels;
    }

    private static PackageInfo packageInfo() {
        Context context = context();
        if (context == null) return null;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's version code as text ("0" when it cannot be read). */
    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /** The app's version name ("" when it cannot be read). */
    public static String getAppVersonName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * A stable id for this installation: the system's ANDROID_ID, or else a random id made once
     * and kept in preferences.
     */
    public static synchronized String getUniqueDeviceId() {
        if (sDeviceId != null) return sDeviceId;
        Context context = context();
        if (context == null) {
            return UUID.randomUUID().toString().replace("-", "");
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            sDeviceId = androidId;
            return sDeviceId;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(KEY_DEVICE_ID, null);
        if (stored == null) {
            stored = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_DEVICE_ID, stored).apply();
        }
        sDeviceId = stored;
        return sDeviceId;
    }

    /** True if the device has a camera flash. */
    public static boolean isSupportCameraLedFlash(PackageManager pm) {
        return pm != null && pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** True if a network connection is up. */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Keeps the screen on while the activity's window is shown. */
    public static void keepScreenOn(Activity activity) {
        if (activity == null) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
