/*
 * A confirm dialog with a title, a message and yes/no buttons whose text and click callbacks are
 * set before it is shown. The setters only store values; onCreate inflates the layout and initData
 * copies them into the views once. Changes made after the dialog is first created therefore do not
 * reach the screen. A null title hides the title view, and a null "no" text hides the no button
 * and its divider.
 */
package com.brimelin.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brimelin.R;

public class AlertDialog extends Dialog {

    private Button yes;
    private Button no;
    private TextView titleTV;
    private String titleStr;
    private TextView message;
    private String yesStr;
    private String noStr;
    private String messageStr;
    private OnClickListener yesOnclickListener;
    private OnClickListener noOnclickListener;
    private View line2;

    public AlertDialog(Context context) {
        super(context);
    }

    public AlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The single callback type both buttons invoke. It receives no argument, so the same listener
     * type serves yes and no.
     */
    public interface OnClickListener {

        public void onClick();
    }

    /** Older listener types, still accepted by setYesOnclickListener/setNoOnclickListener. */
    public interface onYesOnclickListener extends OnClickListener {
        void onYesOnclick();
        default void onClick() { onYesOnclick(); }
    }

    public interface onNoOnclickListener extends OnClickListener {
        void onNoClick();
        default void onClick() { onNoClick(); }
    }

    /**
     * A null str removes the no button, because initData hides it when noStr is null.
     */
    public void setNoOnclickListener(String str, OnClickListener onNoOnclickListener) {
        noStr = str;
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, OnClickListener onYesOnclickListener) {
        // A null str keeps the earlier text, or the text from the layout, instead of clearing it.
        if(str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        // The dialog cannot be dismissed by touching outside it, so the caller must close it
        // through a button listener.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTV = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        line2 = findViewById(R.id.id_line2);
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        if(titleStr == null) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
        }
        if(titleStr != null) {
            titleTV.setText(titleStr);
        }
        if(messageStr != null) {
            message.setText(messageStr);
        }
        if(yesStr != null) {
            yes.setText(yesStr);
        }
        if(noStr == null) {
            no.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        } else {
            no.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }
        if(noStr != null) {
            no.setText(noStr);
        }
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handlers only call the listener and never dismiss the dialog
                // themselves; a null listener makes the button do nothing.
                if(yesOnclickListener != null) {
                    yesOnclickListener.onClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noOnclickListener != null) {
                    noOnclickListener.onClick();
                }
            }
        });
    }

    /**
     * Takes a String, so it overloads Dialog.setTitle(CharSequence) instead of replacing it. It
     * only stores text for the custom title view.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }
}
