/*
 * Runs a phone-number and SMS-code login screen. Typing a legal phone number enables the get-code
 * view, and a successful code request starts a 30-second countdown that locks the phone field and
 * the get-code view. The login button is enabled only while the code field holds six digits and
 * the agreement box is checked. A click on it sends the login request, stores the returned profile
 * and login data, and finishes the screen. The timer field is shared by CountDown and onDestroy,
 * and the forceLogin extra decides whether the screen can be left with back.
 */
package com.brimelin.main.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.WebActivity;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.setting.SettingPersonalEditActivity;
import com.brimelin.net.NetApi;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.Utils;
import com.brimelin.youmeng.UMHelper;
import com.xx.xutils.XPhoneUtils;

public class LoginPhoneCodeActivity extends BaseNavActivity {

	/**
	 * Holds the running resend countdown, or null when none runs; CountDown replaces it and both
	 * onFinish and onDestroy clear it.
	 */
	CountDownTimer timer;
	Button loginButton;
	EditText phoneEdit;
	EditText smsCodeEdit;
	TextView smscodeerrorView;
	CheckBox agreeCheckBox;
	TextView getCodeView;
	private UMHelper mUMHelper;
	/**
	 * Read from the intent in onCreate; when true the back arrow is hidden and onBackPressed does
	 * nothing, so the user cannot leave by going back.
	 */
	boolean forceLogin = false;

	/**
	 * Starts this screen from the application context, which needs FLAG_ACTIVITY_NEW_TASK because
	 * no activity is the caller; CLEAR_TOP removes screens stacked above an existing instance in
	 * the task.
	 */
	public static void run(boolean force)
	{
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.login.LoginPhoneCodeActivity"));
		intent.putExtra("forceLogin", force);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		AppUtil.getApplication().startActivity(intent);
	}

	/**
	 * Builds a launch intent with no extras, so the screen opens with forceLogin false and back
	 * allowed; any flags are left to the caller.
	 */
	public static Intent buildIntent()
	{
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.login.LoginPhoneCodeActivity"));

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_input_phone);
		forceLogin = getIntent().getBooleanExtra("forceLogin", false);
		hideNavigationBarLine();
		if( forceLogin)
		{
			hideNavigatioBack();
		}
		mUMHelper = new UMHelper(this);

		phoneEdit = (EditText) findViewById(R.id.id_phone);
		smsCodeEdit = (EditText) findViewById(R.id.id_smscode);

		getCodeView = (TextView) findViewById(R.id.id_getcode);
		smscodeerrorView = (TextView) findViewById(R.id.id_sms_code_error);



