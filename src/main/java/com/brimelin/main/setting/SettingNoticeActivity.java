/*
 * Shows the notification setting as one switch backed by the notice_recv boolean in the private
 * app_sp preferences. The switch starts from the stored value, or false if none is stored, and
 * every toggle writes the new value straight back.
 */
package com.brimelin.main.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;

public class SettingNoticeActivity extends BaseNavActivity {
    public static void run(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),SettingNoticeActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notice);
        navigationBar.setTitle("通知设置");
        SharedPreferences sp = getSharedPreferences("app_sp", Context.MODE_PRIVATE);
        boolean notice = sp.getBoolean("notice_recv",false);

        Switch switchView = (Switch) findViewById(R.id.id_switch);
        // setChecked runs before the listener is attached, so showing the stored value does not
        // write it back.
        switchView.setChecked(notice);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // commit() writes synchronously, so the value is saved before the listener
                // returns.
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("notice_recv",b);
                editor.commit();
            }
        });
    }
}
