/*
 * Press back twice to exit: the first back press shows a hint toast, and a second within 1500 ms
 * finishes the activity.
 */
package com.brimelin.utils;

import android.app.Activity;
import android.view.KeyEvent;

import com.brimelin.R;

public class QuitUtils {

	//记录第一次点击返回键的时间
	private static long mLastPressTime;

	/**
	 * 非业务退出的获取
	 *
	 * @param activity
	 * @param keyCode
	 * @param event
	 */
	public static void onKeyDown(Activity activity, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			// mLastPressTime is static and starts at 0, so the first press toasts; presses 1000 ms
			// apart finish, 2000 ms apart toast again.
			if (currentTime - mLastPressTime > 1500) {
				ToastUtils.shortToast(R.string.click_again_quit);
				mLastPressTime = currentTime;
			} else {
				if (ActivityUtils.isAlive(activity)) {
					activity.finish();
				}
			}
		}

	}
}
