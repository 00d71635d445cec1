/*
 * Toolbar login screen wired through ButterKnife. The login button validates phone and password
 * and posts them. The forgot-password link opens ForgetPasswordActivity on top of this screen, and
 * the no-account link hands off to registration. The screen closes either when its own login
 * succeeds and the login info is saved, or when a UserLoginSuccessEvent is received, so a login
 * completed on another screen also dismisses it.
 */
package com.brimelin.main.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimelin.R;
import com.brimelin.base.BaseToolBarActivity;
import com.brimelin.eventbus.event.UserLoginSuccessEvent;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONObject;

public class LoginActivity extends BaseToolBarActivity {


    @BindView(R.id.teltphone_et)
    EditText teltphoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forget_password_tv)
    TextView forgetPasswordTv;
    @BindView(R.id.no_account_tv)
    TextView noAccountTv;
    @BindView(R.id.wechat_ll)
    LinearLayout wechatLl;
    @BindView(R.id.login_tv)
    FancyButton loginTv;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        // Binding after setContentView lets LoginActivity_ViewBinding find every view; until it
        // runs, the annotated fields stay null.
        ButterKnife.bind(this);
        initToolBarLeft();
        setToolBarCenter(getResources().getString(R.string.login));
        setApiTag("REQUEST_TAG_LOGINACTIVITY");
        startEventBus();
        mUMHelper = new UMHelper(this);
        init();

    }

    private void init() {

    }


    @OnClick(R.id.wechat_ll)
    public void wechatLl() {

    }

    @OnClick(R.id.forget_password_tv)
    public void forgetPasswordTv() {
        // This screen is not finished here, so returning from ForgetPasswordActivity comes back to
        // it.
        StartActivityUtils.startActivity(getActivity(),ForgetPasswordActivity.class);
    }


    @OnClick(R.id.login_tv)
    public void loginTv() {
        String phone = teltphoneEt.getText().toString();
        String password = passwordEt.getText().toString();
        // Phone is checked before password; if either fails, the click ends without a request.
        if(!StringUtils.isMobileNumberFormat(phone)){
            return;
        }
        if(!StringUtils.isLoginPasswordFormat(password)){
            return;
        }
        sendUserLogin(phone,password);
    }

    @OnClick(R.id.no_account_tv)
    public void noAccountTv() {
        StartActivityUtils.goToRegisterTelephoneActivityAndFinsh(getActivity());
    }

    private void sendUserLogin(String phone, String password) {
        ApiUtils.sendPostUserLogin(phone, password, getApiTag(),
                new ApiResponseListener() {
                    @Override
                    public void onResponseSuccess(JSONObject response) {
                        super.onResponseSuccess(response);
                        // Only a true result from savaUserLoginInfo closes the screen; on false
                        // the user stays here and can try again.
                        if(Utils.savaUserLoginInfo(response)){
                            finish();
                        }
                    }
                });
    }

    /**
     * Closes this screen whenever a UserLoginSuccessEvent arrives on the main thread, whichever
     * screen posted it.
     */
    public void onEventMainThread(UserLoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private UMHelper mUMHelper;
}
