package com.brimelin.main.mall;

import static com.brimelin.testing.Screens.idle;
import static com.brimelin.testing.Screens.tap;
import static com.brimelin.testing.Screens.row;
import static com.brimelin.testing.Screens.all;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.testing.Backend;

/** Shared steps of the mall job tests: sign-in, following the screens the app starts, finding views. */
final class MallTesting {
    static final String DEMO_PHONE = "13800000000";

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

}
