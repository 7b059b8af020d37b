package com.cloud.hisavana.sdk.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.cloud.hisavana.sdk.AdLoaderBase;
import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.R;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.lang.ref.WeakReference;

/**
 * The in-tree ad SDK's full-screen rewarded ad page. It shows the ad, counts down the reward time
 * once the ad is seen, earns the reward when the countdown ends, and closes when asked; leaving
 * early goes through the confirm dialog.
 */
public class TornetraRewardedActivity extends Activity implements RewardCountdownView.Listener {

    private static final String TAG = "TornetraRewardedActivity";

    /** The rewarded ad's loader, whose callback handler the ad's clicks are bound to. */
    public static WeakReference<AdLoaderBase> mRewardedRef;

    /** The rewarded page on screen. */
    public static WeakReference<TornetraRewardedActivity> D;

    public final RewardState rewardedState = new RewardState();
    public long startTime;
    public AdsDTO ad;
    public int minRewardSeconds = 5;
    public long countdownDuration;

    public View titleView;
    public View descView;
    public View iconView;
    public View ctaView;
    public View mediaView;
    public View adView;
    public ViewGroup adContainer;
    public RewardCountdownView chronometer;
    public VideoView videoView;
    public Dialog retainDialog;

    public float downX;
    public float downY;
    public float upX;
    public float upY;

    /** Reports where a click on the ad went down and up; none is set until the ad is bound. */
    public interface ClickReporter {
        void report(DownUpPointBean point, Object extra);
    }

    public ClickReporter clickReporter;

    private boolean userClosed;
    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tornetra_activity_rewarded);
        D = new WeakReference<>(this);
        startTime = System.currentTimeMillis();
        adContainer = findViewById(R.id.rewarded_ad_container);
        videoView = findViewById(R.id.rewarded_video);
        mediaView = videoView;
        iconView = findViewById(R.id.rewarded_icon);
        titleView = findViewById(R.id.rewarded_title);
        descView = findViewById(R.id.rewarded_desc);
        ctaView = findViewById(R.id.rewarded_cta);
        chronometer = findViewById(R.id.rewarded_countdown);
        chronometer.setListener(this);
        // A touch on the ad's views notes where it went down and up; a tap counts as a click.
        RewardedTouchListener touchListener = new RewardedTouchListener(this, true);
        adContainer.setOnTouchListener(touchListener);
        ctaView.setOnTouchListener(touchListener);
        mediaView.setOnTouchListener(touchListener);
        videoView.setOnCompletionListener(mp -> rewardedState.setPlayComplete(true));
        findViewById(R.id.rewarded_close).setOnClickListener(v -> {
            setUserClosed(true);
            closeAd(true);
        });
        ad = (AdsDTO) getIntent().getSerializableExtra("mAdBean");
        if (ad == null) {
            // Nothing was handed over to show.
            handleError(TaErrorCode.ERROR_SHOW_ADBEAN_NULL);
        }
    }

    public RewardState getRewardState() {
        return rewardedState;
    }

    public RewardCountdownView getCountdownView() {
        return chronometer;
    }

    public AdsDTO getAdsDto() {
        return ad;
    }

    public void startCountdown(long durationMs) {
        if (chronometer != null) {
            chronometer.start(durationMs);
        }
    }

    @Override
    public void onCountdownFinish() {
        rewardedState.setCountdownRemainDuration(0L);
        if (!rewardedState.isRewarded()) {
            rewardedState.setRewarded(true);
            trackEvent("_reward", null);
        }
    }

    public void trackEvent(String event, Bundle extra) {
        AdLogger.getInstance().d(TAG, "track " + event + (extra != null ? " " + extra : ""));
    }

    public void reportAction(int action) {
        trackEvent("_action", actionBundle(action));
    }

    private static Bundle actionBundle(int action) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", action);
        return bundle;
    }

    public void setUserClosed(boolean userClosed) {
        this.userClosed = userClosed;
    }

    /** The ad's image is shown only once it has loaded. */
    public void setImageLoaded(boolean imageLoaded) {
        if (adContainer != null) {
            adContainer.setVisibility(imageLoaded ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void handleError(TaErrorCode error) {
        AdLogger.getInstance().w(TAG, "show failed: " + error);
        closeAd(error, false);
    }

    /** A click on the ad: its touch points go to the click reporter, and the click is tracked. */
    public void handleAdClick(DownUpPointBean point, boolean fromCta) {
        if (point != null && clickReporter != null) {
            clickReporter.report(point, null);
        }
        trackEvent(fromCta ? "_cta_click" : "_click", null);
    }

    /** Asks before leaving while the reward isn't earned yet. */
    public void showConfirmDialog(String title, String message, String buttonText) {
        if (retainDialog == null) {
            retainDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttonText, (d, w) -> resumeAfterDialog())
                    .setNegativeButton(android.R.string.cancel, (d, w) -> {
                        rewardedState.setShowRetainDialog(false);
                        closeAd(null, true);
                    })
                    .setCancelable(false)
                    .create();
        }
        rewardedState.setShowRetainDialog(true);
        retainDialog.show();
    }

    private void resumeAfterDialog() {
        rewardedState.setShowRetainDialog(false);
        if (chronometer != null) {
            chronometer.resumeCountdown(rewardedState.getCountdownRemainDuration());
        }
        if (!rewardedState.isPlayComplete() && videoView != null) {
            videoView.resume();
        }
    }

    public void closeAd(boolean byUser) {
        closeAd(null, byUser);
    }

    public void closeAd(TaErrorCode error, boolean byUser) {
        if (closed) {
            return;
        }
        closed = true;
        if (chronometer != null) {
            chronometer.stop();
        }
        if (retainDialog != null) {
            retainDialog.dismiss();
        }
        Bundle extra = new Bundle();
        extra.putBoolean("by_user", byUser || userClosed);
        extra.putBoolean("rewarded", rewardedState.isRewarded());
        trackEvent(error == null ? "_close" : "_show_error", extra);
        closePage();
    }

    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void closePage() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (chronometer != null) {
            chronometer.stop();
        }
        if (D != null && D.get() == this) {
            D = null;
        }
        super.onDestroy();
    }
}
