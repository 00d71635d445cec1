/*
 * Password login screen with links to code login and to password recovery. run starts it from the
 * application context. The login button checks input lengths, calls NetApi.userlogin, and on
 * success stores the returned data and closes the screen. The code-login and forgot-password
 * buttons each open the next screen and finish this one, so the new screen replaces it instead of
 * stacking on it.
 */
package com.brimelin.main.login;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.net.NetApi;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;
import com.xx.xutils.activity.ActivityResult;
import com.xx.xutils.activity.XActivityUtils;

public class Login2NavActivity extends BaseNavActivity {
    EditText phoneEdit;

    /**
     * The activity is started by class name from the application context rather than from an
     * activity, which is why FLAG_ACTIVITY_NEW_TASK is required. CLEAR_TOP closes any activities
     * above an existing instance in the task.
     */
    public static void run() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),
                "com.brimelin.main.login.Login2NavActivity"));
        // 清空下面的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    private UMHelper mUMHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_2);
        hideNavigationBarLine();

        mUMHelper = new UMHelper(this);
        phoneEdit = findViewById(R.id.id_phone);
        // The number input type limits the phone field's keyboard to digits.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        findViewById(R.id.id_code_login).setOnClickListener((v) -> {

            // 跳转手机验证码登陆
            XActivityUtils.with(this).setCallback((ActivityResult result) -> {
                int code = result.resultCode;
            }).launch(LoginPhoneCodeActivity.buildIntent());

            finish();
        });
        findViewById(R.id.id_forget_password).setOnClickListener((v) -> {
            // The phone typed so far is carried over, so the recovery screen opens prefilled; this
            // screen then finishes.
            LoginForgetPasswordNavActivity.run(phoneEdit.getText().toString());
            finish();
        });
        findViewById(R.id.id_login).setOnClickListener((v) -> {
            login();
        });
        findViewById(R.id.id_wechart).setOnClickListener((v) -> {
        });
        NetApi.countryCode().cacheBeforeThen((countries) -> {

        }).fail((errorNo, strMsg, response, requestId) -> {
            return true;
        });

    }

    void login() {
        EditText pwdEdit = findViewById(R.id.id_password);
        String phone = phoneEdit.getText().toString();
        String password = pwdEdit.getText().toString();
        // Both fields need at least 5 characters. For example, phone 1234 with any password shows
        // the toast and sends nothing.
        if (phone.length() < 5 || password.length() < 5) {
            Toast.makeText(
                    getBaseContext(),
                    "请输入手机号和密码!",
                    Toast.LENGTH_LONG
            ).show();
            return;
        }
        NetApi.userlogin(password, phone, "86").then(
                (resp) -> {

                    // The response data is stored through savaUserLoginInfo and then the screen
                    // closes; its return value is not checked here, unlike in LoginActivity.
                    Utils.savaUserLoginInfo(resp.getData());
                    finish();
                }
        ).fail(
                (c, no, msg, obj) -> {

                    Toast.makeText(
                            getBaseContext(),
                            "登录失败!",
                            Toast.LENGTH_LONG
                    ).show();

                    return true;
                }
        );
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
