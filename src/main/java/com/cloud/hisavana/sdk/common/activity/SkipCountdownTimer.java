/*
 * Counts down before the action view becomes usable. Each tick stores the remaining whole seconds,
 * rounded up, in the activity's countdownSeconds and shows them in countdownText. On finish it
 * cancels the activity's countdownTimer, enables the action view, darkens the title and drops its
 * start margin, hides the countdown and hint views, and sets countdownSeconds to 0.
 */
package com.cloud.hisavana.sdk.common.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ad.ui.CountdownTimer;

/**
 * Countdown timer that enables the action view when it finishes.
 */
public final class SkipCountdownTimer extends CountdownTimer {

    public final TAdInterstitialActivity activity;
    public final TextView countdownText;

    public final View actionView;
    public final TextView titleView;
    public final View hintView;

    public SkipCountdownTimer(TAdInterstitialActivity activity, long millisInFuture,
                              TextView countdownText, View actionView, TextView titleView, View hintView) {
        super(millisInFuture);
        this.activity = activity;
        this.countdownText = countdownText;
        this.actionView = actionView;
        this.titleView = titleView;
        this.hintView = hintView;
    }

    @Override
    public final void onFinish() {
        TAdInterstitialActivity a = activity;
        a.countdownTimer.cancel();

        actionView.setEnabled(true);
        titleView.setTextColor(Color.parseColor("#222222"));
        // The cast requires the title's parent to be a LinearLayout, or onFinish throws before the
        // views below are hidden.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        ll.setMarginStart(0);
        titleView.setLayoutParams(ll);
        countdownText.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        // This makes the action view lay out again after its children's margins and visibility
        // have changed.
        actionView.requestLayout();
        a.countdownSeconds = 0;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // For example, 2500 ms left shows 3, and 1000 ms shows 1.
        int seconds = (int) Math.ceil(millisUntilFinished / 1000F);
        TAdInterstitialActivity a = activity;
        a.countdownSeconds = seconds;
        String text = String.valueOf(a.countdownSeconds);
        countdownText.setText(text);
    }
}
