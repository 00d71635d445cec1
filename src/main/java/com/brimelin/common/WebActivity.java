/*
 * Launched through run, which stores the address in the intent that onCreate reads back; the
 * WebView's life follows the activity's: it is set up in onCreate, asked for its own history on
 * back, and destroyed in onDestroy.
 */
package com.brimelin.common;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimelin.R;
import com.brimelin.common.views.BaseNavActivity;

/**
 * Shows one web page (extra WEB_URL) with the page's title in the navigation bar. Links open in
 * the same view, and back goes back through them before it closes the screen.
 */
public class WebActivity extends BaseNavActivity {

    /**
     * Intent extra key under which run stores the address and onCreate reads it.
     */
    public static final String WEB_URL = "webUrl";

    WebView webView;

    /**
     * Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK.
     */
    public static void run(String url) {
        Intent intent = new Intent();
        // Names the activity by package and class name, so building the intent needs no activity
        // context.
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), WebActivity.class.getName()));
        intent.putExtra(WEB_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, WebView hands a followed link to another app instead of loading
        // it here.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the screen's title, so it follows the page
                // as links are followed.
                setTitle(title);
            }
        });
        String url = getIntent().getStringExtra(WEB_URL);
        // A missing or empty address leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
