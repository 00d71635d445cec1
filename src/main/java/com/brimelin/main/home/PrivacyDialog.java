/*
 * A full-screen dialog with a title, a message, a confirm button and an optional cancel button,
 * whose texts and callbacks the caller supplies. The setters only store values in fields.
 * onCreate, which Dialog runs when the dialog is first shown, inflates dialog_privacy and copies
 * those fields into the views once. Setters therefore have to be called before show(); later calls
 * change the fields but not what is on screen. Button taps are forwarded to this class's own
 * OnClickListener and do not dismiss the dialog, so dismissing is left to the callbacks.
 */
package com.brimelin.main.home;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brimelin.R;

public class PrivacyDialog extends Dialog {

    private TextView titleTV;
    private TextView message;
    private Button yes;
    private Button no;
    private View line2;
    private String titleStr;//标题
    private String messageStr;//正文
    private String yesStr;//确定按钮的文字
    private String noStr;//取消按钮的文字
    private OnClickListener noOnclickListener;//取消按钮的监听
    private OnClickListener yesOnclickListener;//确定按钮的监听


    /**
     * 取消按钮监听
     *
     * @param str    按钮文字
     * @param onClic 点击监听
     */
    public void setNoOnclickListener(String str, OnClickListener onClic) {
        // The text is stored even when null, and a null text hides the cancel button and its
        // divider in initData.
        this.noStr = str;
        this.noOnclickListener = onClic;
    }

    /***
     * 确定按钮监听
     *
     * @param str    按钮文字
     * @param onClic 点击监听
     */
    public void setYesOnclickListener(String str, OnClickListener onClic) {
        // A null text keeps the earlier or layout-defined confirm label; the listener is replaced
        // even when it is null.
        if (str != null) {
            this.yesStr = str;
        }
        this.yesOnclickListener = onClic;
    }

    public PrivacyDialog(Context context) {
        super(context);
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        Window window = getWindow();
        if (null != window) {
            //去掉背景
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0f);
        }
        // Only touches outside are disabled here; cancellation by the back key keeps Dialog's
        // default.
        setCanceledOnTouchOutside(false);
        // The order matters: views are found first, then filled by initData, then given listeners
        // by initEvent.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        titleTV = findViewById(R.id.title);
        message = findViewById(R.id.message);
        line2 = findViewById(R.id.id_line2);
    }

    private void initData() {
        //如果用户自定了title和message
        if (null == titleStr) {
            // With no title set, the title view is removed from the layout instead of leaving an
            // empty gap.
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
        }
        if (titleStr != null) {
            titleTV.setText(titleStr);
        }
        if (messageStr != null) {
            message.setText(messageStr);
        }
        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (null == noStr) {
            // Without cancel text only the confirm button stays; line2 is hidden with it because
            // it separates the two buttons.
            no.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            no.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }


    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener may be unset, in which case the tap does nothing and the dialog stays
                // open.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onClick();
                }
            }
        });
    }


    /**
     * Takes effect only if called before the dialog is first shown.
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * An overload, not an override, of Dialog.setTitle(CharSequence): a String argument lands here
     * and feeds only the custom title view, not the window title.
     */
    public void setTitle(String title) {
        titleStr = title;
    }


    /**
     * The callback receives no arguments, so listeners get no reference to the dialog or the
     * tapped view.
     */
    public interface OnClickListener {
        public void onClick();
    }
}
