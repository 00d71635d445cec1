/*
 * Lays a row of six boxes under a transparent number field of the same height; the field holds the
 * real text, and after each change showCode copies its characters into the boxes and moves the
 * highlight. Listener calls follow that redraw, and getPhoneCode reads straight from the field, so
 * the boxes are only a picture of its contents.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brimelin.R;
import com.xx.xutils.XUtils;

/**
 * Entry of a six-digit SMS code, one box per digit. The digits are typed into an invisible field
 * laid over the boxes; every change is reported with onInput, and onSucess follows once all six
 * digits are there.
 */
public class PhoneCode extends FrameLayout {

    private static final int CODE_LENGTH = 6;

    /**
     * Box i shows character i of the field's text, or nothing.
     */
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int boxSize = (int) XUtils.dp2px(44);
        int gap = (int) XUtils.dp2px(6);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.parseColor("#333333"));
            // Width 0 with weight 1 splits the row evenly among the six boxes, each with a 6 dp
            // margin on either side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxSize, 1);
            params.leftMargin = gap;
            params.rightMargin = gap;
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and background plus a hidden cursor leave the field invisible while it
        // still takes focus and typing.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Keeps the text at six characters or fewer, so showCode never reads past the last box.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode();
                // onInput fires on every change, deletions included; onSucess fires whenever the
                // length reaches six, so deleting and retyping the last digit reports the code
                // again. Neither fires without a listener.
                if (onInputListener != null) {
                    onInputListener.onInput();
                    if (s.length() == CODE_LENGTH) {
                        onInputListener.onSucess(s.toString());
                    }
                }
            }
        });
        // Spans the row at box height so it lies over the boxes.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boxSize));
        setOnClickListener(v -> showKeyboard());
        // Draws the empty state: blank boxes with the first one highlighted.
        showCode();
    }

    private void showCode() {
        String code = editText.getText().toString();
        int active = ContextCompat.getColor(getContext(), R.color.theme_color);
        // With "123" typed, boxes 0 to 2 show the digits and box 3 gets the theme frame; at six
        // digits no index equals the length, so none is highlighted.
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(XUtils.dp2px(4));
            // The box that takes the next digit is framed in the theme colour.
            frame.setStroke((int) XUtils.dp2px(1), i == code.length() ? active : Color.parseColor("#CCCCCC"));
            boxes[i].setBackground(frame);
        }
    }

    private void showKeyboard() {
        // Focus goes to the field first, as showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The digits typed so far.
     */
    public String getPhoneCode() {
        return editText.getText().toString();
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onInput();

        void onSucess(String code);
    }
}
