/*
 * Extends Umeng's WXCallbackActivity so that an exception from its onCreate closes the screen
 * instead of escaping.
 */
package com.brimelin.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
        } catch (Exception e) {
            // Finish ends the activity whose setup failed.
            finish();
        }
    }
}
