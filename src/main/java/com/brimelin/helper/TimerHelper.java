package com.brimelin.helper;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.TimeCountCancelEvent;

/**
 * Countdowns for "get verification code" buttons.
 */
public class TimerHelper {

    private static final TimerHelper sInstance = new TimerHelper();

    public static TimerHelper getInstance() {
        return sInstance;
    }

    /** A countdown of timeCount ms in steps of period ms, shown on the given button. */
    public TimeCount getTimeCount(long timeCount, long period, TextView textView) {
        return new TimeCount(timeCount, period, textView);
    }

    /**
     * While running, the button is not clickable and shows the seconds left. When the countdown
     * ends or is stopped a {@link TimeCountCancelEvent} is posted so the screen restores the
     * button.
     */
    public static class TimeCount {
        private final CountDownTimer timer;
        private final TextView textView;
        private boolean running;

        TimeCount(long timeCount, long period, TextView textView) {
            this.textView = textView;
            this.timer = new CountDownTimer(timeCount, period) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (TimeCount.this.textView != null) {
                        TimeCount.this.textView.setText((millisUntilFinished + 999) / 1000 + "s");
                    }
                }

                @Override
                public void onFinish() {
                    finished();
                }
            };
        }

        public void start() {
            if (running) return;
            running = true;
            if (textView != null) {
                textView.setClickable(false);
                textView.setTextColor(Color.GRAY);
            }
            timer.start();
        }

        public void stop() {
            timer.cancel();
            if (running) {
                finished();
            }
        }

        private void finished() {
            running = false;
            EventBusUtils.post(new TimeCountCancelEvent());
        }
    }
}
