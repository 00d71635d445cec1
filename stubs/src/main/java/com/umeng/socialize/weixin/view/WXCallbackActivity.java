/*
 * Stand-in for Umeng share's com.umeng.socialize.weixin.view.WXCallbackActivity (the Umeng share
 * SDK is not served by any registry): a small working replacement written for this app from its
 * one caller, wxapi.WXEntryActivity, which only calls onCreate. Not the maker's own code. The app
 * has no share handler to hand a WeChat callback to, so the screen closes as soon as it is created.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
