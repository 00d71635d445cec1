/*
 * Binds a phone number to the account. The user enters a phone number, an SMS code and a password,
 * requests the code, then submits. The countdown from TimerHelper is made in init, started when a
 * code is requested, and stopped when that request fails, when the bind succeeds, or when the user
 * skips. TimeCountCancelEvent resets the code button. On success the number is saved into the
 * stored user info, a BindTelephoneSuccessfulEvent is posted, and the screen closes.
 */
package com.brimelin.main.person;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.brimelin.R;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.BindTelephoneSuccessfulEvent;
import com.brimelin.eventbus.event.TimeCountCancelEvent;
import com.brimelin.helper.TimerHelper;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiErrorListener;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 绑定账号页面
 */
public class BindAccountActivity extends BaseToolBarActivity {

    /**
     * Intent extra key. When false, the toolbar back button is not set up and the skip row is
     * shown instead.
     */
    public static String ISSHOWBACK = "isShowBack";

    public boolean mIsShowBack = true;

    @BindView(R.id.teltphone_et)
    EditText teltphoneEt;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.get_verification_code_tv)
    TextView getVerificationCodeTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.reset_tv)
    TextView resetTv;
    @BindView(R.id.no_bind_account)
    LinearLayout noBindAccount;

    private TimerHelper.TimeCount mTimeCount;
    /**
     * 60000 ms in total with 1000 ms ticks, so the countdown runs for sixty one-second steps.
     */
    private long timeCount = 60000;  //总时间
    private long period = 1000;  //间隔

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_account_activity);

        setApiTag("REQUEST_TAG_BINDACCOUNTACTIVITY");

        mIsShowBack = getIntent().getBooleanExtra(ISSHOWBACK, true);

        ButterKnife.bind(this);

        startEventBus();

        // initToolBar must follow ButterKnife.bind, because the no-back branch makes the bound
        // noBindAccount view visible.
        initToolBar();  //标题
        init();
    }

    private void initToolBar() {
        if (mIsShowBack) {
            initToolBarLeft();
        } else {
            noBindAccount.setVisibility(View.VISIBLE);
        }
        setToolBarCenter(getResources().getString(R.string.bind_account));
    }

    private void init() {
        // mTimeCount must exist before any click arrives, since both the code button and
        // cancelTimeCount use it.
        mTimeCount = TimerHelper.getInstance().getTimeCount(timeCount, period, getVerificationCodeTv);
    }

    @OnClick(R.id.no_bind_account)
    public void noBindAccount() {
        cancelTimeCount();
        finish();
    }

    @OnClick(R.id.get_verification_code_tv)
    public void getVerificationCodeTv() {
        String telephone = teltphoneEt.getText().toString();
        // If the number fails the format check, neither the countdown nor the request starts.
        if (StringUtils.isMobileNumberFormat(telephone)) {
            // The countdown starts before the request is sent; the failure callbacks below stop it
            // again.
            mTimeCount.start();
            sendGetBindTelephoneCode(telephone);
        }
    }

    @OnClick(R.id.reset_tv)
    public void resetTv() {
        String telephone = teltphoneEt.getText().toString();    //手机号码
        String verificationCodeEt = this.verificationCodeEt.getText().toString();   //验证码
        String password = passwordEt.getText().toString();   //密码
        // All three format checks must pass; otherwise this tap sends nothing.
        if (StringUtils.isMobileNumberFormat(telephone) && StringUtils.isVerificationCodeFormat(verificationCodeEt) && StringUtils.isLoginPasswordFormat(password)) {
            sendPostBindTelephone(telephone, password, verificationCodeEt);
        }
    }

    //发送获取验证码的请求
    private void sendGetBindTelephoneCode(String telephone) {
        ApiUtils.sendGetBindTelephoneCode(telephone, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseFail(JSONObject response) {
                super.onResponseFail(response);
                // Stops the countdown when the server rejects the code request or the request
                // errors out.
                cancelTimeCount();
            }
        }, new ApiErrorListener() {
            @Override
            public void onErrorResponses(VolleyError error) {
                super.onErrorResponses(error);
                cancelTimeCount();
            }
        });
    }

    private void cancelTimeCount() {
        mTimeCount.stop();
    }

    /**
     * Handles TimeCountCancelEvent by restoring the code button's colour, setting its text to the
     * retry string and making it clickable again.
     */
    public void onEventMainThread(TimeCountCancelEvent event) {
        getVerificationCodeTv.setTextColor(ResourcesUtils.getColorResources(R.color.c_fbc846));
        getVerificationCodeTv.setText(ResourcesUtils.getStringResources(R.string.retrieve));
        getVerificationCodeTv.setClickable(true);
    }

    //发送绑定手机号码的请求
    private void sendPostBindTelephone(final String telephone, String password, String verificationCodeEt) {
        ApiUtils.sendPostBindTelephone(telephone, password, verificationCodeEt, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                super.onResponseSuccess(response);
                ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.bind_succuessfully));
                // This assumes stored user info exists; if getUserInfo returns null, the
                // setTelephone call throws.
                UserInfoModel userInfo = SharedPreferencesUtils.getUserInfo();
                userInfo.setTelephone(telephone);
                SharedPreferencesUtils.setUserInfo(userInfo);
                // AccountSettingActivity handles this event to show the new number in its phone
                // row.
                EventBusUtils.post(new BindTelephoneSuccessfulEvent(telephone));
                // The countdown is stopped before finish so it does not keep running after the
                // screen closes.
                cancelTimeCount();
                finish();
            }
        });
    }

}
