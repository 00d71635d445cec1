package com.brimelin.main.home;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.brimelin.eventbus.EventBusUtils;

/**
 * Registered by the Application for every Activity. It releases what an Activity holds in global
 * places once it is destroyed: screens such as MainActivity register themselves with the event bus
 * in onCreate and never unregister, so a destroyed screen would keep receiving events and stay in
 * memory.
 */
public class ActivityResourceLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Does nothing for an Activity that is not registered.
        EventBusUtils.unregister(activity);
    }
}
