/*
 * Runs the entry screen that plays a video and offers login, registration and browsing without an
 * account. onCreate binds the views, starts the event bus and asks ApiUtils for the configuration,
 * sending the app version code as a string together with the platform name. The video restarts
 * each time the screen resumes. The screen closes when the user chooses to browse, or when a
 * UserLoginSuccessEvent arrives after a login done elsewhere.
 */
package com.brimelin.main.logo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.R;
import com.brimelin.base.BaseLogoActiviy;
import com.brimelin.eventbus.event.UserLoginSuccessEvent;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.youmeng.UMHelper;

public class LoginLogoActivity extends BaseLogoActiviy {

    @BindView(R.id.login_logo_tv)
    TextView loginLogoTv;
    @BindView(R.id.regist_logo_tv)
    TextView registLogoTv;
    @BindView(R.id.weixin_logo_ll)
    LinearLayout weixinLogoLl;
    @BindView(R.id.casual_look_logo_ll)
    LinearLayout casualLookLogoLl;
    @BindView(R.id.logo_video)
    VideoView logoVideo;
    private UMHelper mUMHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_logo_activity);
        ButterKnife.bind(this);

        startEventBus();

        //参数实例化
        mUMHelper = new UMHelper(this);
        //发送配置管理请求
        ApiUtils.sendGetConfigure(DeviceUtils.getAppVersionCode()+"","android");


    }

    @Override
    protected void onResume() {
        super.onResume();

        //播放视频
        playVideo();
    }

    @OnClick(R.id.login_logo_tv)
    public void loginOnClick() {
        StartActivityUtils.goToLoginActivity(getActivity());
    }

    @OnClick(R.id.regist_logo_tv)
    public void registOnClick() {
        StartActivityUtils.goToRegisterTelephoneActivity(getActivity());
    }

    @OnClick(R.id.weixin_logo_ll)
    public void weixinLoginOnClick() {

    }

    @OnClick(R.id.casual_look_logo_ll)
    public void casualLookLoginOnClick() {
        // Browsing without an account just closes the screen and returns to whatever lies beneath
        // it.
        finish();
    }

    /**
     * Closes this entry screen after any successful login, so it is not left under the logged-in
     * screens.
     */
    public void onEventMainThread(UserLoginSuccessEvent event) {
        finish();
    }

    private void playVideo(){
        // Plays a video bundled with the app, addressed through the android.resource scheme by
        // package name and a fixed numeric resource id.
        String pathURI = "android.resource://" + getPackageName() + "/2131689479";
        logoVideo.setVideoURI(Uri.parse(pathURI));
        logoVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        logoVideo.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
