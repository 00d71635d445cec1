/*
 * Drops clicks that repeat too fast. A click on a view whose id differs from the last accepted one
 * always passes, and a repeat on the same id passes only after more than MIN_CLICK_DELAY_TIME
 * milliseconds. For example, clicks on one view at 0, 600 and 1100 ms pass, drop and pass, because
 * a dropped click does not move lastClickTime.
 */
package com.brimelin.common.views;

import android.view.View;

import java.util.Calendar;

/**
 * 防止快速点
 */
public abstract class PerfectClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;
    private int id = -1;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        int viewId = v.getId();
        if (id != viewId) {
            id = viewId;
            lastClickTime = currentTime;
            onNoDoubleClick(v);
            return;
        }
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
