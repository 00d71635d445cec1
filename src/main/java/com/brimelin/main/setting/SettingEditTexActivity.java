/*
 * Provides a one-field text editor screen whose saving is handled by the caller. run() stores the
 * caller's listener statically and starts the screen with the title and hint as extras, and
 * onCreate shows them and keeps a remaining-characters counter current as the user types. The
 * right navigation action checks the length and passes the text to the listener with a callback.
 * The screen finishes only when that callback reports success.
 */
package com.brimelin.main.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;

public class SettingEditTexActivity extends BaseNavActivity {

    public interface SettingEditTextListener{
        /**
         * Receives the entered text and must call callback.onSuccess to either finish the screen
         * or show a failure toast.
         */
        void onSave(String text,SettingEditTextCallBack callback);
    }

    public interface SettingEditTextCallBack{
        void onSuccess(boolean success);
    }

    /**
     * Static so run() can hand the listener to a screen it does not construct; runListener copies
     * it when the screen is created.
     */
    public static SettingEditTextListener listener;
    /** The listener that run() gave this screen; a rebuilt screen takes it over. */
    final SettingEditTextListener runListener = listener;

    public static void run(String title,String hint,SettingEditTextListener listener){
        SettingEditTexActivity.listener = listener;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),SettingEditTexActivity.class.getName()));
        intent.putExtra("title",title);
        intent.putExtra("hintText",hint);
        // NEW_TASK is needed because the application context, not an Activity, starts the screen;
        // CLEAR_TOP closes screens above an existing instance of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    EditText titleView;
    TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_edit_text);
        titleView = (EditText) findViewById(R.id.id_text);
        String title = getIntent().getStringExtra("title");
        String text = getIntent().getStringExtra("hintText");
        navigationBar.setTitle(title);
        titleView.setHint(text);

        tipView = (TextView) findViewById(R.id.id_tip);
        titleView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String title = titleView.getText().toString();
                updateStatus(title);
            }
        });
        navigationBar.addRightAction(R.layout.alyout_address_edit_right_action).setOnClickListener(v->{
            onSave();
        });
        // Fills the counter before any typing, so an empty field shows 20/20.
        updateStatus("");
    }

    // Shows how many of the 20 allowed characters remain
    void updateStatus(String title){
        // With "abc" typed, the tip reads 17/20.
        String tip = (20 - title.length()) + "/20";
        tipView.setText(tip);
    }

    void onSave(){
        String title = titleView.getText().toString();
        // Accepts 2 to 20 characters inclusive: a single character is rejected, while 2 and 20
        // characters pass.
        if(title.length()<2 || title.length() > 20){
            Toast.makeText(this,"输入内容不合法",Toast.LENGTH_SHORT).show();
            return;
        }
        // With no listener, valid text is dropped and the screen stays open.
        if(listener!=null){
            listener.onSave(title,(success)->{
                if(success){
                    finish();
                }else{
                    Toast.makeText(SettingEditTexActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the listener and whatever it captures are not kept after
        // this screen closes; a screen that is only rebuilt, or that a later run() replaced,
        // leaves it.
        if (isFinishing() && listener == runListener) listener = null;
    }
}
