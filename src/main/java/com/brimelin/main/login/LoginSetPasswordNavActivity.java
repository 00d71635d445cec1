/*
 * Lets the user choose a new password for a phone number, using the phone number and SMS code that
 * run passes in as intent extras. Pressing OK checks the password length, sends the phone number,
 * password and code to NetApi.resetPassword, and reports success or failure with a toast.
 */
package com.brimelin.main.login;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.net.NetApi;

public class LoginSetPasswordNavActivity extends BaseNavActivity {

	EditText pwdEdit;
	String phone;
	String code;

	/**
	 * Starts from the application context, hence FLAG_ACTIVITY_NEW_TASK; the phone number and code
	 * travel as extras that onCreate reads back.
	 */
	public static void run(String phone, String code)
	{
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.login.LoginSetPasswordNavActivity"));
		intent.putExtra("phone",phone);
		intent.putExtra("code",code);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppUtil.getApplication().startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_set_password);
		hideNavigationBarLine();
		phone = getIntent().getStringExtra("phone");
		code = getIntent().getStringExtra("code");

		TextView phoneView = (TextView) findViewById(R.id.id_phone);

		pwdEdit = (EditText) findViewById(R.id.id_smscode);

		findViewById(R.id.id_ok).setOnClickListener(v->{
			onOk();
		});

	}

	void onOk()
	{
		String password = pwdEdit.getText().toString();
		// Passwords shorter than five characters are rejected locally, and no request is sent.
		if( password.length() < 5)
		{
			Toast.makeText(getBaseContext(), "请输入密码!", Toast.LENGTH_LONG). show();
			return;
		}
		NetApi.resetPassword(phone, password, code, "86")
				.then(bean->{
					Toast.makeText(getBaseContext(), "登录成功!", Toast.LENGTH_LONG). show();
				}).fail((bean,rcode,msg,tcode)->{
					Toast.makeText(getBaseContext(), "验证码错误!", Toast.LENGTH_LONG). show();
					return true;
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();


	}

}
