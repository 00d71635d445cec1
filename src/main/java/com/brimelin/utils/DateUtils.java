/*
 * Formatting helpers for dates and durations, producing Chinese relative-time labels, weekday
 * names and pattern-based strings. The ForMat methods take epoch milliseconds as a decimal string,
 * return a fixed error text for null or empty input, and print the date and the result to standard
 * output. Each call builds its own SimpleDateFormat, which uses the default locale and time zone.
 */
package com.brimelin.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 格式化发布时间
     */
    public static String getLastTime(long createTime) {
        StringBuffer lastTime = new StringBuffer();
        long nowTime = System.currentTimeMillis();
        // createTime is epoch milliseconds; a future time gives a negative difference, every unit
        // fails its test, and the result is 刚刚.
        long difference = nowTime - createTime;
        final long sec = 1000;// 1000毫秒
        // 差过x秒,diff从毫秒变成秒
        long diffS = (long) Math.ceil(difference / sec);
        // 差过x分钟,diff从毫秒变成分钟
        long diffM = (long) Math.ceil(difference / 60 / 1000f);
        // 差过x小时,diff从毫秒变成小时
        long diffH = (long) Math.ceil(difference / 60 / 60 / 1000f);
        // 差过x天,diff从毫秒变成天
        long diffD = (long) Math.ceil(difference / 24 / 60 / 60 / 1000f);
        // Each unit branch is taken only when its rounded-up count exceeds 1: 90,000 ms gives
        // diffS 90, diffM 2, diffH 1 and diffD 1, so the minute branch yields 2分钟前.
        if (diffD - 1 > 0) { // 超过1天，以天计
            // Years and months are whole multiples of 365 and 30 days, so 400 days gives 1年 and 45
            // days gives 1月.
            if (diffD >= 365) {
                lastTime.append((diffD / 365) + "年");
            } else if (diffD >= 30) {
                lastTime.append((diffD / 30) + "月");
            } else {
                lastTime.append(diffD + "天");
            }
        } else if (diffH - 1 > 0) {
            // Exactly one day, 86,400,000 ms, gives diffD 1 and diffH 24, so it reaches this
            // branch and reads 1天.
            if (diffH >= 24) {
                lastTime.append("1天");
            } else {
                lastTime.append(diffH + "小时");
            }
        } else if (diffM - 1 > 0) {
            // Between 59 and 60 minutes, diffM is 60 while diffH is still 1, so the hour branch is
            // skipped and this prints 1小时.
            if (diffM == 60) {
                lastTime.append("1小时");
            } else {
                lastTime.append(diffM + "分钟");
            }
        } else if (diffS - 1 > 0) {
            if (diffS == 60) {
                lastTime.append("1分钟");
            } else {
                lastTime.append(diffS + "秒");
            }

        } else {
            lastTime.append("刚刚");
        }
        // Every label except 刚刚 gets the 前 suffix.
        if (!lastTime.toString().equals("刚刚")) {
            lastTime.append("前");
        }
        return lastTime.toString();
    }

    public static String getweekDayByDay(String date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        // The input is year/month/day separated by slashes, with a 1-based month that is lowered
        // by 1 for Calendar; too few parts or non-numeric parts throw.
        String[] dates = date.split("/");
        calendar.set(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]) - 1, Integer.valueOf(dates[2]));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // that starts with 周日.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    public static String getDateToString(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    public static String getDateToString(Date date, String matchStr) {
        SimpleDateFormat sf = new SimpleDateFormat(matchStr);
        return sf.format(date);
    }

    public static String ForMatDates(String s) {

        if (s == null || s.equals("")) {
            return "时间有误";
        } else {
            // 声明保存日期时间的变量
            long lcc_time = Long.parseLong(s);
            Date date = new Date(lcc_time);
            System.out.println(date);
            // 转换日期时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            System.out.println(sdf.format(date));
            return sdf.format(date);
        }
    }

    public static String ForMatDate(String s, String type) {
        if (s == null || s.equals("")) {
            return "时间有误";
        } else {
            // 声明保存日期时间的变量
            long lcc_time = Long.parseLong(s);
            Date date = new Date(lcc_time);
            System.out.println(date);
            // 转换日期时间
            SimpleDateFormat sdf = new SimpleDateFormat(type);
            System.out.println(sdf.format(date));
            return sdf.format(date);
        }
    }

    public static String ForMatDate(String s) {
        if (s == null || s.equals("")) {
            return "时间有误";
        } else {
            // 声明保存日期时间的变量
            long lcc_time = Long.parseLong(s);
            Date date = new Date(lcc_time);
            System.out.println(date);
            // 转换日期时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            System.out.println(sdf.format(date));
            return sdf.format(date);
        }
    }

    public static String ForMatDateDetails(String s) {
        if (s == null || s.equals("")) {
            return "时间有误";
        } else {
            // 声明保存日期时间的变量
            long lcc_time = Long.parseLong(s);
            Date date = new Date(lcc_time);
            System.out.println(date);
            // 转换日期时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            System.out.println(sdf.format(date));
            return sdf.format(date);
        }
    }

    public static String ForMatDateChina(String s) {
        // On top of null and empty, the literal text "null" also returns the error label here.
        if (s == null || s.equals("") || s.equals("null")) {
            return "时间错误";
        } else {
            // 声明保存日期时间的变量
            long lcc_time = Long.parseLong(s);
            Date date = new Date(lcc_time);
            System.out.println(date);
            // 转换日期时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            System.out.println(sdf.format(date));
            return sdf.format(date);
        }
    }

    // 时长格式 时:分:秒
    public static String formatDate(int time) {
        // time is int milliseconds, so the largest value it can hold is about 596 hours.
        int mi = 0, ss = 0, ms = 0;
        StringBuilder u = null;
        // 3,725,000 ms gives 1 hour, a remainder of 125,000 ms, 2 minutes and 5 seconds:
        // "01:02:05".
        ms = time / (1000 * 60 * 60);//换算成小时
        int i = time - ms * 60 * 60 * 1000;
        mi = i / (1000 * 60); // 换算成分钟
        i = (time - ms * 60 * 60 * 1000 - mi * 60 * 1000);
        ss = i / 1000; // 换算成秒
        u = new StringBuilder();
        u.append(String.format("%02d:%02d:%02d", ms, mi, ss));
        return u.toString();
    }

    public static String simpFormatDate(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millis);
        String strTime = sdf.format(date);
        return strTime;
    }

    public static String formatDateold(int time) {
        int mi = 0, ss = 0, ms = 0;
        StringBuilder u = null;
        ms = time / (1000 * 60 * 60);//换算成小时
        int i = time - ms * 60 * 60 * 1000;
        mi = i / (1000 * 60); // 换算成分钟
        i = (time - ms * 60 * 60 * 1000 - mi * 60 * 1000);
        ss = i / 1000; // 换算成秒
        u = new StringBuilder();
        // Under an hour the hour field is dropped, so 125,000 ms gives "02:05", while 3,725,000 ms
        // still gives "01:02:05".
        if (ms == 0) {
            u.append(String.format("%02d:%02d", mi, ss));
        } else {
            u.append(String.format("%02d:%02d:%02d", ms, mi, ss));
        }
        return u.toString();
    }

    public static String formatMinuteSecondsTime(long milliseconds) {
        // Minutes are not capped at 60, so 3,725,000 ms gives "62:05".
        long m = milliseconds / 60000;
        long s = (milliseconds - m * 60 * 1000) / 1000;
        return String.format("%02d:%02d", m, s);
    }
}
