/*
 * Adapts the ad SDK's native ad to the shared native view holder. getContainer must run first: it
 * pulls the PAGNativeAdData out of the wrapped ad into adData, which the media, icon and choices
 * methods then read; while adData is unset they return null, or the existing icon field.
 */
package com.tornetra.pangle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.MediationImageLoader;

/**
 * Pangle Native Ad ViewHolder
 */
public class NativeAdViewHolder extends BaseNativeViewHolder {
    public PAGNativeAdData adData;

    @Override
    public final View createMediaView(Context context, TAdNativeInfo adNative, ViewGroup vGroup) {
        return adData != null ? adData.getMediaView() : null;
    }

    @Override
    public View getContainer(TAdNativeInfo adNative, ViewGroup vGroup) {
        // Only a wrapper holding a PAGNativeAd replaces adData; otherwise any earlier value stays.
        // The method always returns null, so it builds no container view.
        if (adNative != null && adNative.getNativeAdWrapper() != null &&
                adNative.getNativeAdWrapper().getNativeAd() != null &&
                adNative.getNativeAdWrapper().getNativeAd() instanceof PAGNativeAd) {
            PAGNativeAd ad = (PAGNativeAd) adNative.getNativeAdWrapper().getNativeAd();
            adData = ad.getNativeAdData();
        }
        return null;
    }

    @Override
    public View getIconView(Context context) {
        // Needs a non-empty icon URL; without one the inherited iconView is returned unchanged,
        // which may be null or a view made by an earlier call.
        if(context != null && adData != null
                && adData.getIcon() != null
                && !TextUtils.isEmpty(adData.getIcon().getImageUrl())){
            iconView = createIconView(context.getApplicationContext());
            MediationImageLoader.loadImage(adData.getIcon().getImageUrl(), (ImageView) iconView);
        }
        return iconView;
    }

    @Override
    public final View createChoicesView(Context context, TAdNativeInfo mAdChoices) {
        if (adData != null){
            return adData.getAdLogoView();
        }
        return null;
    }

}
