package com.cloud.hisavana.sdk.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.hisavana.sdk.AdClickListener;
import com.cloud.hisavana.sdk.AdLoaderBase;
import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.R;
import com.cloud.hisavana.sdk.common.bean.WebPageBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.lang.ref.WeakReference;

import app.ad.ui.CountdownTimer;

/**
 * The in-tree ad SDK's full-screen interstitial ad page: it shows the ad handed over as the
 * "mAdBean" extra, opens the ad on a click, counts down before it may be closed (its close button
 * is enabled when the count ends), and closes when asked. Shows, clicks and closes are tracked.
 */
public class TAdInterstitialActivity extends Activity {

    private static final String TAG = "TAdInterstitialActivity";

    /** How long the ad shows before it may be closed (assumed: nothing hands a time over). */
    public static final long SKIP_MILLIS = 5000L;

    /** The interstitial's loader, whose callback handler the ad's clicks are bound to. */
    public static WeakReference<AdLoaderBase> mInterstitialRef;

    /** The ad manager that started this page; it must be set before the page starts. */
    public static WeakReference<Object> interstitialRef;

    public AdsDTO adData;
    /** The ad's web end card; none is handed to this page, so it stays null. */
    public WebPageBean webPageBean;
    public boolean impressed;
    public boolean adShown;
    public boolean completed;
    public boolean hasVideo;
    public boolean rewardReady;
    public boolean pendingClick;
    public boolean pendingSkip;
    public boolean finishAfterClick = true;
    public int countdownSeconds;
    public CountdownTimer countdownTimer;
    public float volume = 1f;

    public ViewGroup rootLayout;
    public ViewGroup container;
    public View clickView;
    public ImageView mediaView;
    public ImageView iconView;
    public TextView titleView;
    public TextView descView;
    public TextView ctaView;
    public ImageView volumeView;

    public float touchDownX;
    public float touchDownY;
    public float touchUpX;
    public float touchUpY;

    private boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hisavana_activity_interstitial);
        rootLayout = findViewById(R.id.interstitial_root);
        container = findViewById(R.id.interstitial_container);
        mediaView = findViewById(R.id.interstitial_media);
        iconView = findViewById(R.id.interstitial_icon);
        titleView = findViewById(R.id.interstitial_title);
        descView = findViewById(R.id.interstitial_desc);
        ctaView = findViewById(R.id.interstitial_cta);
        volumeView = findViewById(R.id.interstitial_volume);
        clickView = container;
        View closeView = findViewById(R.id.interstitial_close);
        closeView.setOnClickListener(new TAdInterstitialClickListener(this, 5));
        adData = (AdsDTO) getIntent().getSerializableExtra("mAdBean");
        if (adData == null) {
            // Nothing was handed over to show.
            showError(-1, "ad is null");
            finish();
            return;
        }
        if (!TextUtils.isEmpty(adData.getAdImgUrl())) {
            Glide.with(mediaView).load(adData.getAdImgUrl()).into(mediaView);
        }
        clickView.setOnClickListener(new TAdInterstitialClickListener(this, 9));
        ctaView.setOnClickListener(new TAdInterstitialButtonListener(this, 0));
        adShown = true;
        // The close button takes a tap only once the count ends.
        closeView.setEnabled(false);
        countdownTimer = new SkipCountdownTimer(this, SKIP_MILLIS, findViewById(R.id.interstitial_countdown), closeView,
                findViewById(R.id.interstitial_close_title), findViewById(R.id.interstitial_skip_hint));
        countdownTimer.start();
    }

    public AdsDTO getAdsDto() {
        return adData;
    }

    public void trackEvent(String event, Intent extra) {
        AdLogger.getInstance().d(TAG, "track " + event + (extra != null && extra.getExtras() != null ? " " + extra.getExtras() : ""));
    }

    /** A click on the ad (or its call-to-action) opens it; a page that closes after a click then closes. */
    public void handleClick(View view, boolean fromCta, boolean fromEndCard, boolean auto) {
        if (adData == null) {
            return;
        }
        new AdClickListener(adData, 0).onClick(view);
        trackEvent(fromCta ? "_cta_click" : "_click", null);
        pendingClick = false;
        if (finishAfterClick && pendingSkip) {
            onCloseAction();
        }
    }

    /** The skip or close button: closes the page once the countdown has run out. */
    public void handleSkip(View view, boolean fromVideo, boolean auto) {
        if (countdownSeconds > 0) {
            pendingSkip = true;
            return;
        }
        onCloseAction();
    }

    public void showError(int code, String message) {
        AdLogger.getInstance().w(TAG, "show failed: " + code + " " + message);
        trackEvent("_show_error", null);
    }

    public void onCloseAction() {
        if (closed) {
            return;
        }
        closed = true;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        trackEvent("_close", null);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
