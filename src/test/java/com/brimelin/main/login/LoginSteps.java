package com.brimelin.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brimelin.R;
import com.brimelin.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Steps shared by the account job tests: signing in through the SMS-code screen, following the screens started. */
public final class LoginSteps {
    private static int next;

    private LoginSteps() {
    }

    /** A phone number the stand-in has not seen yet. */
    public static String newPhone() {
        return "1360" + String.format("%07d", (System.nanoTime() / 1000 + next++) % 10_000_000);
    }

    /** Signs the phone in on LoginPhoneCodeActivity as a user does: number, code from the stand-in's log, agree, log in. */
    public static LoginPhoneCodeActivity login(String phone) {
        Backend.start();
        LoginPhoneCodeActivity screen = show(LoginPhoneCodeActivity.class, LoginPhoneCodeActivity.buildIntent()).get();
        EditText phoneEdit = screen.findViewById(R.id.id_phone);
        phoneEdit.setText(phone);
        screen.findViewById(R.id.id_getcode).performClick();
        // the countdown (which locks the number) starts once the stand-in accepted the request
        Backend.await(() -> !phoneEdit.isEnabled());
        ((EditText) screen.findViewById(R.id.id_smscode)).setText(Backend.server().sentCode(phone));
        ((CheckBox) screen.findViewById(R.id.id_agree)).setChecked(true);
        screen.findViewById(R.id.id_login).performClick();
        Backend.await(screen::isFinishing);
        return screen;
    }

    public static <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Shows the screen the app asked to start last, which must be of that class. */
    public static <T extends Activity> T startNext(Class<T> type) {
        return show(type, nextStarted(type)).get();
    }

    /** The intent of the screen the app asked to start last, which must be of that class. */
    public static Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a toast with this text. */
    public static void awaitToast(String text) {
        Backend.await(() -> ShadowToast.showedToast(text));
    }

    /** Forgets the screens started so far. */
    public static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }
}
