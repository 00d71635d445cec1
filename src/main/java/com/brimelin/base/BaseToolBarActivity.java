/*
 * Gives an activity a toolbar whose background, back button, center title and right action are set
 * through the public methods after onCreate has set the layout. Each setter looks its view up by
 * id on every call and returns quietly if the id is absent. The right-side setters first call
 * showToolBarRight, which stores the right container they then attach the listener to. A title set
 * without its own listener gets the tap counter at the end of the class.
 */
package com.brimelin.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.ToastUtils;

public class BaseToolBarActivity extends BaseActiviy {
    LinearLayout mianToolbarLl;
    LinearLayout leftToolbarLl;
    LinearLayout centerToolbarLl;
    LinearLayout rightToolbarLl;
    TextView centerToolbarTv;
    TextView rightToolbarTv;
    ImageView rightToolbarIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every toolbar id looked up below is searched in this content view; a subclass that
        // replaces it without those ids turns the setters into no-ops.
        setContentView(R.layout.login_base_activity);
    }

    public void setToobarBackgroundColor(int color) {
        mianToolbarLl = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        if (mianToolbarLl == null) {
            return;
        }
        mianToolbarLl.setBackgroundColor(color);
    }

    public void setToobarBackgroundRes(int res) {
        mianToolbarLl = (LinearLayout) findViewById(R.id.toolbar_main_ll);
        if (mianToolbarLl == null) {
            return;
        }
        mianToolbarLl.setBackgroundResource(res);
    }

    /**
     * A tap on the left area closes this activity through finish.
     */
    public void initToolBarLeft() {
        leftToolbarLl = (LinearLayout) findViewById(R.id.left_toolbar_ll);
        if (leftToolbarLl == null) {
            return;
        }
        leftToolbarLl.setVisibility(View.VISIBLE);
        leftToolbarLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void setToolBarCenter(String tilteName) {
        setToolBarCenter(tilteName, null);
    }

    /**
     * A null listener falls back to the tap counter below, so the one-argument overload always
     * installs it.
     */
    public void setToolBarCenter(String tilteName, View.OnClickListener listener) {
        if (!showToolBarCenter(true)) {
            return;
        }
        centerToolbarTv = (TextView) findViewById(R.id.center_toolbar_tv);
        if (centerToolbarTv == null) {
            return;
        }
        //测试的点击事件，为默认监听
        if (listener == null) {
            listener = onClickListener;
        }

        centerToolbarTv.setText(tilteName);
        centerToolbarTv.setOnClickListener(listener);
    }


    public void setToolBarRight(String name, View.OnClickListener listener) {
        if (!showToolBarRight(true)) {
            return;
        }
        rightToolbarTv = (TextView) findViewById(R.id.right_toolbar_tv);
        if (rightToolbarTv == null) {
            return;
        }
        rightToolbarTv.setVisibility(View.VISIBLE);

        rightToolbarTv.setText(name);

        // rightToolbarLl is set here because showToolBarRight just assigned it; the listener
        // covers the whole right container, not only the text.
        rightToolbarLl.setOnClickListener(listener);

    }

    public void setToolBarRight(int resId, View.OnClickListener listener) {
        if (!showToolBarRight(true)) {
            return;
        }
        rightToolbarIv = (ImageView) findViewById(R.id.right_toolbar_iv);
        if (rightToolbarIv == null) {
            return;
        }
        rightToolbarIv.setVisibility(View.VISIBLE);
        rightToolbarIv.setImageResource(resId);
        rightToolbarLl.setOnClickListener(listener);

    }


    /**
     * Returns false when the container id is missing, which the title setter uses to skip its
     * work; INVISIBLE keeps the area's space in the row.
     */
    public boolean showToolBarCenter(boolean isShow) {
        centerToolbarLl = (LinearLayout) findViewById(R.id.center_toolbar_ll);
        if (centerToolbarLl == null) {
            return false;
        }
        if (isShow) {
            centerToolbarLl.setVisibility(View.VISIBLE);
        } else {
            centerToolbarLl.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    public boolean showToolBarRight(boolean isShow) {
        rightToolbarLl = (LinearLayout) findViewById(R.id.right_toolbar_ll);
        if (rightToolbarLl == null) {
            return false;
        }
        if (isShow) {
            rightToolbarLl.setVisibility(View.VISIBLE);
        } else {
            rightToolbarLl.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Counter state for the title listener: mNumbare counts taps in the current window, isDelay is
     * true while no reset is pending, mDelayTime is the window in milliseconds.
     */
    private int mNumbare = 0;
    private boolean isDelay = true;
    private int mDelayTime = 3000;

    // Shows developer and version info after 15 taps on the title; the tap count resets after mDelayTime
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isDelay) {
                isDelay = false;
                // Only the first tap of a window schedules the reset. The no-argument Handler
                // binds to the calling thread's looper, here the UI thread, so reset and clicks
                // never overlap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNumbare = 0;
                        isDelay = true;
                    }
                }, mDelayTime);
            }
            mNumbare++;

            // Example: 15 taps inside the 3000 ms window give 15 % 15 == 0 and show the toast; if
            // the window closes at tap 10, counting restarts from 0.
            if (mNumbare % 15 == 0) {
                ToastUtils.longToast("Sam " + ResourcesUtils.getStringResources(R.string.SHARE_DEVELOPER) + " Taylor   versionName=" + DeviceUtils.getAppVersonName() + "   versionCode=" + DeviceUtils.getAppVersionCode());
            }
        }
    };
}
