/*
 * Runs tasks on the Android main thread: runTask posts the Runnable to a Handler bound to the main
 * Looper, which runs it after at least delayMillis, so callers may be on any thread.
 */
package com.xx.xutils.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class XUiThreadExecutor {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Runnable callBack = msg.getCallback();
            if (callBack != null) {
                callBack.run();
            } else {
                super.handleMessage(msg);
            }
        }
    };

    public static void runTask(String tag, Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
