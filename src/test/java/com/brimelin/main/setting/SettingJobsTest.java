/*
 * Each test signs in a new phone user and clears the record of started activities, so nextStarted
 * and startNext see only screens opened by the test itself. settings edits the nickname and
 * signature, turns on notifications, opens the privacy page and logs out, counting exit events
 * through an EventBus subscriber. deleteAccount confirms deletion and expects the main screen to
 * start. changeAvatar writes a PNG and passes it to the picker's listener. It then runs the crop
 * screen and hands the crop's result back to the account screen by hand. Finally it waits for the
 * profile's head image to change and fetches that address over HTTP.
 */
package com.brimelin.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.WebActivity;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.UserExitAccountEvent;
import com.brimelin.main.home.MainActivity;
import com.brimelin.main.login.LoginSteps;
import com.brimelin.photo.MCropImageActivity;
import com.brimelin.photo.MPhotoActivity;
import com.brimelin.testing.Backend;
import com.brimelin.utils.SharedPreferencesUtils;
import com.brimelin.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The settings job against the backend stand-in, signed in as a new user. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Kept so the account screen can be checked to show the number that signed in.
     */
    String phone;

    @Before
    public void setUp() {
        phone = LoginSteps.newPhone();
        LoginSteps.login(phone);
        // Drops the activities that signing in started, so the first nextStarted finds the screen
        // the test opens.
        LoginSteps.clearStarted();
    }

    /** Job 4: nickname and signature, notifications, privacy page, log out. */
    @Test
    public void settings() {
        SettingExActivity.run();
        SettingExActivity settings = LoginSteps.startNext(SettingExActivity.class);
        settings.findViewById(R.id.id_account).performClick();
        ActivityController<SettingidAccountActivity> account =
                LoginSteps.show(SettingidAccountActivity.class, LoginSteps.nextStarted(SettingidAccountActivity.class));
        assertEquals(phone, ((TextView) account.get().findViewById(R.id.id_phone)).getText().toString());

        account.get().findViewById(R.id.id_title2).performClick();
        // The nickname is tried with one character first, which must be refused; the signature is
        // saved without that check.
        edit("琴", "吉他少年");
        account.get().findViewById(R.id.id_signature).performClick();
        edit(null, "每天一首曲子");
        // The nickname is read again after the account screen has paused and resumed.
        account.pause().resume();
        assertEquals("吉他少年", ((TextView) account.get().findViewById(R.id.id_title2)).getText().toString());
        assertEquals("每天一首曲子", SharedPreferencesUtils.getUserInfo().getSignature());

        settings.findViewById(R.id.id_notice).performClick();
        SettingNoticeActivity notice = LoginSteps.startNext(SettingNoticeActivity.class);
        Switch switchView = notice.findViewById(R.id.id_switch);
        // The switch is off for a new user; one click must store notice_recv as true in the
        // "app_sp" preferences.
        assertFalse(switchView.isChecked());
        switchView.performClick();
        assertTrue(notice.getSharedPreferences("app_sp", Context.MODE_PRIVATE).getBoolean("notice_recv", false));

        settings.findViewById(R.id.id_privacy).performClick();
        Intent web = LoginSteps.nextStarted(WebActivity.class);
        assertTrue(web.getStringExtra(WebActivity.WEB_URL).endsWith("#privicy"));

        // Registered before the logout tap so the exit event is not missed; exactly one event must
        // arrive.
        Exits exits = new Exits();
        EventBusUtils.register(exits);
        settings.findViewById(R.id.id_exit_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Logout ends asynchronously, so the test waits for the settings screen to finish before
        // checking the sign-in state.
        Backend.await(settings::isFinishing);
        // Unregistered before the assertions, so a failing assert does not leave the subscriber on
        // the bus.
        EventBusUtils.unregister(exits);
        assertFalse(Utils.isLogin());
        assertEquals(1, exits.count);
    }

    /** Job 4: deleting the account logs out and opens the main screen. */
    @Test
    public void deleteAccount() {
        SettingidAccountActivity.run();
        SettingidAccountActivity account = LoginSteps.startNext(SettingidAccountActivity.class);
        account.findViewById(R.id.id_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        Backend.await(account::isFinishing);
        assertFalse(Utils.isLogin());
        // Asserts that the main screen was the next activity started after the account was
        // deleted.
        LoginSteps.nextStarted(MainActivity.class);
    }

    /** Job 4: the avatar: pick a photo, crop it, upload it (uploadUrl, then PUT), the profile takes its address. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeAvatar() throws Exception {
        // The old head image address, for comparison, since the new one arrives only after the
        // upload completes.
        String before = SharedPreferencesUtils.getUserInfo().getHeadImage();
        SettingidAccountActivity.run();
        SettingidAccountActivity account = LoginSteps.startNext(SettingidAccountActivity.class);
        account.findViewById(R.id.id_head_image).performClick();
        LoginSteps.nextStarted(MPhotoActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the photo tapped in the gallery
        MPhotoActivity.listener.onSelect(false, photo.getPath());
        Intent cropIntent = LoginSteps.nextStarted(MCropImageActivity.class);
        MCropImageActivity crop = LoginSteps.show(MCropImageActivity.class, cropIntent).get();
        crop.findViewById(R.id.id_ok).performClick();
        // The crop's result code and intent are passed to the account screen by hand, as if the
        // crop screen had returned to it.
        shadowOf(account).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Backend.await(() -> !Objects.equals(before, SharedPreferencesUtils.getUserInfo().getHeadImage()));
        String head = SharedPreferencesUtils.getUserInfo().getHeadImage();
        // The stored address has no query part, and a plain GET on it must answer 200.
        assertFalse(head.contains("?"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(head).build()).execute()) {
            assertEquals(200, response.code());
        }
    }

    /** Types into the edit screen just started: a one-character text is refused, the other saved. */
    private static void edit(String tooShort, String text) {
        SettingEditTexActivity edit = LoginSteps.startNext(SettingEditTexActivity.class);
        EditText field = edit.findViewById(R.id.id_text);
        // null skips the refusal check; otherwise the short text must raise the "输入内容不合法" toast
        // and leave the screen open.
        if (tooShort != null) {
            field.setText(tooShort);
            edit.findViewById(R.id.id_right_action).performClick();
            assertEquals("输入内容不合法", ShadowToast.getTextOfLatestToast());
        }
        field.setText(text);
        edit.findViewById(R.id.id_right_action).performClick();
        // The edit screen closes itself after saving; waiting for that keeps the next startNext
        // from seeing a stale screen.
        Backend.await(edit::isFinishing);
    }

    /**
     * Counts UserExitAccountEvent deliveries while registered on the event bus.
     */
    public static class Exits {
        int count;

        public void onEvent(UserExitAccountEvent event) {
            count++;
        }
    }
}
