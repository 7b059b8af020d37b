package com.cloud.hisavana.sdk.common.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The reward countdown of the rewarded ad page: shows the seconds left and tells its listener when
 * the time is up. It can be paused (keeping what is left) and resumed from a given remainder.
 */
public class RewardCountdownView extends TextView {

    /** Told when the countdown reaches zero. */
    public interface Listener {
        void onCountdownFinish();
    }

    private CountDownTimer timer;
    private long remaining;
    private boolean timeUp;
    private Listener listener;

    public RewardCountdownView(Context context) {
        super(context);
    }

    public RewardCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts counting down from {@code durationMs}. */
    public void start(long durationMs) {
        stop();
        timeUp = false;
        remaining = durationMs;
        showSeconds(durationMs);
        if (durationMs <= 0) {
            finishCountdown();
            return;
        }
        timer = new CountDownTimer(durationMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                showSeconds(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finishCountdown();
            }
        };
        timer.start();
    }

    public boolean isTimeUp() {
        return timeUp;
    }

    /** Stops the countdown and returns the time that was left. */
    public long pauseCountdown() {
        stop();
        return remaining;
    }

    /** Goes on counting from {@code remainMs}; a countdown already at its end stays there. */
    public void resumeCountdown(long remainMs) {
        if (!timeUp) {
            start(remainMs);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void finishCountdown() {
        timer = null;
        remaining = 0L;
        timeUp = true;
        showSeconds(0L);
        if (listener != null) {
            listener.onCountdownFinish();
        }
    }

    private void showSeconds(long millis) {
        setText(String.valueOf((millis + 999L) / 1000L));
    }
}
