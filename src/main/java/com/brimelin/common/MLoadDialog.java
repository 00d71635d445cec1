package com.brimelin.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.brimelin.R;

/**
 * Modal spinner shown while work is under way; it cannot be cancelled by the user, the caller
 * dismisses it.
 */
public class MLoadDialog extends Dialog {

    public MLoadDialog(Context context) {
        super(context, R.style.Dialog_Transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
