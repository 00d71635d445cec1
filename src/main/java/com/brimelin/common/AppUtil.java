/*
 * Static helpers that depend on a stored Application: they convert dp/sp to pixels, read screen
 * size and density, parse server time strings and turn a time into relative text. setApplication
 * must run before any other method, since each one reads the application field.
 */
package com.brimelin.common;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtil {

    static Application application;

    public static void setApplication(Application a) {
        application = a;
    }

    public static Application getApplication() {
        return application;
    }

    public static int dp2px(float dp) {
        final float scale = application.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, application.getResources().getDisplayMetrics());
    }

    public static int getScreenW(){
        int screenWidth,screenHeight;
        DisplayMetrics dm=new DisplayMetrics();
        Display display=((WindowManager)(application.getSystemService( Context.WINDOW_SERVICE))).getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        return screenWidth;
    }
    public static int getScreenH(){
        int screenWidth,screenHeight;
        DisplayMetrics dm=new DisplayMetrics();
        Display display=((WindowManager)(application.getSystemService( Context.WINDOW_SERVICE))).getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        return screenHeight;
    }
    public static int getScreenDensity(){
        DisplayMetrics dm=new DisplayMetrics();
        Display display=((WindowManager)(application.getSystemService( Context.WINDOW_SERVICE))).getDefaultDisplay();
        display.getMetrics(dm);
        return dm.densityDpi;
    }

    /**
     * Parses in the GMT+8 time zone, using "yyyy-MM-dd HH:mm:ss" when no format is given. The
     * result is null when parsing throws.
     */
    public static Date parseServerTime(String time, String dateFormat) {
        if (dateFormat == null || dateFormat.isEmpty()) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.CHINESE);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (Exception e) {
        }
        return date;
    }


    private static final long minute = 60 * 1000;
    private static final long hour = 60 * minute;
    private static final long day = 24 * hour;
    /**
     * A month is fixed at 31 days, so year is 12 × 31 = 372 days.
     */
    private static final long month = 31 * day;
    private static final long year = 12 * month;

    public static String getTimeFormatText(String time) {
        return getTimeFormatText(parseServerTime(time, null));
    }

    /**
     * A null time, for example from a failed parse, returns a fixed text. Older than a year prints
     * the full date, older than a day prints month and day, and shorter ages print whole hours or
     * minutes. For example, 3h20m gives 3 hours, since integer division drops the rest. Under a
     * minute, and at exact boundaries, it prints the "just now" text.
     */
    public static String getTimeFormatText(Date time) {
        if (time == null) {
            return "公元前";
        }
        long delta = new Date().getTime() - time.getTime();
        if (delta > year) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            return sdf.format(time);
        }
        if (delta > day && delta < year) {
            long day = delta / (24 * 60 * 60 * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
            return sdf.format(time);
        }
        if (delta > hour && delta < day) {
            return (delta / hour) + "小时前";
        }
        if (delta > minute && delta < hour) {
            return (delta / (60 * 1000)) + "分钟前";
        }
        return "刚刚";
    }
}
