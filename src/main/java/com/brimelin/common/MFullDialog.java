/*
 * A dialog that fills the screen, with content built by an Adapter inside a FrameLayout the dialog
 * creates itself. The adapter must be set before the first show, since onCreate runs only then.
 */
package com.brimelin.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.brimelin.R;

/**
 * Full-screen dialog whose content comes from an adapter, asked for its view when the dialog is
 * first shown.
 */
public class MFullDialog extends Dialog {

    private Adapter adapter;

    public MFullDialog(Context context) {
        super(context, R.style.fullscreen_dialog_transparent);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout parent = new FrameLayout(getContext());
        if (adapter != null) {
            View view = adapter.getView(parent);
            // A view that already has a parent is left where it is, because adding it here would
            // throw.
            if (view.getParent() == null) {
                parent.addView(view);
            }
        }
        setContentView(parent);
        Window window = getWindow();
        if (window != null) {
            // Set after setContentView so the window matches the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public interface Adapter {
        View getView(ViewGroup parent);
    }
}
