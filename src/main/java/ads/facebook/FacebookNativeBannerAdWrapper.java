/*
 * Wraps a Facebook NativeBannerAd for the generic native ad layer. Only the icon counts as
 * material here. Expiry comes from the SDK's invalidated flag, and destroy() releases only the SDK
 * ad.
 */
package ads.facebook;

import android.os.Bundle;

import com.facebook.ads.NativeBannerAd;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.NativeAdWrapper;

public final class FacebookNativeBannerAdWrapper extends NativeAdWrapper {
    public final NativeBannerAd bannerAd;

    public FacebookNativeBannerAdWrapper(NativeBannerAd object, BaseNative adImpl, NativeBannerAd bannerAd) {
        super(object, adImpl);
        this.bannerAd = bannerAd;
    }

    @Override
    public boolean isImageValid() {
        // Always false, so any caller that needs a cover image never picks this wrapper.
        return false;
    }

    @Override
    public boolean isIconValid() {
        return ((NativeBannerAd) getNativeAd()).getAdIcon() != null;
    }

    @Override
    public boolean isMaterielValid() {
        return true;
    }

    @Override
    public boolean isExpired() {
        return bannerAd.isAdInvalidated();
    }

    /**
     * Only the SDK ad is destroyed. Any exception from that call reaches the caller.
     */
    @Override
    public void destroy() {
        ((NativeBannerAd) getNativeAd()).destroy();
    }

    @Override
    public Bundle getTrackBundle() {
        return getAdImpl() != null ? getAdImpl().mBundle : null;
    }
}
