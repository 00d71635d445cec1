/*
 * Base FragmentActivity that locks portrait orientation and listens for connectivity changes while
 * resumed. It reports resume and pause to the analytics agent and start and stop to the push
 * helper, and it offers key presses to AlertView first. On destroy it cancels requests under its
 * tag and leaves the event bus if startEventBus was called. The same toolbar helpers and title tap
 * counter as the plain toolbar activity follow, and they need the content view set first, because
 * each setter looks its view up by id.
 */
package com.brimelin.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bigkoo.alertview.AlertView;
import com.brimelin.R;
import com.brimelin.application.MyMusicHomeApp;
import com.brimelin.config.Config;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.net.netmonitor.NetMonitor;
import com.brimelin.utils.DeviceUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.ToastUtils;
import com.brimelin.youmeng.UMPushUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseToolBarFragmentActiviy extends FragmentActivity {
    LinearLayout mianToolbarLl;
    LinearLayout leftToolbarLl;
    LinearLayout centerToolbarLl;
    LinearLayout rightToolbarLl;
    TextView centerToolbarTv;
    TextView rightToolbarTv;
    ImageView rightToolbarIv;
    /**
     * Assigned this instance in onCreate; the event-bus and permission code read it through
     * getActivity, so it is null before onCreate runs.
     */
    public Activity activity;
    /**
     * Taken from the application object when the instance is constructed; disposeNetworkChange
     * asks it for the current network type.
     */
    protected NetMonitor mNetMonitor = MyMusicHomeApp.getAppContext().getNetMonitor();

    public BaseToolBarFragmentActiviy() {
    }

    public String apiTag = "REQUEST_TAG_WHOLE";

    /**
     * Returns the runtime class's simple name, so a subclass named MainActivity yields
     * "MainActivity"; onDestroy cancels requests under this value.
     */
    public String getApiTag() {
        return this.getClassSimpleName();
    }

    public String getClassSimpleName() {
        return this.getClass().getSimpleName();
    }

    public void setApiTag(String tag) {
        this.apiTag = tag;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before startEventBus or the permission code, which pass getActivity to the
        // library calls.
        this.setActivity(this);
    }

    private boolean isStartEventBus = false;

    /**
     * Records the registration so onDestroy knows to unregister.
     */
    public void startEventBus() {
        isStartEventBus = true;
        EventBusUtils.register(getActivity());
    }

    protected void onDestroy() {
        super.onDestroy();
        // Cancels only when the tag is non-empty and differs from the shared default, so requests
        // filed under the default tag keep running.
        if (!"REQUEST_TAG_WHOLE".equals(this.getApiTag()) && !StringUtils.isEmpty(this.getApiTag())) {
            ApiUtils.cancer(this.getApiTag());
        }
        if (isStartEventBus) {
            // The flag is cleared first so a registration is undone only once.
            isStartEventBus = false;
            EventBusUtils.unregister(getActivity());

        }
    }


    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the receiver runs only while the activity is
        // in the foreground. unregisterReceiver throws IllegalArgumentException for a receiver
        // that is not registered, so the two calls must stay paired.
        this.registerBroadcast();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        this.unRegisterBroadcast();
        MobclickAgent.onPause(this);
    }

    /**
     * Static, so the last seen type is shared by every instance of this class and its subclasses;
     * it starts empty, so the first "mobile" reading counts as a change.
     */
    private static String sLastNetType = "";

    protected void disposeNetworkChange() {
        String curType = this.mNetMonitor.getNetworkType();
        Config.getConfig().isRemeberNetMode();
        this.isMobileNetAndChange(curType);
        // Stored after the comparison so the next broadcast compares against this reading.
        sLastNetType = curType;
    }

    /**
     * Example: last "wifi" and now "mobile" gives true; "mobile" followed by "mobile" gives false,
     * as does any non-mobile type.
     */
    private boolean isMobileNetAndChange(String curType) {
        return curType.equals("mobile") && !sLastNetType.equals(curType);
    }

    private void registerBroadcast() {
        this.registerReceiver(this.mNetReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private void unRegisterBroadcast() {
        this.unregisterReceiver(this.mNetReceiver);
    }

    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            String intentAction = intent.getAction();
            // The filter admits only this action, and each such broadcast makes
            // disposeNetworkChange read the type again.
            if (intentAction.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                BaseToolBarFragmentActiviy.this.disposeNetworkChange();
            }
        }
    };


    /**
     * Links the CAMERA request made here to its branch in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * If CAMERA is already granted, it goes straight to insertDummyContact. Otherwise it requests
     * it, first showing an OK/Cancel dialog when the rationale check returns false, and the answer
     * arrives in onRequestPermissionsResult.
     */
    private void insertDummyContactWrapper() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.CAMERA)) {
                showMessageOKCancel("You need to allow access to Contacts",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                                        REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        });
                return;
            }
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        insertDummyContact();
    }

    /**
     * Cancel has no listener, so it only dismisses the dialog and no request is made.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * 权限回调处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this request code is handled here; other codes go to the superclass so it can
        // deliver them as usual.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    insertDummyContact();
                } else {
                    ToastUtils.shortToast("没有CAMERA权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void insertDummyContact() {
        ToastUtils.shortToast("有CAMERA权限");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AlertView gets the key first; when it reports the event handled, default handling such
        // as back navigation is skipped.
        boolean processed = AlertView.onKeyDown(keyCode, event);
        if (processed) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop so the push helper hears of each foreground and background switch.
        UMPushUtils.checkAppIsRunOnForeground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UMPushUtils.checkAppIsRunOnBackground();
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
     * With a null listener the title falls back to the tap counter below, so the one-argument
     * overload always installs it.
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

        // rightToolbarLl is set here because showToolBarRight assigned it just above; the listener
        // covers the whole right container.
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
        // Both right-side setters attach their listener to the same container, so a later call
        // replaces the earlier listener.
        rightToolbarLl.setOnClickListener(listener);

    }


    /**
     * Returns false when the id is missing, which the title setter uses to stop early; INVISIBLE
     * keeps the area's space in the row.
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
     * State for the title listener: taps counted in the current window, whether a reset is
     * pending, and the window length in milliseconds.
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
                // binds to the UI thread's looper, so the reset never runs alongside a click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNumbare = 0;
                        isDelay = true;
                    }
                }, mDelayTime);
            }
            mNumbare++;

            // Example: 15 taps inside 3000 ms give 15 % 15 == 0 and show the toast; if the window
            // closes at tap 10, counting restarts from 0.
            if (mNumbare % 15 == 0) {
                ToastUtils.longToast("Sam " + ResourcesUtils.getStringResources(R.string.SHARE_DEVELOPER) + " Taylor   versionName=" + DeviceUtils.getAppVersonName() + "   versionCode=" + DeviceUtils.getAppVersionCode());
            }
        }
    };

}
