package com.brimelin.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brimelin.R;

/**
 * One sort key of a sort bar: its name and a direction arrow. A tap on an inactive key makes it
 * active, rising (false); a tap on the active key turns its direction. Either way the listener gets
 * the new direction, in the app's meaning: true highest first (arrow down), false lowest first
 * (arrow up). setbActive/setStatus only change what is shown.
 */
public class MSortView extends LinearLayout {

    private final TextView nameView;
    private final TextView arrowView;
    private boolean bActive = false;
    private boolean sortway = false;
    private Listener listener;

    public MSortView(Context context) {
        this(context, null);
    }

    public MSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        nameView.setTextSize(14);
        addView(nameView);
        arrowView = new TextView(context);
        arrowView.setTextSize(10);
        addView(arrowView);
        setOnClickListener(v -> {
            if (bActive) {
                sortway = !sortway;
            } else {
                bActive = true;
                sortway = false;
            }
            refresh();
            if (listener != null) {
                listener.onSort(sortway);
            }
        });
        refresh();
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setbActive(boolean bActive) {
        this.bActive = bActive;
        refresh();
    }

    public void setStatus(boolean bActive, boolean sortway) {
        this.bActive = bActive;
        this.sortway = sortway;
        refresh();
    }

    private void refresh() {
        int color = bActive ? ContextCompat.getColor(getContext(), R.color.theme_color) : Color.parseColor("#333333");
        nameView.setTextColor(color);
        arrowView.setTextColor(color);
        arrowView.setText(!bActive ? " \u2195" : sortway ? " \u2193" : " \u2191");
    }

    public interface Listener {
        void onSort(boolean sortway);
    }
}
