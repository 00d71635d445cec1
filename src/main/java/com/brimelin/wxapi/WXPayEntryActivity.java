/*
 * Receives the SDK's callbacks after a payment. onCreate passes the launching intent and this
 * activity, which implements the SDK's event-handler interface, to WXUtil, and the SDK then calls
 * onReq or onResp. Both callbacks close the activity. onResp also reacts to type-5 responses: it
 * shows a toast when the user cancels and starts the success flow when the payment succeeds.
 */
package com.brimelin.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.brimelin.main.mall.PaySuccessActivity;
import com.brimelin.main.wechat.WXUtil;

import java.lang.ref.WeakReference;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;
    private MyHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXUtil.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the newest launch rather than
        // the first one.
        setIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not processed; the activity just closes.
        finish();
    }

    @Override
    public void onResp(final BaseResp resp) {
        // finish() only schedules the close, so the toast below can still use this activity as its
        // context.
        finish();
        // Only type 5 responses are acted on; every other type just closes the activity.
        if (resp.getType() == 5) {
            // errCode -2 shows the cancel toast and 0 runs PaySuccessActivity; any other code does
            // nothing further.
            switch (resp.errCode) {
                case -2://用户取消
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    break;
                case 0://成功
                    PaySuccessActivity.run();
                    break;
                default:
                    break;
            }

        }
    }

    private static class MyHandler extends Handler {

        /**
         * Holds the activity weakly so a pending message cannot keep a finished activity in
         * memory.
         */
        private final WeakReference<WXPayEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXPayEntryActivity wxPayEntyActivity) {
            this.wxEntryActivityWeakReference = new WeakReference<WXPayEntryActivity>(wxPayEntyActivity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        finish();
    }

    private void goToGetMsg() {

    }

}
