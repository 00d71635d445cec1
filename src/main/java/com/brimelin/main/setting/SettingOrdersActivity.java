/*
 * Shows the order information screen. run() starts it from the application context with NEW_TASK
 * and CLEAR_TOP, and onCreate inflates the shared single-list layout and sets its title, with no
 * list data bound.
 */
package com.brimelin.main.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;

public class SettingOrdersActivity extends BaseNavActivity {
    public static void run(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),SettingOrdersActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_list);
        navigationBar.setTitle("订单信息");
    }
}
