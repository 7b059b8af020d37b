/*
 * Text view that shows a running countdown. The countdown is driven by a MultiCountDownTimer in
 * mode 0, which writes the remaining time into this view and restores defaultTitle when it
 * finishes.
 */
package com.transsion.fm.radio.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.TimeUnit;

public class CountDownTimerTextView extends AppCompatTextView {
    public CountDownTimer countDownTimer;
    /**
     * Shown when a countdown finishes or when start gets a non-positive duration.
     */
    public String defaultTitle = "";
    public CountDownCallback countDownCallback;

    public CountDownTimerTextView(Context context) {
        this(context, null);
    }

    public CountDownTimerTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTimerTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownCallback(CountDownCallback countDownCallback) {
        this.countDownCallback = countDownCallback;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public void start(long millisInFuture, long countDownInterval, TimeUnit timeUnit) {
        // Cancels any running timer first, so an earlier timer stops writing to this view.
        stop();
        if (millisInFuture <= 0) {
            this.setText(defaultTitle);
            return;
        }
        // Mode 0 makes the timer treat this view as its target; both durations are in
        // milliseconds.
        countDownTimer = new MultiCountDownTimer(this, millisInFuture, countDownInterval, 0);
        countDownTimer.start();
    }

    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Nulled so a repeated stop call does nothing.
            countDownTimer = null;
        }
    }
}
