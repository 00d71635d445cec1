/*
 * Entry point for password recovery. run opens the screen with a phone number, which is shown in
 * an editable field. The OK button checks that the edited number is exactly 11 characters before
 * opening LoginInputSmsCodeNavActivity in reset mode; any other length shows a toast and the user
 * stays here.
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

public class LoginForgetPasswordNavActivity extends BaseNavActivity {
    EditText phoneView;
    String phone;

    /**
     * The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is needed;
     * the number travels under the phone extra.
     */
    public static void run(String phone) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),
                "com.brimelin.main.login.LoginForgetPasswordNavActivity"));
        intent.putExtra("phone", phone);
        // 清空下面的activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_forget_password);
        hideNavigationBarLine();
        // This field keeps the number as it was passed in; later edits are read from the view, not
        // from this field.
        phone = getIntent().getStringExtra("phone");
        phoneView = findViewById(R.id.id_phone);
        phoneView.setText(phone);
        phoneView.setInputType(InputType.TYPE_CLASS_NUMBER);

        findViewById(R.id.id_ok).setOnClickListener(
            (v) -> {
                // The current text is read, so a number corrected on this screen is the one sent.
                // For example, 10 digits fails the check and 11 digits passes.
                String phone = phoneView.getText().toString();
                if (phone.length() != 11) {
                    Toast.makeText(
                        getBaseContext(),
                        "手机号码输入不对，请重新输入!",
                        Toast.LENGTH_LONG
                    ).show();
                } else {
                    // type 1: the code screen resets the password instead of logging in
                    startActivity(new Intent(this, LoginInputSmsCodeNavActivity.class).putExtra("phone", phone).putExtra("type", 1));
                }

            }
        );

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
