/*
 * Second step of both code login and password reset. It requests an SMS code for the passed phone
 * as soon as it opens, and when the PhoneCode view reports a complete entry it acts on the type.
 * With type 0 the code goes to NetApi.smsLogin; on success the profile and login data are saved,
 * RESULT_OK is set for the caller and the screen closes. Any other type hands the phone and code
 * to LoginSetPasswordNavActivity.
 */
package com.brimelin.main.login;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.common.views.PhoneCode;
import com.brimelin.net.NetApi;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;

public class LoginInputSmsCodeNavActivity extends BaseNavActivity {
    PhoneCode codeEdit;

    // type 为 0 时用短信验证码登录
    // 否则重置密码
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_input_smscode);
        hideNavigationBarLine();
        phone = getIntent().getStringExtra("phone");
        // A missing type extra defaults to 0, so a caller that passes only a phone gets the login
        // path; LoginForgetPasswordNavActivity passes 1.
        type = getIntent().getIntExtra("type", 0);

        TextView phoneView = findViewById(R.id.id_phone);

        codeEdit = findViewById(R.id.id_smscode);
        phoneView.setText(phone);

        mUMHelper = new UMHelper(this);
        // The code request fires once per onCreate and only shows a toast for either outcome; the
        // screen stays open after a failure.
        NetApi.getSmsCode("login", phone, "86").then((resp) -> {

            Toast.makeText(
                    getBaseContext(),
                    "验证码发送成功!",
                     Toast.LENGTH_LONG
            ).show    ();
        }).fail((nojsonobj, no, msg, jsonobj) -> {
            Toast.makeText(
                    getBaseContext(),
                    "验证码发送失败!",
                    Toast.LENGTH_LONG
            ).show();
            return true;
        });


        // onSucess is the only callback here that does anything, so nothing is sent until
        // PhoneCode reports a finished code.
        codeEdit.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onInput() {

            }

            @Override
            public void onSucess(String code) {
                onNext(code);
            }

        });

    }

    void onNext(String code) {
        // The code sent onward is read back from the PhoneCode view.
        String smscode = codeEdit.getPhoneCode();

        if (type == 0) {
            // 开始短信验证登陆
            NetApi.smsLogin(phone, smscode, "86").then((resp) -> {
                // 在这里保存登录信息
                SharedPreferencesUtils.setUserInfo(resp.getData().getProfile());
                // Both the profile and the login data are stored before RESULT_OK and finish, so
                // they are already saved when the caller receives the result.
                Utils.savaUserLoginInfo(resp.getData());
                Toast.makeText(
                        getBaseContext(),
                        "登录成功!",
                        Toast.LENGTH_LONG
                ).show();
                setResult(RESULT_OK);
                finish();
            }).fail((obj, no, msg, jsonobj) -> {
                Toast.makeText(
                        getBaseContext(),
                        "验证码错误!",
                        Toast.LENGTH_LONG
                ).show();

                return true;
            });

        } else {
            // 复位密码
            LoginSetPasswordNavActivity.run(phone, smscode);
        }

    }

    private UMHelper mUMHelper;
    /**
     * Set from the phone extra in onCreate, before the code request or onNext reads it.
     */
    String phone;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
