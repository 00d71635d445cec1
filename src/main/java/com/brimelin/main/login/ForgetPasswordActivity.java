/*
 * Lets a user reset a forgotten password by phone: one button requests a verification code and
 * starts a countdown on that same button, and a second button sends phone, code and new password.
 * The countdown object is created once in onCreate and shared by both request paths. A failed or
 * errored code request stops it, and a successful reset stops it before closing the screen. When a
 * TimeCountCancelEvent arrives, the code button is restored so another code can be requested.
 */
package com.brimelin.main.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.brimelin.R;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.eventbus.event.TimeCountCancelEvent;
import com.brimelin.helper.TimerHelper;
import com.brimelin.net.api.ApiErrorListener;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseToolBarActivity{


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

    private TimerHelper.TimeCount mTimeCount;
    /**
     * 60000 ms total at a 1000 ms period gives 60 one-second ticks on the code button.
     */
    private long timeCount = 60000L;//计时总时间
    private long period = 1000L;//计时间隔

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password_activity);
        // Binding must follow setContentView so the views exist, and must come before init, which
        // hands getVerificationCodeTv to the timer; called earlier, that field would still be
        // null.
        ButterKnife.bind(this);
        initToolBarLeft();
        setToolBarCenter(getResources().getString(R.string.forget_password_2));
        setApiTag("REQUEST_TAG_FORGETPASSWORDACTIVITY");
        startEventBus();
        init();

    }

    private void init() {
        mTimeCount = TimerHelper.getInstance().getTimeCount(timeCount, period, getVerificationCodeTv);
    }


    @OnClick(R.id.get_verification_code_tv)
    public void getVerificationCodeTv() {
        String phone = teltphoneEt.getText().toString();
        // An invalid phone returns before the countdown starts, so no countdown runs and no
        // request is sent.
        if(!StringUtils.isMobileNumberFormat(phone)){
            return;
        }
        // The countdown starts before the request is sent, so a failed request has to undo it;
        // both listeners below do that through cancelTimeCount.
        mTimeCount.start();
        sendGetResetVerificationNumber(phone);
    }

    @OnClick(R.id.reset_tv)
    public void resetTv() {
        String phone = teltphoneEt.getText().toString();
        String verificationCode = verificationCodeEt.getText().toString();
        String password = passwordEt.getText().toString();
        // Checks run phone, then code, then password; the first that fails ends the method and no
        // reset request is made.
        if(!StringUtils.isMobileNumberFormat(phone)){
            return;
        }
        if(!StringUtils.isVerificationCodeFormat(verificationCode)){
            return;
        }
        if(!StringUtils.isLoginPasswordFormat(password)){
            return;
        }
        sendResetPassword(phone,password,verificationCode);
    }

    private void sendGetResetVerificationNumber(String phone) {
        ApiUtils.sendGetResetVerificationCode(phone, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseFail(JSONObject response) {
                super.onResponseFail(response);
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
     * Runs on the main thread when a TimeCountCancelEvent is posted, so it may touch views; it
     * sets the code button's color, gives it the retrieve text and makes it clickable again.
     */
    public void onEventMainThread(TimeCountCancelEvent event) {
        getVerificationCodeTv.setTextColor(ResourcesUtils.getColorResources(R.color.c_fbc846));
        getVerificationCodeTv.setText(ResourcesUtils.getStringResources(R.string.retrieve));
        getVerificationCodeTv.setClickable(true);
    }

    private void sendResetPassword(String phone, String password, String code) {
        ApiUtils.sendPostResetPassword(phone, password,code, getApiTag(),
                new ApiResponseListener() {
                    @Override
                    public void onResponseSuccess(JSONObject response) {
                        super.onResponseSuccess(response);
                        ToastUtils.shortToast(ResourcesUtils.getStringResources(R.string.password_modification_success));
                        // The countdown is stopped before finish so it is not left running on this
                        // screen's button.
                        cancelTimeCount();
                        finish();
                    }
                });
    }
}
