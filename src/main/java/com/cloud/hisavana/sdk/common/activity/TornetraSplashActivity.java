package com.cloud.hisavana.sdk.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cloud.hisavana.sdk.AdCallbackHandler;
import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.hisavana.sdk.AdPlayController;
import com.cloud.hisavana.sdk.AdSplashManager;
import com.cloud.hisavana.sdk.SplashResultHolder;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.tracking.DownUpPointBean;
import com.cloud.hisavana.sdk.common.widget.CountTimeView;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/**
 * Shows the splash ad found in {@link AdSplashManager} under the "uniqueID" extra: the ad's image
 * over the whole screen and a skip button counting down {@link #SHOW_MILLIS}. A click on the image
 * opens the ad, the skip button and the count-down's end close it; the ad's listener hears each.
 */
public class TornetraSplashActivity extends Activity {
    /** The flags the splash page is started with. */
    public static int launchFlag = android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
    /** How long the ad shows before it closes by itself. */
    public static final long SHOW_MILLIS = 5000L;

    public AdPlayController controller;
    public SplashResultHolder resultHolder;
    public CountTimeView countTimeView;
    private float downX;
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uniqueId = getIntent() == null ? null : getIntent().getStringExtra("uniqueID");
        controller = uniqueId == null ? null : AdSplashManager.INSTANCE.get(uniqueId);
        AdsDTO ad = controller == null ? null : controller.getAdsDto();
        if (ad == null) {
            AdLogger.getInstance().w("TranSplash", "no splash ad under " + uniqueId);
            if (controller != null) {
                controller.onShowError(TaErrorCode.ERROR_SHOW_ADBEAN_NULL);
                controller.release();
            }
            finish();
            return;
        }
        resultHolder = new SplashResultHolder(controller);

        FrameLayout root = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                DownUpPointBean point = new DownUpPointBean(downX, downY, event.getX(), event.getY(), v.getWidth(), v.getHeight());
                SplashResultHolder.handleClick(resultHolder, point);
                v.performClick();
            }
            return true;
        });

        float density = getResources().getDisplayMetrics().density;
        countTimeView = new CountTimeView(this);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams((int) (72 * density), (int) (32 * density), Gravity.TOP | Gravity.END);
        skipParams.topMargin = (int) (32 * density);
        skipParams.setMarginEnd((int) (16 * density));
        root.addView(countTimeView, skipParams);
        countTimeView.setOnClickListener(v -> {
            AdLogger.getInstance().d("TranSplash", "splash ad skipped");
            closeAd();
        });
        setContentView(root);

        Glide.with(this).load(ad.getAdImgUrl()).into(image);
        controller.page = this;
        controller.countTimeView = countTimeView;
        countTimeView.timeEndCallback = new AdCallbackHandler(controller, 15);
        countTimeView.start(SHOW_MILLIS);
        if (controller.playCallback != null) {
            controller.playCallback.onAdShown();
        } else {
            controller.onShown();
        }
    }

    /** Closes the ad (its listener hears it) and the page. */
    private void closeAd() {
        AdPlayController current = controller;
        controller = null;
        if (current != null) {
            current.close();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countTimeView != null) {
            countTimeView.cancel();
        }
        AdPlayController current = controller;
        controller = null;
        // Leaving the page (back, or the system closing it) closes the ad as a skip would.
        if (current != null && !current.released) {
            current.close();
        }
        super.onDestroy();
    }
}
