/*
 * Lets the signed-in user change their avatar and nickname, and pick an address. A chosen photo is
 * uploaded with NetApi.uploadRes, and the returned URL goes to uploadImage, which sends it as
 * headUrl in a profile update. The server's user data is then saved through
 * SharedPreferencesUtils, and update() redraws the avatar from that stored copy. The OK button
 * sends only the nickname and, on success, saves the returned user, closes this screen and opens
 * MainActivity. The chosen address is only shown in its text view.
 */
package com.brimelin.main.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.main.address.AddressEditActivity;
import com.brimelin.main.beans.UploadResBean;
import com.brimelin.main.beans.UserInfoDTO;
import com.brimelin.main.home.MainActivity;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.NetApi;
import com.brimelin.net.NetBean;
import com.brimelin.photo.MPhotoActivity;
import com.brimelin.photo.PhotoType;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.SharedPreferencesUtils;

import java.io.File;

public class SettingPersonalEditActivity extends BaseNavActivity {

    /**
     * Starts this screen from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required; FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in
     * the task and drops the activities above it.
     */
    public static void run() {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(AppUtil.getApplication().getPackageName(), SettingPersonalEditActivity.class.getName());
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    /**
     * Set in onCreate before update() first runs, because update() hands it to Glide.
     */
    CircleImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_personal_edit);

        this.hideNavigationBarLine();

        imageView = (CircleImageView)findViewById(R.id.id_image);
        findViewById(R.id.id_update_image).setOnClickListener((view) -> {
            MPhotoActivity.run(PhotoType.Image, (flag, path) -> {
                // The picked file's path is uploaded first and the returned URL is passed on; the
                // flag argument is not read.
                NetApi.uploadRes(new File(path)).then((UploadResBean bean) -> {
                    uploadImage(bean.data.url);
                }).fail((response, code, message, json) -> {
                    return false;
                });
            });
        });

        TextView addressView = (TextView)findViewById(R.id.id_address);
        addressView.setOnClickListener(view -> {
            // The result is only displayed, joined by one space: areaName "A" and address "B" show
            // as "A B". It is not part of the profile request below.
            AddressEditActivity.run(null, netBean -> {
                addressView.setText(netBean.areaName + " " + netBean.address);
            });
        });

        EditText nameView = (EditText)findViewById(R.id.id_name);
        nameView.setText(SharedPreferencesUtils.getUserInfo().getNickname());

        Button okView = (Button)findViewById(R.id.id_ok);
        okView.setOnClickListener((view) -> {
            // The DTO carries only nickName; TextUtils.isEmpty rejects null and "" but lets a
            // blank name such as " " through.
            UserInfoDTO userInfoDTO = new UserInfoDTO();
            userInfoDTO.nickName = nameView.getText().toString();
            if (TextUtils.isEmpty(userInfoDTO.nickName)) {
                Toast.makeText(SettingPersonalEditActivity.this, "请给自己来个响亮的名字吧", Toast.LENGTH_SHORT).show();
                return;
            }
            NetApi.updateUserProfile(userInfoDTO).then(bean -> {
                // The server's returned user replaces the stored copy before MainActivity starts,
                // so screens reading SharedPreferencesUtils see the new name.
                SharedPreferencesUtils.setUserInfo(bean.getData());
                finish();
                MainActivity.run();
            }).fail((response, code, message, json) -> {
                // Code 40005 gets its own toast; every other failure shows the generic one.
                if (code == 40005) {
                    Toast.makeText(SettingPersonalEditActivity.this, "用户名已存在", Toast.LENGTH_SHORT).show();
                    return false;
                }
                Toast.makeText(SettingPersonalEditActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                return false;
            });
        });

        // Runs last, after imageView is assigned, because update() dereferences it.
        update();
    }

    /**
     * Sends only headUrl, then stores the returned user and calls update() so the avatar is
     * reloaded from the stored copy.
     */
    void uploadImage(String url) {
        UserInfoModel userInfoModel = SharedPreferencesUtils.getUserInfo();
        UserInfoDTO userInfoDTO = new UserInfoDTO();
        userInfoDTO.headUrl = url;
        NetApi.updateUserProfile(userInfoDTO).then(bean -> {
            SharedPreferencesUtils.setUserInfo(bean.getData());
            update();
        }).fail((response, code, message, json) -> {
            return false;
        });
    }

    void update() {
        UserInfoModel userInfoModel = SharedPreferencesUtils.getUserInfo();

        // The default avatar drawable is shown until Glide finishes loading the converted head
        // image URL.
        RequestOptions headOptions = new RequestOptions()
                .placeholder(R.drawable.icon_avatar_def);
        Glide.with(imageView.getContext())
                .load(ImageViewUtils.convertImageUrl(userInfoModel.getHeadImage()))
                .apply(headOptions)
                .into(imageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
