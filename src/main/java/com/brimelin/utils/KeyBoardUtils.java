package com.brimelin.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyBoardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard if it is open for the activity's focused view. */
    public static void hideKeyBoard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = imm(activity);
        if (imm == null) return;
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Shows the keyboard for the activity's focused view. */
    public static void showKeyBoard(Activity activity) {
        if (activity == null) return;
        InputMethodManager imm = imm(activity);
        if (imm == null) return;
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /** Gives the edit text focus, puts the cursor at its end and opens the keyboard for it. */
    public static void editTextRequestFocus(EditText editText, Activity activity) {
        if (editText == null) return;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
        if (activity != null) {
            InputMethodManager imm = imm(activity);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
