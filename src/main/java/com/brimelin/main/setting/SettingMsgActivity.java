/*
 * Shows the messages screen, whose one wired entry opens the order information screen through
 * SettingOrdersActivity.run(). run() starts this screen from the application context, so it adds
 * NEW_TASK and CLEAR_TOP.
 */
package com.brimelin.main.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;

public class SettingMsgActivity extends BaseNavActivity {
    public static void run(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),SettingMsgActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_msg);
        navigationBar.setTitle("消息");

        // The entry is wired after setContentView, since findViewById needs the inflated layout.
        findViewById(R.id.id_orders).setOnClickListener(v -> {
            SettingOrdersActivity.run();
        });
    }
}
