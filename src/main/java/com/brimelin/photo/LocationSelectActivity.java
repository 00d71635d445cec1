package com.brimelin.photo;

import android.content.ComponentName;
import android.content.Intent;

import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;

public class LocationSelectActivity extends BaseNavActivity {

    /**
     * Static so the caller's listener is still there after the activity starts; each run replaces
     * it, so only one caller can wait at a time.
     */
    static Listener listener;
    /** The listener that run() gave this screen; a rebuilt screen takes it over. */
    final Listener runListener = listener;

    public static void run(Listener listener) {
        LocationSelectActivity.listener = listener;
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.photo.LocationSelectActivity");
        intent.setComponent(cmp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    public interface Listener {
        void onSelect(String title, String location);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the caller's listener when this screen goes away, unless it is only rebuilt or a
        // later run() has set another one.
        if (isFinishing() && listener == runListener) listener = null;
    }
}
