/*
 * Turns each Volley failure into a no-network toast, a log line and a call to onErrorResponses,
 * which subclasses override to react; the base version does nothing.
 */
package com.brimelin.net.api;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.brimelin.R;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.ToastUtils;

/**
 * Api错误监听器
 */
public class ApiErrorListener implements Response.ErrorListener {

    /**
     * Because this flag is static, the throttle is shared by every listener. Once any error shows
     * the toast, other errors within the next 3000 ms only log and forward.
     */
    public static boolean isShowTost =false;

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Google's Volley delivers its own error type; the app's hooks take VolleyPlus's.
        VolleyError volleyError = VolleyError.of(error);

        if (!isShowTost) {
            isShowTost = true;

            ToastUtils.longToast(ResourcesUtils.getStringResources(R.string.at_present_there_is_no_network_please_chec_whether_the_network_connection));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isShowTost = false;
                }
            }, 3000);
        }

        LogUtils.apiE("ApiErrorListener   onErrorResponse   volleyError= " + volleyError.toString());

        onErrorResponses(volleyError);
    }

            public void onErrorResponses(VolleyError volleyError) {

    }

}
