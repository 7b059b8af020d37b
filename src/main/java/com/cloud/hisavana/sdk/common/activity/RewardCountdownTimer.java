/*
 * Drives the reward countdown on TAdInterstitialActivity. Each tick writes the remaining whole
 * seconds into the activity's countdownSeconds and shows them as progress bar fill when a bar is
 * present and rewardReady is set; otherwise they show as text, formatted through a string resource
 * for the "I01" material style and as a bare number for other styles. On finish it cancels the
 * activity's countdownTimer and shows finishedView. It then hides the bar, or switches to the done
 * view and done text for "I01", or hides the text, and finally zeroes countdownSeconds.
 */
package com.cloud.hisavana.sdk.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ad.ui.CountdownTimer;

import com.cloud.hisavana.sdk.R;

import java.util.Locale;

/**
 * Reward ad countdown timer.
 */
public final class RewardCountdownTimer extends CountdownTimer {

    public final TAdInterstitialActivity activity;
    public final TextView countdownText;
    public final ProgressBar progressBar;
    public final View finishedView;
    public final View doneView;
    public final ImageView doneImage;

    public RewardCountdownTimer(TAdInterstitialActivity activity, long millisInFuture, ProgressBar progressBar,
                                TextView countdownText, View finishedView, View doneView, ImageView doneImage) {
        super(millisInFuture);
        this.activity = activity;
        this.progressBar = progressBar;
        this.countdownText = countdownText;
        this.finishedView = finishedView;
        this.doneView = doneView;
        this.doneImage = doneImage;
    }

    @Override
    public final void onFinish() {
        TAdInterstitialActivity a = activity;
        // Cancelling the activity's countdownTimer first stops further callbacks from it before
        // the finished state is drawn.
        a.countdownTimer.cancel();
        finishedView.setVisibility(View.VISIBLE);

        if (progressBar != null && a.rewardReady) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            boolean isT01 = a.webPageBean.getMaterialStyle().equals("I01");

            if (isT01) {
                doneView.setVisibility(View.VISIBLE);
                if (doneImage != null) {
                    doneImage.setImageResource(R.drawable.ad_rewarded_time_rest_done);
                }
                countdownText.setText(a.getResources().getString(R.string.hs_download_t01_countdown_tv_done));
            } else {
                countdownText.setVisibility(View.INVISIBLE);
            }
        }
        a.countdownSeconds = 0;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounding up keeps a partial second on screen: 4200 ms left gives ceil(4.2) = 5.
        int seconds = (int) Math.ceil(millisUntilFinished / 1000F);
        TAdInterstitialActivity a = activity;
        a.countdownSeconds = seconds;

        if (progressBar != null && a.rewardReady) {
            // Progress rises as the seconds fall: with a max of 30 and 12 seconds left the bar
            // shows 18.
            int progress = progressBar.getMax() - a.countdownSeconds;
            progressBar.setProgress(progress);
        } else {
            // Any exception from reading the style or formatting the text is swallowed, so the
            // tick ends and the text keeps its previous value.
            try {
                boolean isT01 = a.webPageBean.getMaterialStyle().equals("I01");
                if (isT01) {
                    countdownText.setText(String.format(Locale.getDefault(),
                            a.getResources().getString(R.string.hs_download_t01_countdown_tv), a.countdownSeconds));
                } else {
                    String text = String.valueOf(a.countdownSeconds);
                    countdownText.setText(text);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
