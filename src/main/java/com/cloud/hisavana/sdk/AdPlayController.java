package com.cloud.hisavana.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cloud.hisavana.sdk.api.listener.AdNativeListenerHolder;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.widget.CountTimeView;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A splash ad: it loads one ad for its request, then is shown once by the splash page, which
 * finds it in {@link AdSplashManager} under {@link #uniqueId}. While shown it holds the page's
 * count-down ({@link #countTimeView}); closing, skipping or the count-down's end tell the host's
 * listener and release it.
 */
public class AdPlayController extends AdInfo {
    /** The key the splash page finds this ad under. */
    public final String uniqueId = UUID.randomUUID().toString();
    /** The context the splash page is started from. */
    public Context context;
    /** The splash ad that was loaded; null until then and after release. */
    public AdsDTO ad;
    /** Hears the shown ad's events and passes them to the listener. */
    public AdPlayCallback playCallback;
    /** The count-down of the page showing the ad. */
    public CountTimeView countTimeView;
    /** The page showing the ad; it closes with the ad. */
    public Activity page;
    public boolean hasShown;
    public boolean paused;
    public boolean released;

    public AdPlayController(AdRequestInfo adRequestInfo) {
        super(adRequestInfo);
    }

    public AdsDTO getAdsDto() {
        return ad;
    }

    @Override
    public void onAdsLoaded(Bundle bundle, ArrayList arrayList) {
        Object first = (arrayList == null || arrayList.isEmpty()) ? null : arrayList.get(0);
        ad = first instanceof AdsDTO ? (AdsDTO) first : null;
        super.onAdsLoaded(bundle, arrayList);
    }

    /**
     * 0 when the ad can be shown; otherwise the reason it can't: 1 released, 2 nothing loaded,
     * 3 already shown.
     */
    public int checkShowState() {
        if (released) return 1;
        if (ad == null) return 2;
        if (hasShown) return 3;
        return 0;
    }

    /** The page could not show the ad. */
    public void onShowError(TaErrorCode error) {
        AdNativeListenerHolder listener = this.listener;
        if (listener != null) {
            listener.onAdShowError(error);
        }
    }

    /** The ad is on screen: the listener hears it once. */
    public void onShown() {
        if (hasShown) return;
        hasShown = true;
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void pause() {
        paused = true;
        CountTimeView view = countTimeView;
        if (view != null) {
            view.cancel();
        }
    }

    /** Stops the count-down and forgets the page's views, keeping the ad and the listener. */
    public void reset() {
        CountTimeView view = countTimeView;
        countTimeView = null;
        if (view != null) {
            view.cancel();
        }
        paused = false;
    }

    /** The page is done with the ad without a close by the user (a time-out or a click away). */
    public void shutdown() {
        reset();
        AdSplashManager.INSTANCE.detach(uniqueId);
    }

    /** The ad was closed: the listener hears it, and the ad is released. */
    public void close() {
        AdNativeListenerHolder listener = this.listener;
        shutdown();
        if (listener != null) {
            listener.onAdClosed();
        }
        Activity page = this.page;
        if (page != null && !page.isFinishing()) {
            page.finish();
        }
        release();
    }

    public void release() {
        if (released) return;
        released = true;
        reset();
        AdSplashManager.INSTANCE.detach(uniqueId);
        playCallback = null;
        context = null;
        page = null;
    }

    @Override
    public void destroy() {
        release();
        ad = null;
        super.destroy();
    }
}
