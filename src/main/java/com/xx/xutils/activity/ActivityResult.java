package com.xx.xutils.activity;

import android.content.Intent;

/**
 * The outcome of an activity started through {@link XActivityUtils}: the result code and the
 * data intent it returned (null when it set none).
 */
public class ActivityResult {

    /** Receives the result of a launched activity on the main thread. */
    public interface Callback {
        void onActivityResult(ActivityResult result);
    }

    public final int resultCode;
    public final Intent intent;

    public ActivityResult(int resultCode, Intent intent) {
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
