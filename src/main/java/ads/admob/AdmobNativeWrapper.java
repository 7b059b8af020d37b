/*
 * Wraps an AdMob NativeAd for the shared native-ad layer. It answers the validity checks from the
 * ad and its AdNativeInfo, and it tears both down on destroy.
 */
package ads.admob;

import android.os.Bundle;

import com.google.android.gms.ads.nativead.NativeAd;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.NativeAdWrapper;
import com.tornetra.common.utils.AdLogUtil;

public final class AdmobNativeWrapper extends NativeAdWrapper {
    public final AdNativeInfo adInfo;
    public final BaseNative baseNative;

    /**
     * The two BaseNative arguments go to different places: baseNative is handed to the superclass
     * with the ad, while base becomes this.baseNative, which is the one destroy notifies.
     */
    public AdmobNativeWrapper(NativeAd nativeAd, BaseNative baseNative, BaseNative base, AdNativeInfo adNativeInfo) {
        super(nativeAd, baseNative);
        this.baseNative = base;
        this.adInfo = adNativeInfo;
    }

    @Override // com.tornetra.common.bean.NativeAdWrapper
    public final void destroy() {
        // First releases this ad's entry through the stored BaseNative, when there is one, and
        // then destroys the AdMob ad itself. Any failure there, including a bad cast, is logged
        // and swallowed.
        BaseNative baseNative = this.baseNative;
        if (baseNative != null) {
            baseNative.destroySingleAd(this.adInfo);
        }
        try {
            ((NativeAd) getNativeAd()).destroy();
        } catch (Throwable th) {
            AdLogUtil.Log().e("admob PlatformUtil", "destroy ad error:" + th.getMessage());
        }
    }

    @Override // com.tornetra.common.bean.NativeAdWrapper
    public final Bundle getTrackBundle() {
        if (getAdImpl() != null) {
            return getAdImpl().mBundle;
        }
        return null;
    }

    @Override // com.tornetra.common.bean.NativeAdWrapper
    public final boolean isIconValid() {
        // True only when the ad has an icon and that icon has a drawable.
        return (((NativeAd) getNativeAd()).getIcon() == null || ((NativeAd) getNativeAd()).getIcon().getDrawable() == null) ? false : true;
    }

    @Override // com.tornetra.common.bean.NativeAdWrapper
    public final boolean isImageValid() {
        return this.adInfo.getImageList().size() > 0;
    }

    @Override // com.tornetra.common.bean.NativeAdWrapper
    public final boolean isMaterielValid() {
        return true;
    }
}
