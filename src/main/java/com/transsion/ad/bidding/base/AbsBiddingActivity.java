package com.transsion.ad.bidding.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the bidding buy-out ad screens. The slot that opens a screen passes the winning
 * material as "ad_max_ecpm_object", the scene as "scene_id" and, for each event it listens to,
 * the broadcast action to send ("action_display", "action_display_timestamp", "action_click",
 * "action_close", "action_show_error"). Without a material the screen reports a show error and
 * finishes. Otherwise it shows the layout of the subclass, counts down getCountdownSeconds() and
 * then shows the ad content; back presses are swallowed until the countdown ends.
 */
public abstract class AbsBiddingActivity extends AppCompatActivity {
    public static final String EXTRA_ECPM_OBJECT = "ad_max_ecpm_object";
    public static final String EXTRA_SCENE_ID = "scene_id";

    /** The material the slot passed in, sent back with every event. */
    public Parcelable ecpmObject;
    /** Seconds left of the countdown. */
    public int countdown;
    /** While true the countdown stands still. */
    public boolean paused;
    private boolean closeSent;
    private final BiddingBackPressedCallback backPressedCallback = new BiddingBackPressedCallback(true);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                countdown--;
            }
            if (countdown > 0) {
                updateCountdown(countdown);
                handler.postDelayed(this, 1000L);
            } else {
                // The last tick, 0, is heard too (the video screen sends its reward on it).
                updateCountdown(0);
                onCountdownFinished();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ecpmObject = getIntent().getParcelableExtra(EXTRA_ECPM_OBJECT);
        View content = ecpmObject == null ? null : inflateLayout();
        if (content == null) {
            sendEvent("action_show_error");
            closeSent = true;
            finish();
            return;
        }
        setContentView(content);
        ImmersionBar bar = ImmersionBar.with(this);
        updateStatusBar(bar);
        bar.init();
        unlockOrientation();
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        setupListeners();
        View adContainer = getAdContainer();
        if (adContainer != null) {
            adContainer.setOnClickListener(v -> sendEvent("action_click"));
        }
        sendEvent("action_display");
        Intent timestamp = eventIntent("action_display_timestamp");
        if (timestamp != null) {
            timestamp.putExtra("display_timestamp", System.currentTimeMillis());
            LocalBroadcastManager.getInstance(this).sendBroadcast(timestamp);
        }
        countdown = getCountdownSeconds();
        if (countdown > 0) {
            updateCountdown(countdown);
            handler.postDelayed(tick, 1000L);
        } else {
            onCountdownFinished();
        }
    }

    private void onCountdownFinished() {
        backPressedCallback.setEnabled(false);
        showAdContent();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(tick);
        if (!closeSent) {
            closeSent = true;
            sendEvent("action_close");
        }
        super.onDestroy();
    }

    /** The broadcast for the event whose action the intent names under extraName, or null. */
    private Intent eventIntent(String extraName) {
        String action = getIntent().getStringExtra(extraName);
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ECPM_OBJECT, ecpmObject);
        return intent;
    }

    public void sendEvent(String extraName) {
        Intent intent = eventIntent(extraName);
        if (intent != null) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /** The ad was tapped: the host hears "action_click", as for a tap on the ad container. */
    public void handleClick() {
        sendEvent("action_click");
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getSceneId() {
        String sceneId = getIntent().getStringExtra(EXTRA_SCENE_ID);
        return sceneId == null ? "" : sceneId;
    }

    public abstract String getLogTag();

    /** The screen's layout; screens that name it createContentView override that instead. */
    public View inflateLayout() {
        return createContentView();
    }

    public View createContentView() {
        return null;
    }

    public FrameLayout getAdContainer() {
        return getContentContainer();
    }

    public FrameLayout getContentContainer() {
        return null;
    }

    public FrameLayout getMediaContainer() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    public View getIconView() {
        return null;
    }

    public int getCountdownSeconds() {
        return getInterstitialCd();
    }

    public int getInterstitialCd() {
        return 0;
    }

    public void showAdContent() {
        showControls();
    }

    public void showControls() {
    }

    public void updateCountdown(int seconds) {
    }

    public void setupListeners() {
        bindClickListeners();
    }

    public void bindClickListeners() {
    }

    public void unlockOrientation() {
    }

    public void updateStatusBar(ImmersionBar bar) {
    }

    /** The ad image's size is known; screens that fit their container to it override onSizeChanged. */
    public void handleImageSize(Integer width, Integer height) {
        onSizeChanged(width, height);
    }

    public void onSizeChanged(Integer width, Integer height) {
    }

    public void onVideoSizeChanged(int width, int height) {
    }
}
