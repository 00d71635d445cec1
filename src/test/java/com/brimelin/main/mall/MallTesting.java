package com.brimelin.main.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/** Shared steps of the mall job tests: sign-in, following the screens the app starts, finding views. */
final class MallTesting {
    static final String DEMO_PHONE = "13800000000";
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private MallTesting() {
    }

    /** The demo user (mall id 501, one address, orders) signed in by password. */
    static void loginDemo() {
        Backend.login(DEMO_PHONE, "123456");
    }

    /** A user new to the stand-in, signed in by SMS code: no address, an empty cart. */
    static void loginNewUser() {
        Backend.loginNewUser();
    }

    /** Builds and shows the activity the app last asked to start, which must be of that class. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Brings the screen back to the front, as when the screen it started closes. */
    static void returnTo(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }

    /** Runs the main thread, letting half a second pass for what it scheduled (page scrolls). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Taps the view and lets the main thread run what it posted. */
    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** The list row (the item view) that holds this view. */
    static View row(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void tapRow(View view) {
        tap(row(view));
    }

    /** Types the text and presses Enter, as on the keyboard. */
    static void typeAndEnter(EditText edit, String text) {
        edit.setText(text);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** The first shown text view whose text ends so, or null. */
    static TextView textEnding(View root, String end) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && view.getText().toString().endsWith(end)) {
                return view;
            }
        }
        return null;
    }

    /** The shown text view with exactly this text, or null. */
    static TextView text(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Waits until a view with exactly this text is shown and returns it. */
    static TextView awaitText(View root, String text) {
        Backend.await(() -> text(root, text) != null);
        return text(root, text);
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }
}