		/**
		 * 手机号输入框改变监听
		 */
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The enabled state and colour follow phone validity on every edit; CountDown uses
				// the same two colours.
				if (XPhoneUtils.isPhoneLegal(phoneEdit.getText().toString())){
					getCodeView.setEnabled(true);
					getCodeView.setTextColor(Color.parseColor("#00B5BD"));
				}else{
					getCodeView.setEnabled(false);
					getCodeView.setTextColor(Color.parseColor("#cccccc"));
				}
			}
		});

		/**
		 * 验证码输入框改变监听
		 */
		smsCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshLoginButton();
			}
		});

		// The watcher fires only on edits, so the starting disabled state of the get-code view is
		// set here by hand.
		getCodeView.setEnabled(false);
		getCodeView.setTextColor(Color.parseColor("#cccccc"));
		getCodeView.setOnClickListener(v->{
			String mobile = phoneEdit.getText().toString();
			// Only a length check for fewer than five characters; the view is normally disabled
			// anyway until isPhoneLegal passes.
			if( mobile.length()<5)
			{
				Toast.makeText(getBaseContext(), "请输入手机号码!", Toast.LENGTH_LONG). show();
				return;
			}

			// Disabled before the request so repeat taps cannot send more codes while it is
			// pending; on success it stays disabled through the countdown, and on failure it is
			// re-enabled only if the current number is still legal.
			getCodeView.setEnabled(false);
			NetApi.getSmsCode("login", mobile, "86").then(smsCodeData->{
				CountDown();
			}).fail((bean,code,msg,extra)->{

				getCodeView.setEnabled(XPhoneUtils.isPhoneLegal(phoneEdit.getText().toString()));
				Toast.makeText(getBaseContext(), "验证码发送失败!", Toast.LENGTH_LONG). show();
				return true;
			});

		});

		agreeCheckBox = findViewById(R.id.id_agree);
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				refreshLoginButton();
			}
		});


		loginButton = findViewById(R.id.id_login);
		loginButton.setEnabled(false);
		loginButton.setOnClickListener(v -> {
			String mobile = phoneEdit.getText().toString();
			if( mobile.length()<5)
			{
				Toast.makeText(getBaseContext(), "请输入手机号码!", Toast.LENGTH_LONG). show();
				return;
			}
			String code = smsCodeEdit.getText().toString();
			// Checks length only; refreshLoginButton already required a six-digit number before
			// the button could be enabled.
			if( code.length()!=6)
			{
				smscodeerrorView.setVisibility(View.VISIBLE);
				return;
			}
			smscodeerrorView.setVisibility(View.GONE);
			NetApi.smsLogin(mobile, code, "86")
					.then(loginData -> {
						// Profile and login data are saved before finish, so the screens that
						// follow see the logged-in state; RESULT_OK tells a caller that started
						// this screen for a result that login succeeded.
						SharedPreferencesUtils.setUserInfo(loginData.getData().getProfile());
						Utils.savaUserLoginInfo(loginData.getData());
						setResult(Activity.RESULT_OK);
						finish();
						// A value of 0 sends the user on to the personal settings editor after
						// this screen closes.
						if(loginData.getData().getProfile().isNewUser == 0)/*新用户*/
						{
							SettingPersonalEditActivity.run();
						}


					}).fail((bean, code2, msg, extra) -> {
				// A failed login reuses the code-error label, and the next edit of the code field
				// hides it again through refreshLoginButton.
				smscodeerrorView.setVisibility(View.VISIBLE);
				return false;
			});;
		});
		findViewById(R.id.id_password_login).setOnClickListener(v->{
			Login2NavActivity.run();
			finish();
		});
		findViewById(R.id.id_wechart).setOnClickListener(v->{});

		findViewById(R.id.id_privicy1).setOnClickListener(
								v->WebActivity.run("https://www.appvendor.example/m_about.html#agreement"));
		findViewById(R.id.id_privicy2).setOnClickListener(
								v->WebActivity.run("https://www.appvendor.example/m_about.html#privicy"));
	}

	/**
	 * Called on every code edit and every change of the agreement box; it enables login only when
	 * isCode passes and the box is checked, and it hides any earlier code error.
	 */
	public void refreshLoginButton()
	{
		boolean agree = agreeCheckBox.isChecked();
		String code = smsCodeEdit.getText().toString();

		if( isCode(code) && agree )
		{
			loginButton.setEnabled(true);
		}
		else {
			loginButton.setEnabled(false);
		}
		smscodeerrorView.setVisibility(View.GONE);
	}

	/**
	 * True only for a string that parses as an int and is exactly six characters. "123456" gives
	 * true; "1234567" parses but has seven characters and gives false; "12a456" throws
	 * NumberFormatException and gives false.
	 */
	public static boolean isCode(String src)
	{
		try{
			Integer.parseInt(src);
			if( src.length()==6)
				return true;
		}
		catch (NumberFormatException e)
		{
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		if( forceLogin)
		{
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Locks the phone field and the get-code view for 30 seconds, with a tick each second; the
	 * label shows the whole seconds left, truncated, so 12800 ms left shows 12. Any older timer is
	 * cancelled first so that two timers never update the label at once, and onFinish restores the
	 * label, the colour and both views.
	 */
	void CountDown()
	{
		getCodeView.setEnabled(false);
		phoneEdit.setEnabled(false);
		if( timer != null)
		{
			timer.cancel();
		}
		timer = new CountDownTimer(30000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				getCodeView.setText( (millisUntilFinished/1000) + "秒后重新获取");
				getCodeView.setTextColor(Color.parseColor("#cccccc"));
			}

			@Override
			public void onFinish() {
				timer.cancel();
				timer = null;
				getCodeView.setEnabled(true);
				getCodeView.setText("获取验证码");
				getCodeView.setTextColor(Color.parseColor("#00B5BD"));
				phoneEdit.setEnabled(true);
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancels a running countdown so its ticks do not keep updating the views of a destroyed
		// screen.
		if( timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

}
