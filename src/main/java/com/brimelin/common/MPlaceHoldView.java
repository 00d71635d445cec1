package com.brimelin.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xx.xutils.XUtils;

/**
 * Placeholder shown where a list or page has nothing to show: an icon, a line of text and an
 * optional button. Icon and button stay hidden until set.
 */
public class MPlaceHoldView extends LinearLayout {

    private final ImageView iconView;
    private final TextView descView;
    private final TextView btnView;

    public MPlaceHoldView(Context context) {
        this(context, null);
    }

    public MPlaceHoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) XUtils.dp2px(24);
        setPadding(pad, pad, pad, pad);
        // Full width when used as a list's empty row; an inflating parent sets its own params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        descView = new TextView(context);
        descView.setTextColor(Color.parseColor("#999999"));
        descView.setTextSize(14);
        descView.setGravity(Gravity.CENTER);
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = (int) XUtils.dp2px(12);
        addView(descView, descParams);

        btnView = new TextView(context);
        btnView.setTextColor(Color.WHITE);
        btnView.setTextSize(14);
        btnView.setGravity(Gravity.CENTER);
        btnView.setBackgroundColor(Color.parseColor("#D84315"));
        int btnPadH = (int) XUtils.dp2px(20);
        int btnPadV = (int) XUtils.dp2px(8);
        btnView.setPadding(btnPadH, btnPadV, btnPadH, btnPadV);
        btnView.setVisibility(View.GONE);
        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = (int) XUtils.dp2px(16);
        addView(btnView, btnParams);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    /**
     * Shows the button with the given text; a tap calls listener.
     */
    public void showBtn(String text, OnBtnClickListener listener) {
        btnView.setText(text);
        btnView.setVisibility(View.VISIBLE);
        btnView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public interface OnBtnClickListener {
        void onClick();
    }
}
