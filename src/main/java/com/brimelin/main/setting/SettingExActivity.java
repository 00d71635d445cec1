/*
 * Shows the settings screen: a profile header filled from the stored user info, and entries that
 * open the address list, account settings, notification settings and a privacy web page. Logging
 * out asks for confirmation in a dialog and calls userlogout. Only after the server accepts it
 * does the screen clear the local account and close. The header is refilled in every onResume, so
 * edits made on other screens appear on return.
 */
package com.brimelin.main.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.AppUtil;
import com.brimelin.common.WebActivity;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.address.AddressListActivity;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.NetApi;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.Utils;

public class SettingExActivity extends BaseNavActivity {

    public static void run(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),SettingExActivity.class.getName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ex);
        navigationBar.setTitle("设置");

        findViewById(R.id.id_address).setOnClickListener(v->{
            AddressListActivity.run(null);
        });
        findViewById(R.id.id_account).setOnClickListener(v->{
            SettingidAccountActivity.run();
        });
        findViewById(R.id.id_notice).setOnClickListener(v->{
            SettingNoticeActivity.run();
        });
        findViewById(R.id.id_privacy).setOnClickListener(v->{
            WebActivity.run("https://www.musicstore.example/m_about.html#privicy");
        });
        findViewById(R.id.id_exit_login).setOnClickListener(v->{
            AlertDialog d = new AlertDialog(this);
            d.setTitle("退出用户");
            d.setMessage("确认退出当前用户?");
            d.setYesOnclickListener("确定",()->{
                d.dismiss();
                // The dialog is already closed here; a failed logout skips Utils.exitAccount and
                // only shows a toast.
                NetApi.userlogout().then(bean -> {
                    Utils.exitAccount();
                    finish();
                }).fail((bean, code, message, callback) -> {
                    Toast.makeText(getBaseContext(),"退出失败",Toast.LENGTH_LONG).show();
                    return true;
                });
            });
            d.setNoOnclickListener("取消",()->{
                d.dismiss();
            });
            d.show();
        });

        // Looked up once here because update() runs from onResume, which follows onCreate, and
        // writes to it.
        signatureView = (TextView) findViewById(R.id.id_signature);
    }

    @Override
    protected void onResume() {
        super.onResume();
        update();
    }

    /**
     * With no stored user info, the header keeps whatever it showed before, or the layout's
     * defaults.
     */
    void update(){
        ImageView imageView =(ImageView) findViewById(R.id.id_image);
        TextView title =(TextView) findViewById(R.id.id_title2);
        UserInfoModel model = SharedPreferencesUtils.getUserInfo();
        if(model!=null){
            RequestOptions ops = new RequestOptions()
                    .placeholder(R.drawable.icon_avatar_def);
            // The default avatar placeholder shows while Glide loads the converted head image URL.
            Glide.with(imageView.getContext()).load(ImageViewUtils.convertImageUrl(model.getHeadImage())).apply(ops).into(imageView);
            title.setText(model.getNickname());
            signatureView.setText(model.getSignature());
        }
    }
    TextView signatureView;
}
