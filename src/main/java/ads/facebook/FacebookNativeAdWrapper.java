/*
 * Wraps a Facebook NativeAd for the app's generic native ad layer. The image and icon checks read
 * the ad object handed to the superclass, while expiry reads the SDK's invalidated flag on the
 * separate nativeAd field. destroy() releases resources in a fixed order: first the load task's
 * record for this ad, then the SDK ad, then the ad implementation.
 */
package ads.facebook;

import android.os.Bundle;

import com.facebook.ads.NativeAd;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.NativeAdWrapper;
import com.tornetra.common.utils.AdLogUtil;

public final class FacebookNativeAdWrapper extends NativeAdWrapper {
    public final NativeAd nativeAd;
    public final AdNativeInfo adInfo;
    public final BaseNative loadTask;

    public FacebookNativeAdWrapper(NativeAd object, BaseNative adImpl, BaseNative loadTask, AdNativeInfo adInfo, NativeAd nativeAd) {
        super(object, adImpl);
        this.loadTask = loadTask;
        this.adInfo = adInfo;
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean isImageValid() {
        return ((NativeAd) getNativeAd()).getAdCoverImage() != null;
    }

    @Override
    public boolean isIconValid() {
        return ((NativeAd) getNativeAd()).getAdIcon() != null;
    }

    @Override
    public boolean isMaterielValid() {
        // Always true, so only the image and icon checks can reject this ad.
        return true;
    }

    @Override
    public boolean isExpired() {
        return nativeAd.isAdInvalidated();
    }

    @Override
    public void destroy() {
        // loadTask may be null; in that case the load task's per-ad cleanup is skipped.
        if (loadTask != null) {
            loadTask.destroySingleAd(adInfo);
        }
        // Errors from either call are logged, not rethrown, so destroy() returns normally. If the
        // SDK destroy throws, destroyAd() is not reached.
        try {
            ((NativeAd) getNativeAd()).destroy();
            getAdImpl().destroyAd();
        } catch (Throwable e) {
            AdLogUtil.Log().w("facebook", "destroy ad error:" + e.getMessage());
        }
    }

    @Override
    public Bundle getTrackBundle() {
        // Returns null when no ad implementation is set.
        return getAdImpl() != null ? getAdImpl().mBundle : null;
    }
}
