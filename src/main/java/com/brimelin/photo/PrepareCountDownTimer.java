/*
 * Drives the three-second countdown before video recording by writing the remaining count into
 * MCameraActivity's preparCount view on each tick. When it finishes, it hides that view and starts
 * recording through initRecord and then the preview's start().
 */
package com.brimelin.photo;

import android.os.CountDownTimer;
import android.view.View;

class PrepareCountDownTimer extends CountDownTimer {

    final MCameraActivity activity;

    PrepareCountDownTimer(MCameraActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Decrement first, then show count+1: starting at 3, the ticks show 3, 2, 1.
        activity.nPreparCount--;
        activity.preparCount.setText(activity.nPreparCount + 1 + "");
        activity.preparCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        activity.preparCount.setVisibility(View.GONE);
        activity.initRecord();
        activity.xCameraPreviewView.start();
        activity.recordOkView.setVisibility(View.GONE);
    }
}
