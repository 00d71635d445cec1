package com.brimelin.main.course2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;
import com.brimelin.main.home.MainActivity;
import com.brimelin.net.XJNetPromise;
import com.brimelin.testing.Backend;
import com.brimelin.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Shared steps of the Course and News tab tests: the main screen, sign-in the app's way, finding rows. */
public final class CourseTesting {

    private CourseTesting() {
    }

    /** The main screen, signed out, with the app pointed at the stand-in. */
    public static MainActivity main() {
        Backend.start();
        Utils.exitAccount();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Touches a tab of the main screen and returns the fragment it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T touch(MainActivity main, int tab) {
        main.findViewById(tab).performClick();
        idle(500);
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Runs the main thread, letting this much time pass for what it scheduled. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T> T call(XJNetPromise<T> promise) {
        return Backend.call(promise);
    }

    /** Signs a user new to the stand-in in by SMS code and stores it as LoginPhoneCodeActivity does. */
    public static void loginNewUser() {
        Backend.loginNewUser();
    }

    /** The screen the app last asked to start, which must be of that class. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The list row under this view showing exactly this text, waiting for it to come. */
    public static View row(View root, String text) {
        Backend.await(() -> find(root, text) != null);
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown text view with exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
