/*
 * Calls onNoDoubleClick when a click comes less than 500 ms after the last recorded click; a
 * double click does not update the recorded time, so clicks at 1000, 1300 and 1450 ms fire it
 * twice.
 */
package com.brimelin.Widget;

import android.view.View;

import java.util.Calendar;

public abstract class OnDoubleClickListener implements View.OnClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 500;
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {//两次点击时间，小于约定值，视为双击
			onNoDoubleClick(v);
		}else lastClickTime = currentTime;
	}

	public abstract void onNoDoubleClick(View v);

}
