/*
 * Shows a bottom-anchored dialog whose single child view comes from a caller-supplied adapter.
 * Callers set the adapter with the chainable setter and then call show. Show builds a fresh
 * vertical container, asks the adapter for a view, stretches that view to the display width and
 * makes the container the dialog content. onCreate runs when the dialog is first shown; it makes
 * the window edge-to-edge with transparent system bars, using flags that subclasses can change
 * through getSystemUiVisibility.
 */
package com.brimelin.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.brimelin.R;
import com.xx.xutils.XUtils;

/**
 * Bottom dialog whose content is supplied by an adapter.
 */


public class ActionSheet extends Dialog {
    private Context context;
    private LinearLayout parentLayout;
    ActionSheetAdapter adapter;

    public ActionSheet(Context context) {
        super(context, R.style.ActionSheetStyle);

        init(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();

        window.getDecorView().setSystemUiVisibility(getSystemUiVisibility());
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
    }

    private void init(Context context) {
        this.context = context;

    }

    @Override
    public void show() {
        // Without an adapter, show does nothing and the dialog stays hidden.
        if (adapter != null) {
            parentLayout = new LinearLayout(context);
            parentLayout.setOrientation(LinearLayout.VERTICAL);

            getWindow().setGravity(Gravity.BOTTOM);

            View view = adapter.getView(parentLayout);
            // The width is the full screen width in pixels.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            parentLayout.addView(view, params);

            // super.show runs onCreate on the first call, so the window flags are applied before
            // the content is set below.
            super.show();

            setContentView(parentLayout);
            setCancelable(false);
            // Per Dialog's documented behaviour, passing true here also turns cancelable back on.
            // After these two calls, both an outside tap and the back key cancel the dialog.
            setCanceledOnTouchOutside(true);

        }
    }

    public ActionSheet setAdapter(ActionSheetAdapter adapter) {
        this.adapter = adapter;
        return this;
    }


    protected int getSystemUiVisibility() {
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        return visibility;
    }

    public static class ActionItemView extends AppCompatTextView {
        public ActionItemView(Context context, int type) {
            super(context);
            // -1 is MATCH_PARENT, so each row spans the container width.
            setLayoutParams(new LinearLayout.LayoutParams(-1, (int) XUtils.dp2px(44)));
            setGravity(Gravity.CENTER);
            setTextSize(16);
            if(type==0){
                setTextColor(Color.parseColor("#f0151d"));
            }
        }


    }

    public interface ActionSheetAdapter {
        public View getView(@Nullable ViewGroup parent);
    }
}
