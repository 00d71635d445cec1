/*
 * Runs the account flows screen by screen against Backend, each test starting signed out. The
 * flows are SMS-code login with a wrong code first and a profile name after, password login with
 * refused inputs, a password reset ending in a login with the new password, and a refused account
 * deletion that opens the SMS login. Screens the app starts are picked up in order with
 * LoginSteps.startNext. Asynchronous answers are waited for with Backend.await or
 * LoginSteps.awaitToast instead of fixed delays. Codes come from Backend.server().sentCode, and
 * LoginSteps.newPhone gives each test a phone Backend has not seen.
 */
package com.brimelin.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.UserLoginSuccessEvent;
import com.brimelin.main.home.MainActivity;
import com.brimelin.main.setting.SettingPersonalEditActivity;
import com.brimelin.main.setting.SettingidAccountActivity;
import com.brimelin.testing.Backend;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login jobs against the backend stand-in: SMS code, password, password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        // Each test starts Backend and clears any stored account, so Utils.isLogin starts false.
        Backend.start();
        Utils.exitAccount();
    }

    /** Job 1: a new user logs in with an SMS code (a wrong code first), then names themself. */
    @Test
    public void smsCodeLogin() {
        String phone = LoginSteps.newPhone();
        LoginPhoneCodeActivity screen = LoginSteps.show(LoginPhoneCodeActivity.class, LoginPhoneCodeActivity.buildIntent()).get();
        EditText phoneEdit = screen.findViewById(R.id.id_phone);
        TextView getCode = screen.findViewById(R.id.id_getcode);
        // newPhone gives eleven digits; dropping the first leaves ten, and for that length the
        // get-code button stays disabled.
        phoneEdit.setText(phone.substring(1));
        assertFalse("a 10-digit number gets no code", getCode.isEnabled());
        phoneEdit.setText(phone);
        getCode.performClick();
        // The number field is disabled once the countdown starts, so after this wait sentCode has
        // a value.
        Backend.await(() -> !phoneEdit.isEnabled());
        String code = Backend.server().sentCode(phone);

        EditText codeEdit = screen.findViewById(R.id.id_smscode);
        // This picks a six-digit code surely different from the real one: 000000, or 111111 if
        // 000000 is the sent code.
        codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        ((CheckBox) screen.findViewById(R.id.id_agree)).setChecked(true);
        View error = screen.findViewById(R.id.id_sms_code_error);
        screen.findViewById(R.id.id_login).performClick();
        // A wrong code shows the inline error and leaves the user signed out.
        Backend.await(() -> error.getVisibility() == View.VISIBLE);
        assertFalse(Utils.isLogin());

        // The subscriber is registered only around the successful attempt, so logins counts just
        // the events that attempt posts.
        Subscriber events = new Subscriber();
        EventBusUtils.register(events);
        codeEdit.setText(code);
        screen.findViewById(R.id.id_login).performClick();
        Backend.await(screen::isFinishing);
        EventBusUtils.unregister(events);
        // Success finishes the screen with RESULT_OK, stores the user under the entered phone and
        // posts exactly one UserLoginSuccessEvent.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(Utils.isLogin());
        assertEquals(phone, SharedPreferencesUtils.getUserInfo().getTelephone());
        assertEquals(1, events.logins);

        // A new user is sent on to the profile editor, where an empty name is refused with a
        // toast.
        SettingPersonalEditActivity edit = LoginSteps.startNext(SettingPersonalEditActivity.class);
        EditText name = edit.findViewById(R.id.id_name);
        name.setText("");
        edit.findViewById(R.id.id_ok).performClick();
        assertEquals("请给自己来个响亮的名字吧", ShadowToast.getTextOfLatestToast());
        name.setText("小号手");
        edit.findViewById(R.id.id_ok).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("小号手", SharedPreferencesUtils.getUserInfo().getNickname());
        // Saving a name finishes the editor and starts MainActivity.
        LoginSteps.nextStarted(MainActivity.class);
    }

    /** Job 2: the SMS screen's link opens password login; short and wrong passwords are refused. */
    @Test
    public void passwordLogin() {
        LoginPhoneCodeActivity sms = LoginSteps.show(LoginPhoneCodeActivity.class, LoginPhoneCodeActivity.buildIntent()).get();
        sms.findViewById(R.id.id_password_login).performClick();
        // The password screen is built from the intent the link on the SMS screen started.
        Login2NavActivity screen = LoginSteps.startNext(Login2NavActivity.class);
        ((EditText) screen.findViewById(R.id.id_phone)).setText("13900000000");
        EditText password = screen.findViewById(R.id.id_password);
        // A four-digit password is refused at once with a toast, so no wait is needed; six
        // characters pass that check.
        password.setText("6543");
        screen.findViewById(R.id.id_login).performClick();
        assertEquals("请输入手机号和密码!", ShadowToast.getTextOfLatestToast());
        password.setText("000000");
        screen.findViewById(R.id.id_login).performClick();
        // The wrong six-digit password is refused by Backend, so its toast comes later and must be
        // awaited.
        LoginSteps.awaitToast("登录失败!");
        assertFalse(Utils.isLogin());
        // The test expects Backend to accept 654321 for 13900000000.
        password.setText("654321");
        screen.findViewById(R.id.id_login).performClick();
        Backend.await(screen::isFinishing);
        assertTrue(Utils.isLogin());
        assertEquals("13900000000", SharedPreferencesUtils.getUserInfo().getTelephone());
    }

    /** Job 3: forgot password -> SMS code -> new password -> log in with it. */
    @Test
    public void resetPassword() {
        String phone = LoginSteps.newPhone();
        // run only asks for the screen to start; startNext then builds it from that intent.
        Login2NavActivity.run();
        Login2NavActivity login = LoginSteps.startNext(Login2NavActivity.class);
        ((EditText) login.findViewById(R.id.id_phone)).setText(phone);
        login.findViewById(R.id.id_forget_password).performClick();
        LoginForgetPasswordNavActivity forget = LoginSteps.startNext(LoginForgetPasswordNavActivity.class);
        EditText phoneEdit = forget.findViewById(R.id.id_phone);
        // The phone typed on the login screen is carried over into the forgot-password screen.
        assertEquals(phone, phoneEdit.getText().toString());
        phoneEdit.setText(phone.substring(1));
        forget.findViewById(R.id.id_ok).performClick();
        assertEquals("手机号码输入不对，请重新输入!", ShadowToast.getTextOfLatestToast());
        // A ten-digit number is refused with a toast, and no next screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        phoneEdit.setText(phone);
        forget.findViewById(R.id.id_ok).performClick();

        LoginInputSmsCodeNavActivity codeScreen = LoginSteps.startNext(LoginInputSmsCodeNavActivity.class);
        LoginSteps.awaitToast("验证码发送成功!");
        ViewGroup phoneCode = codeScreen.findViewById(R.id.id_smscode);
        ((EditText) phoneCode.getChildAt(1)).setText(Backend.server().sentCode(phone));

        LoginSetPasswordNavActivity set = LoginSteps.startNext(LoginSetPasswordNavActivity.class);
        // The set-password screen uses the id_smscode id for its password field.
        EditText password = set.findViewById(R.id.id_smscode);
        // A four-character password is refused with a toast; newpass1 is accepted and signs the
        // user in.
        password.setText("1234");
        set.findViewById(R.id.id_ok).performClick();
        assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
        password.setText("newpass1");
        set.findViewById(R.id.id_ok).performClick();
        LoginSteps.awaitToast("登录成功!");

        // Logging in again with newpass1 shows that Backend stored the new password.
        Login2NavActivity.run();
        login = LoginSteps.startNext(Login2NavActivity.class);
        ((EditText) login.findViewById(R.id.id_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.id_password)).setText("newpass1");
        login.findViewById(R.id.id_login).performClick();
        Backend.await(login::isFinishing);
        assertEquals(phone, SharedPreferencesUtils.getUserInfo().getTelephone());
    }

    /** Job 1: a 40101 answer (here: deleting the account with no session) opens the SMS login, which back cannot leave. */
    @Test
    public void noSessionOpensLogin() {
        SettingidAccountActivity.run();
        SettingidAccountActivity account = LoginSteps.startNext(SettingidAccountActivity.class);
        // Deleting the account needs a confirm in a dialog; with no session Backend refuses it,
        // and the failure toast is awaited before the login screen it started is read.
        account.findViewById(R.id.id_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Backend.await(() -> ShadowToast.showedToast("注销失败"));
        LoginPhoneCodeActivity login = LoginSteps.startNext(LoginPhoneCodeActivity.class);
        // Back on this login screen does not finish it, so the user cannot leave without signing
        // in.
        login.onBackPressed();
        assertFalse(login.isFinishing());
    }

    /** Counts the login events the app posts (EventBus 2 handler by name). */
    public static class Subscriber {
        /**
         * Package-private, so the test reads the count directly after unregistering.
         */
        int logins;

        public void onEvent(UserLoginSuccessEvent event) {
            logins++;
        }
    }
}
