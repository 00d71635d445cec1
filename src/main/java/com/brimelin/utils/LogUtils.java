/*
 * Thin wrappers over android.util.Log gated by the static isLog flag, which starts from
 * Utils.isApkDebug() and which init turns on. Every logged message gets " | " and the current
 * thread name appended. Null messages are dropped, and a null or empty tag falls back to
 * DEFAULTTAG. One-argument helpers forward with a null tag, and named helpers such as imageurlE or
 * apiE fix a tag per subsystem at error level. getStackTrace turns a Throwable into text for the
 * methods that log traces as messages.
 */
package com.brimelin.utils;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Description: 日志打印工具类<br>
 */
public class LogUtils {
    /**
     * 是否开启日志
     */
    public static boolean isLog = isLog();

    /**
     * Read when the class initializes isLog; after that, only assignments to isLog change whether
     * anything is logged.
     */
    public static boolean isLog() {
        if(Utils.isApkDebug()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 默认TAG
     */
    private static String DEFAULTTAG = "ldq";

    /**
     * 初始化日志开关<br>
     */
    public static void init(Context context) {

        // Turns logging on even in builds where isApkDebug returned false.
        isLog = true;
    }

    /**
     * The null tag is passed on to v(tag, msg), which substitutes DEFAULTTAG.
     */
    public static void v(String msg) {
        v(null, msg);
    }

    public static void d(String msg) {
        d(null, msg);
    }

    public static void i(String msg) {
        i(null, msg);
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void videoE(String msg) {
        e("video", msg);
    }

    public static void fileE(String msg) {
        e("file", msg);
    }

    /**
     * Joins the message, the literal labels, the exception's message and its full stack trace with
     * no separators, and logs them at error level under "trycatch". e must be non-null, since its
     * methods are called directly.
     */
    public static void tryE(String msg, Exception e) {
        e("trycatch", msg + "e.getMessage()=" + e.getMessage() + "e.getStackTrace()=" + getStackTrace(e));
    }

    public static void webE(String msg) {
        e("web", msg);
    }

    public static void imageurlE(String msg) {
        e("imageurl", msg);
    }

    public static void permissionE(String msg) {
        e("permission", msg);
    }

    public static void apiE(String msg) {
        e("api", msg);
    }

    public static void weixinE(String msg) {
        e("weixin", msg);
    }

    public static void gaodeE(String msg) {
        e("gaode", msg);
    }
    public static void youmengE(String msg) {
        e("youmeng", msg);
    }
    public static void qiniuE(String msg) {
        e("qiniu", msg);
    }
    public static void e(String tag, String msg) {
        if (isLog) {
            if (null == msg) {
                return;
            }
            // Example: msg "load" logged from the main thread appears as "load | main".
            msg = msg + " | " + Thread.currentThread().getName();
            if (null != tag && tag.length() > 0) {
                Log.e(tag, msg);
            } else {
                Log.e(DEFAULTTAG, msg);
            }
        }
    }

    /**
     * Both msg and tr must be non-null; otherwise nothing is logged even with logging on.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (isLog) {
            if (msg == null || tr == null)
                return;
            msg = msg + " | " + Thread.currentThread().getName();
            if (null != tag && tag.length() > 0) {
                Log.e(tag, msg, tr);
            } else {
                Log.e(DEFAULTTAG, msg, tr);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            if (null == msg) {
                return;
            }
            msg = msg + " | " + Thread.currentThread().getName();
            if (null != tag && tag.length() > 0) {
                Log.i(tag, msg);
            } else {
                Log.i(DEFAULTTAG, msg);
            }
        }
    }

    /**
     * Logs the throwable's stack trace text as the message at info level, without passing tr to
     * Log separately.
     */
    public static void i(String tag, Throwable tr) {
        if (isLog) {
            if (tr == null) {
                return;
            }
            String msg = getStackTrace(tr);
            if (msg == null) {
                return;
            }
            msg = msg + " | " + Thread.currentThread().getName();
            if (null != tag && tag.length() > 0) {
                Log.i(tag, msg);
            } else {
                Log.i(DEFAULTTAG, msg);
            }
        }

    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isLog) {
            if (msg == null || tr == null)
                return;
            msg = msg + " | " + Thread.currentThread().getName();
            if (null != tag && tag.length() > 0) {
                Log.i(tag, msg, tr);
            } else {
                Log.i(DEFAULTTAG, msg, tr);
            }
        }
    }

    /**
     * Same as i(tag, Throwable), but at warning level.
     */
    public static void w(String tag, Throwable tr) {
        if (isLog) {
            if (tr == null) {
                return;
            }
            String msg = getStackTrace(tr);
            if (msg == null) {
                return;
            }
            msg = msg + " | " + Thread.currentThread().getName();
            if (null != tag && tag.length() > 0) {
                Log.w(tag, msg);
            } else {
                Log.w(DEFAULTTAG, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (isLog) {
            if (null == msg) {
                return;
            }
            msg = msg + " | " + Thread.currentThread().getName();
            if (null != tag && tag.length() > 0) {
                Log.d(tag, msg);
            } else {
                Log.d(DEFAULTTAG, msg);
            }
        }
    }

    public static void v(String tag, String msg) {
        if (isLog) {
            if (null == msg) {
                return;
            }
            msg = msg + " | " + Thread.currentThread().getName();
            if (null != tag && tag.length() > 0) {
                Log.v(tag, msg);
            } else {
                Log.v(DEFAULTTAG, msg);
            }
        }
    }

    /**
     * Prints the stack trace into an in-memory StringWriter and returns its text; th must be
     * non-null.
     */
    public static String getStackTrace(Throwable th) {
        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        th.printStackTrace(printWriter);

        return result.toString();

    }

}
