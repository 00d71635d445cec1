/*
 * Forwards a click only when more than 500 ms have passed since the last forwarded click; dropped
 * clicks don't restart the wait, so clicks at 1000, 1400 and 1501 ms forward the first and third.
 */
package com.brimelin.Widget;

import android.view.View;

import java.util.Calendar;

/**
 * 不要快速重复点击
 */
public abstract class OnClickListenerNoDouble implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 500;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onNoDoubleClick(v);
		}
	}

	public abstract void onNoDoubleClick(View v);

}
