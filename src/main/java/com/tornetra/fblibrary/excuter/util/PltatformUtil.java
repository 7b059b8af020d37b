/*
 * Wraps Audience Network SDK settings and converts loaded ads into the common native-ad model. The
 * test-device helpers delegate to AdSettings, and addTestDevice reads a stored hashed id.
 * getTAdNativeInfo copies text, icon, cover image, price and wrapper objects from a NativeAd or
 * NativeBannerAd into an AdNativeInfo. findFbMediaViewAndIconView collects MediaView instances
 * from a view tree.
 */
package com.tornetra.fblibrary.excuter.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.TAdNativeInfo;
import com.tornetra.common.utils.AdLogUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.preferences.AdxPreferencesHelper;

import ads.facebook.FacebookNativeAdWrapper;
import ads.facebook.FacebookNativeBannerAdWrapper;

public class PltatformUtil {
    /**
     * Assigned from AdSourceConfig.handler in ExistsCheck.init.
     */
    public static Handler handler;

    public static boolean isTestMode(Context context) {
        return AdSettings.isTestMode(context);
    }

    /**
     * Does nothing when the SDK already reports test mode, or when the stored deviceIdHash
     * preference is absent or empty; otherwise it registers that hash as a test device.
     */
    public static void addTestDevice(Context context) {
        if (isTestMode(context)) return;
        String aidHash = AdxPreferencesHelper.store.getString("deviceIdHash", null);
        if (!TextUtils.isEmpty(aidHash)) {
            AdSettings.addTestDevice(aidHash);
        }
    }

    public static void clearTestDevices() {
        AdSettings.clearTestDevices();
    }

    public static void addTestDevices(Collection<String> hashadIds) {
        AdSettings.addTestDevices(hashadIds);
    }

    public static void setDebugBuild(boolean debug) {
        AdSettings.setDebugBuild(debug);
    }

    /**
     * Returns null when throughAd is null or is neither a NativeAd nor a NativeBannerAd.
     * Exceptions are caught and logged, so a failure after the object is created returns a partly
     * filled AdNativeInfo instead of throwing. baseNative may be null; the trigger id is then
     * null.
     */
    public static TAdNativeInfo getTAdNativeInfo(Ad throughAd, int adType, int ttl, BaseNative baseNative) {
        AdNativeInfo tAdNativeInfo = null;
        try {
            if (null != throughAd) {
                ArrayList<TAdNativeInfo.Image> images = new ArrayList<>();
                if (throughAd instanceof NativeAd) {
                    tAdNativeInfo = new AdNativeInfo();
                    NativeAd nativeAd = (NativeAd) throughAd;
                    tAdNativeInfo.setAdId(nativeAd.getId());
                    tAdNativeInfo.setTitle(nativeAd.getAdvertiserName());
                    tAdNativeInfo.setDescription(nativeAd.getAdBodyText());
                    tAdNativeInfo.setSocialContext(nativeAd.getAdSocialContext());
                    tAdNativeInfo.setSponsoredTranslation(nativeAd.getSponsoredTranslation());
                    tAdNativeInfo.setAdCallToAction(nativeAd.getAdCallToAction());
                    // Only the NativeAd branch copies the ecpm price, and only when both
                    // baseNative and its network exist.
                    if (baseNative != null && baseNative.getNetwork() != null) {
                        tAdNativeInfo.setEcpmPrice(baseNative.getNetwork().getPrice());
                    }
                    // The icon keeps only width and height, with no url; a missing icon is stored
                    // as null.
                    AdNativeInfo.Image icon = null;
                    if (nativeAd.getAdIcon() != null) {
                        icon = new AdNativeInfo.Image();
                        icon.setWidth(nativeAd.getAdIcon().getWidth());
                        icon.setHeight(nativeAd.getAdIcon().getHeight());
                    }
                    tAdNativeInfo.setIcon(icon);
                    // At most one image is listed, the cover image with its size and url; without
                    // one the list stays empty.
                    if (nativeAd.getAdCoverImage() != null) {
                        AdNativeInfo.Image image = new AdNativeInfo.Image();
                        image.setWidth(nativeAd.getAdCoverImage().getWidth());
                        image.setHeight(nativeAd.getAdCoverImage().getHeight());
                        image.setUrl(nativeAd.getAdCoverImage().getUrl());
                        images.add(image);
                    }
                    tAdNativeInfo.setImageList(images);
                    tAdNativeInfo.setTriggerId(baseNative == null ? null : baseNative.getTriggerId());
                    tAdNativeInfo.setNativeAdWrapper(new FacebookNativeAdWrapper(nativeAd, baseNative, baseNative, tAdNativeInfo, nativeAd));
                    tAdNativeInfo.setAdType(adType);
                    tAdNativeInfo.setTtl(ttl);
                    // Without baseNative the ad source is left unset here, unlike the banner
                    // branch, which defaults it to 2.
                    if (baseNative != null) {
                        tAdNativeInfo.setAdSource(baseNative.getAdSource());
                    }
                } else if (throughAd instanceof NativeBannerAd) {
                    tAdNativeInfo = new AdNativeInfo();
                    NativeBannerAd bannerAd = (NativeBannerAd) throughAd;
                    tAdNativeInfo.setAdId(bannerAd.getId());
                    tAdNativeInfo.setTitle(bannerAd.getAdvertiserName());
                    tAdNativeInfo.setDescription(bannerAd.getAdBodyText());
                    tAdNativeInfo.setSocialContext(bannerAd.getAdSocialContext());
                    tAdNativeInfo.setSponsoredTranslation(bannerAd.getSponsoredTranslation());
                    tAdNativeInfo.setAdCallToAction(bannerAd.getAdCallToAction());
                    AdNativeInfo.Image icon = null;
                    if (bannerAd.getAdIcon() != null) {
                        icon = new AdNativeInfo.Image();
                        icon.setWidth(bannerAd.getAdIcon().getWidth());
                        icon.setHeight(bannerAd.getAdIcon().getHeight());
                    }
                    tAdNativeInfo.setIcon(icon);
                    // This branch adds no cover image, so the image list is always empty.
                    tAdNativeInfo.setImageList(images);
                    tAdNativeInfo.setTriggerId(baseNative == null ? null : baseNative.getTriggerId());
                    tAdNativeInfo.setNativeAdWrapper(new FacebookNativeBannerAdWrapper(bannerAd, baseNative, bannerAd));
                    tAdNativeInfo.setAdType(adType);
                    tAdNativeInfo.setTtl(ttl);
                    // Defaults the ad source to 2 when baseNative is null.
                    tAdNativeInfo.setAdSource(baseNative == null ? 2 : baseNative.getAdSource());
                }
            }
        } catch (Exception e) {
            AdLogUtil.Log().w("PlatformUtil", Log.getStackTraceString(e));
        }
        return tAdNativeInfo;
    }

    /**
     * Walks the tree depth-first and appends each MediaView it finds to iconViews, without
     * clearing the list first. A matched MediaView's own children are not searched; any other
     * ViewGroup is searched recursively. container must be non-null, since its child count is read
     * at once.
     */
    @SuppressLint("RestrictedApi")
    public static void findFbMediaViewAndIconView(ViewGroup container, List<View> iconViews) {
        int childCount = container.getChildCount();
        for (int z = 0; z < childCount; z++) {
            View child = container.getChildAt(z);
            if (child instanceof MediaView) {
                iconViews.add(child);
            } else if (child instanceof ViewGroup) {
                findFbMediaViewAndIconView((ViewGroup) child, iconViews);
            }
        }
    }
}
