/*
 * Keeps a single checked RadioButton among buttons nested at any depth below the group. After
 * inflation, attachButtons walks the tree once: it gives id-less buttons generated ids, records a
 * checked one and installs one shared listener on each button. That listener and check both
 * uncheck the previous button by id, then record the new id through setCheckedId, which notifies
 * the group's listener. mProtectFromCheckedChange stops the group's own setChecked calls from
 * re-entering the child listener.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth inside it (RadioGroup only manages direct
 * children), so buttons can be laid out around a picture. At most one button is checked.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Uncheck events are ignored, because the button losing its check is always the
            // previous one, which is cleared here or in check.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            // A repeat event from the button already recorded skips the uncheck and only reports
            // its id again.
            if (mCheckedId != View.NO_ID && mCheckedId != buttonView.getId()) {
                setCheckedStateForView(mCheckedId, false);
            }
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachButtons(this);
    }

    private void attachButtons(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                // A generated id lets setCheckedStateForView find the button later with
                // findViewById.
                if (button.getId() == View.NO_ID) {
                    button.setId(View.generateViewId());
                }
                // When several buttons start checked, the last one visited is the one recorded.
                if (button.isChecked()) {
                    mCheckedId = button.getId();
                }
                button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            } else if (child instanceof ViewGroup) {
                attachButtons((ViewGroup) child);
            }
        }
    }

    /** Checks the button with this id and unchecks the one checked before; an id already checked does nothing. */
    public void check(int id) {
        // Passing View.NO_ID skips this early return, so it unchecks the current button and
        // reports NO_ID to the listener.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        if (mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, which is how nested buttons are reached; an id
        // that belongs to no RadioButton is skipped.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            // The flag is raised only around setChecked, so the child listener returns early
            // instead of running setCheckedId a second time.
            mProtectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }
}
