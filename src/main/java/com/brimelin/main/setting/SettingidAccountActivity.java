/*
 * Shows the stored account details and lets the user edit the nickname, signature and avatar, or
 * delete the account. Name and signature edits go through SettingEditTexActivity, whose callback
 * sends a one-field profile update and reports the outcome back to the editor. Avatar changes take
 * one of two upload paths, and both end in uploadImage, which saves the server's returned user
 * through SharedPreferencesUtils and calls update(). update() refills the views from that stored
 * copy and also runs on every onResume, so changes show when the user returns to this screen.
 * Deleting the account clears local account state and returns to MainActivity.
 */
package com.brimelin.main.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.common.views.CircleImageView;
import com.brimelin.common.widget.MCircleProgressView;
import com.brimelin.main.beans.UploadResBean;
import com.brimelin.main.beans.UserInfoDTO;
import com.brimelin.main.home.MainActivity;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.NetApi;
import com.brimelin.net.NetBean;
import com.brimelin.photo.MCropImageActivity;
import com.brimelin.photo.MPhotoActivity;
import com.brimelin.photo.PhotoType;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.Utils;
import com.xx.xutils.activity.ActivityResult;
import com.xx.xutils.activity.XActivityUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SettingidAccountActivity extends BaseNavActivity {

    /**
     * Bound in onCreate and read by update(), which runs from onResume and after an avatar change.
     */
    TextView titleView;
    TextView phoneView;
    TextView headView;
    TextView signatureView;
    CircleImageView imageView;

    /**
     * Started from the application context, hence FLAG_ACTIVITY_NEW_TASK; FLAG_ACTIVITY_CLEAR_TOP
     * reuses an instance already in the task.
     */
    public static void run() {
        Intent intent = new Intent();
        ComponentName component = new ComponentName(AppUtil.getApplication().getPackageName(), SettingidAccountActivity.class.getName());
        intent.setComponent(component);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_account);

        navigationBar.setTitle("账户设置");

        titleView = (TextView)findViewById(R.id.id_title2);
        headView = (TextView)findViewById(R.id.id_head);
        phoneView = (TextView)findViewById(R.id.id_phone);
        imageView = (CircleImageView)findViewById(R.id.id_head_image);
        signatureView = (TextView)findViewById(R.id.id_signature);

        titleView.setOnClickListener(view -> {
            // back.onSuccess receives true only after the server accepted the name and the
            // returned user was stored, and false on any failure. The view itself is refreshed by
            // onResume when this screen comes back.
            SettingEditTexActivity.run("编辑名字", "请填写姓名", (text, back) -> {
                UserInfoModel userInfoModel = SharedPreferencesUtils.getUserInfo();
                UserInfoDTO userInfoDTO = new UserInfoDTO();
                userInfoDTO.nickName = text;
                NetApi.updateUserProfile(userInfoDTO).then(bean -> {
                    SharedPreferencesUtils.setUserInfo(bean.getData());
                    back.onSuccess(true);
                }).fail((response, code, message, json) -> {
                    back.onSuccess(false);
                    return false;
                });
            });
        });
        // Direct path: the picked file is uploaded without cropping while a plain mask covers the
        // screen.
        headView.setOnClickListener(view -> {
            MPhotoActivity.run(PhotoType.Image, (flag, path) -> {
                showMask(null);
                NetApi.uploadRes(new File(path)).then((UploadResBean bean) -> {
                    // The mask is removed as soon as the profile update is started, not when it
                    // completes; update() redraws later on success.
                    uploadImage(bean.data.url);
                    dissmissMask();
                }).fail((response, code, message, json) -> {
                    dissmissMask();
                    return false;
                });
            });
        });
        // Cropping path: the picked photo goes to MCropImageActivity, and the cropped file's path
        // comes back in the imagePath extra. Only a RESULT_OK result with an intent proceeds.
        imageView.setOnClickListener((view) -> {
            MPhotoActivity.run(PhotoType.Image, (flag, path) -> {
                XActivityUtils.with(SettingidAccountActivity.this).setCallback((ActivityResult result) -> {
                    if (result.resultCode == RESULT_OK && result.intent != null) {
                        final String imagePath = result.intent.getStringExtra("imagePath");
                        // Fetches an upload URL for a jpg image, then uploads the cropped file to
                        // it while a custom mask shows progress.
                        NetApi.getUploadUrl("social", "img", "jpg").then(bean -> {
                            String uploadUrl = bean.getData().uploadUrl;
                            Log.i("mxj", uploadUrl);
                            // A holder is needed because the lambdas cannot reassign a local
                            // variable. The mask's inflater callback sets the progress view, and
                            // the progress callback reads it.
                            final AtomicReference<MCircleProgressView> progressView = new AtomicReference<>();
                            showMask((LayoutInflater inflater, ViewGroup parent) -> {
                                View loadingView = inflater.inflate(R.layout.layout_upload_loading, parent, false);
                                progressView.set(loadingView.findViewById(R.id.id_progress));
                                return loadingView;
                            });
                            NetApi.uploadResource(uploadUrl, new File(imagePath), (long total, long current) -> {
                                // A negative current, or a current that reaches total, ends the
                                // progress display. With total 2000, a current of 500 sets
                                // progress 0.25, and a current of 2000 dismisses the mask.
                                if (current < 0 || current >= total) {
                                    dissmissMask();
                                    return;
                                }
                                progressView.get().setProgress((float)current / (float)total);
                            }, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Log.i("mxj", e.getMessage());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String msg = response.body().string();
                                    // On a non-success status the avatar is left unchanged.
                                    if (!response.isSuccessful()) {
                                        return;
                                    }
                                    // the stored address is the upload URL without its query string
                                    String url = uploadUrl.substring(0, uploadUrl.indexOf('?'));
                                    Log.i("mxj", msg + url);
                                    // For example, an upload URL of x/a.jpg?sig=1 is stored as
                                    // x/a.jpg, which uploadImage sends as the new head URL.
                                    uploadImage(url);
                                }
                            });
                        }).fail((response, code, message, json) -> {
                            return true;
                        });
                    }
                }).launch(MCropImageActivity.buildIntent(SettingidAccountActivity.this, path));
            });
        });
        signatureView.setOnClickListener(view -> {
            // Same flow as the name editor, but only signature is sent.
            SettingEditTexActivity.run("编辑个性签名", "请填写个性签名", (text, back) -> {
                UserInfoModel userInfoModel = SharedPreferencesUtils.getUserInfo();
                UserInfoDTO userInfoDTO = new UserInfoDTO();
                userInfoDTO.signature = text;
                NetApi.updateUserProfile(userInfoDTO).then(bean -> {
                    SharedPreferencesUtils.setUserInfo(bean.getData());
                    back.onSuccess(true);
                }).fail((response, code, message, json) -> {
                    back.onSuccess(false);
                    return false;
                });
            });
        });

        // Account deletion needs confirmation. Yes closes the dialog before calling usereDstroy.
        // On success, Utils.exitAccount runs, this screen closes and MainActivity starts; on
        // failure, a long toast shows and this screen stays.
        findViewById(R.id.id_logout).setOnClickListener(view -> {
            AlertDialog dialog = new AlertDialog(SettingidAccountActivity.this);
            dialog.setTitle("警告");
            dialog.setMessage("注销账号将永久失去该账号的全部订单，商品，课程等包含已付费的信息，且无法恢复，确定注销账号?");
            dialog.setYesOnclickListener("确定", () -> {
                dialog.dismiss();
                NetApi.usereDstroy().then((Void)-> {
                    Utils.exitAccount();
                    finish();
                    MainActivity.run();
                }).fail((response, code, message, json) -> {
                    Toast.makeText(getBaseContext(), "注销失败", Toast.LENGTH_LONG).show();
                    return true;
                });
            });
            dialog.setNoOnclickListener("取消", () -> {
                dialog.dismiss();
            });
            dialog.show();
        });
    }

    /**
     * Sends only headUrl; on success the returned user replaces the stored copy and update()
     * redraws from it. On failure this code changes neither the stored user nor the views.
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

    /**
     * Refreshing here picks up edits saved by the editor callbacks when this screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        update();
    }

    /**
     * With no stored user, the views keep their layout contents. Otherwise the text fields and
     * avatar are refilled from the stored copy, with the default avatar shown while Glide loads.
     */
    void update() {
        UserInfoModel userInfoModel = SharedPreferencesUtils.getUserInfo();
        if (userInfoModel == null) {
            return;
        }
        titleView.setText(userInfoModel.getNickname());
        phoneView.setText(userInfoModel.getTelephone());
        signatureView.setText(userInfoModel.getSignature());

        RequestOptions headOptions = new RequestOptions()
                .placeholder(R.drawable.icon_avatar_def);
        Glide.with(imageView.getContext())
                .load(ImageViewUtils.convertImageUrl(userInfoModel.getHeadImage()))
                .apply(headOptions)
                .into(imageView);
    }

}
