package com.brimelin.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.net.api.BaseApi;

/**
 * Base of the older screens: the activity reference, the tag its requests are sent under (and
 * cancelled by when it is destroyed), and opt-in event bus registration.
 */
public class BaseActiviy extends AppCompatActivity {

    public Activity activity;

    public String apiTag = "REQUEST_TAG_WHOLE";

    private boolean isStartEventBus = false;

    /**
     * The tag is the class simple name, as in BaseToolBarFragmentActiviy, so onDestroy cancels
     * exactly the requests this screen sent with getApiTag().
     */
    public String getApiTag() {
        return getClass().getSimpleName();
    }

    public void setApiTag(String tag) {
        this.apiTag = tag;
    }

    /**
     * Null until onCreate has run.
     */
    public Activity getActivity() {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    /**
     * Registers this screen's onEventMainThread handlers; onDestroy unregisters it again.
     */
    public void startEventBus() {
        isStartEventBus = true;
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!"REQUEST_TAG_WHOLE".equals(getApiTag()) && !TextUtils.isEmpty(getApiTag())) {
            BaseApi.getInstance().cancel(getApiTag());
        }
        if (isStartEventBus) {
            isStartEventBus = false;
            EventBusUtils.unregister(this);
        }
    }
}
