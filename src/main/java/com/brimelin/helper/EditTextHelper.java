/*
 * Shared helper that links typing '#' or '@' in an EditText to picker screens and puts the picked
 * text back. The watchers from getTopicWatcher and getSelectUserWatcher call
 * startActivityForResult with a request code. The screen must pass its onActivityResult arguments
 * to onActivityResultForSelectTopic or onActivityResultForSelectUser, which check that code and
 * RESULT_OK and then edit the text at the current cursor. Both handlers look at the character just
 * before the cursor: when it is the sign, the picked text replaces it or follows it; otherwise the
 * text is inserted at the cursor.
 */
package com.brimelin.helper;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.brimelin.constants.Constants;
import com.brimelin.main.activity.SelectUserActivity;
import com.brimelin.main.release.SelectTopicActivity;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.StringUtils;

/**
 * Topic (#) and user (@) input in edit texts: typing the sign opens the picker, and the picked
 * topic or nickname is put where the sign was typed.
 */
public class EditTextHelper {

    /**
     * Holds no state of its own; each watcher captures its own activity, so one instance serves
     * every screen.
     */
    private static final EditTextHelper sInstance = new EditTextHelper();

    public static EditTextHelper getInstance() {
        return sInstance;
    }

    /** Opens the topic picker when a single '#' (or full-width '＃') is typed. */
    public TextWatcher getTopicWatcher(final EditText editText, final Activity activity) {
        return new SignWatcher(editText, '#', '＃') {
            @Override
            void onSignTyped() {
                // With a null activity the watcher does nothing, and the typed sign stays as plain
                // text.
                if (activity == null) return;
                activity.startActivityForResult(new Intent(activity, SelectTopicActivity.class),
                        Constants.selectTopicActivityrCode);
            }
        };
    }

    /** Opens the user picker when a single '@' (or full-width '＠') is typed. */
    public TextWatcher getSelectUserWatcher(final EditText editText, final Activity activity) {
        return new SignWatcher(editText, '@', '＠') {
            @Override
            void onSignTyped() {
                if (activity == null) return;
                activity.startActivityForResult(new Intent(activity, SelectUserActivity.class),
                        Constants.SELECTUSERACTIVITYR_REQUEST_CODE);
            }
        };
    }

    /** Puts the picked topic, as "#topic#", in place of the '#' that opened the picker. */
    public void onActivityResultForSelectTopic(EditText editText, int requestCode, int resultCode, Intent data) {
        // Other request codes return here, so a screen can pass every result to both handlers.
        if (editText == null || requestCode != Constants.selectTopicActivityrCode
                || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String topic = data.getStringExtra(SelectTopicActivity.TOPIC);
        // A picker that returns no topic leaves the text unchanged.
        if (StringUtils.isEmpty(topic)) return;
        replaceSignBeforeCursor(editText, StringUtils.addTopicTag(topic), '#', '＃');
    }

    /** Puts the picked nickname after the '@' that opened the picker and refocuses the input. */
    public void onActivityResultForSelectUser(Activity activity, EditText editText, int requestCode, int resultCode, Intent data) {
        if (editText == null || requestCode != Constants.SELECTUSERACTIVITYR_REQUEST_CODE
                || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String nickname = data.getStringExtra(SelectUserActivity.USERNICKNAME);
        if (StringUtils.isEmpty(nickname)) return;
        Editable text = editText.getText();
        int cursor = cursor(editText);
        // Example: for "hi @" with the cursor at 4, index 3 holds '@', so the nickname goes after
        // it, giving "hi @name"; with no sign there, "@name" is inserted at the cursor.
        if (cursor > 0 && isSign(text.charAt(cursor - 1), '@', '＠')) {
            text.insert(cursor, nickname);
        } else {
            text.insert(cursor, "@" + nickname);
        }
        KeyBoardUtils.editTextRequestFocus(editText, activity);
    }

    /** Moves the cursor to the end of the text. */
    public void setSelectionOnEnd(EditText editText) {
        if (editText == null) return;
        editText.setSelection(editText.getText() == null ? 0 : editText.getText().length());
    }

    /**
     * getSelectionStart is -1 when there is no selection; that value, or one past the end, falls
     * back to the text's length so charAt and insert stay in range.
     */
    private static int cursor(EditText editText) {
        int cursor = editText.getSelectionStart();
        int length = editText.getText().length();
        return cursor < 0 || cursor > length ? length : cursor;
    }

    private static boolean isSign(char c, char sign, char fullWidthSign) {
        return c == sign || c == fullWidthSign;
    }

    private static void replaceSignBeforeCursor(EditText editText, String replacement, char sign, char fullWidthSign) {
        Editable text = editText.getText();
        int cursor = cursor(editText);
        int end;
        if (cursor > 0 && isSign(text.charAt(cursor - 1), sign, fullWidthSign)) {
            // Only the sign's one character is replaced. Example: "a#" with the cursor at 2 and a
            // replacement "#t#" gives "a#t#", and end is 1 + 3 = 4, which puts the cursor after
            // the closing sign.
            text.replace(cursor - 1, cursor, replacement);
            end = cursor - 1 + replacement.length();
        } else {
            text.insert(cursor, replacement);
            end = cursor + replacement.length();
        }
        // Clamping keeps setSelection within the text if the text ends up shorter than end.
        editText.setSelection(Math.min(end, text.length()));
    }

    /** Calls onSignTyped when the user types exactly one sign character. */
    private abstract static class SignWatcher implements TextWatcher {
        private final char sign;
        private final char fullWidthSign;

        /**
         * The EditText argument is not stored; the sign is read from the CharSequence passed to
         * onTextChanged.
         */
        SignWatcher(EditText editText, char sign, char fullWidthSign) {
            this.sign = sign;
            this.fullWidthSign = fullWidthSign;
        }

        abstract void onSignTyped();

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Requiring before == 0 and count == 1 means exactly one character was added and
            // nothing was removed. Pasting "a#" or replacing a selection with '#' therefore does
            // not open the picker, and neither do the handlers' own longer inserts. The start
            // check keeps charAt in range.
            if (count == 1 && before == 0 && start < s.length() && isSign(s.charAt(start), sign, fullWidthSign)) {
                onSignTyped();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
