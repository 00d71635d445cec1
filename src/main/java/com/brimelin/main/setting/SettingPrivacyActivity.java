/*
 * Shows the privacy settings screen under a fixed title and opens one web page per tapped row in
 * WebActivity; the two rows load different anchors of the same about page.
 */
package com.brimelin.main.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.WebActivity;
import com.brimelin.common.views.BaseNavActivity;

public class SettingPrivacyActivity extends BaseNavActivity {

    /**
     * Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an Activity from
     * outside one.
     */
    public static void run() {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(AppUtil.getApplication().getPackageName(), SettingPrivacyActivity.class.getName());
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_privacy);

        navigationBar.setTitle("隐私设置");

        // Each tap starts a new WebActivity; nothing on this screen changes.
        findViewById(R.id.id_tag1).setOnClickListener((view) -> {
            WebActivity.run("http://203.0.113.10/about.html#agreement");
        });

        findViewById(R.id.id_tag2).setOnClickListener((view) -> {
            WebActivity.run("http://203.0.113.10/about.html#privicy");
        });
    }

}
