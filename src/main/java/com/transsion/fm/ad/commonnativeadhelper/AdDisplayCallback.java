/*
 * Adapts a two-argument callback that receives a shown flag and an FMNativeAdInfo. When the flag
 * is true, it asks one of the loader's helpers to load again with argument 0, then passes both
 * values on to the CallbackHandler. The type field picks which helper: 0 takes the first entry in
 * the loader's helpers collection, and any other value takes the last.
 */
package com.transsion.fm.ad.commonnativeadhelper;

import adloader.AdLoader;

import collection.CollectionUtils;

import com.transsion.fm.home.operate.CallbackHandler;

import kotlin.jvm.functions.Function2;

import unit.UnitValue;

public final class AdDisplayCallback implements Function2 {
    public final int type;
    public final AdLoader loader;
    public final CallbackHandler callback;

    public AdDisplayCallback(AdLoader loader, CallbackHandler callback, int type) {
        this.type = type;
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object shownObj, Object obj) {
        int type = this.type;
        // The cast alone does not unbox; a null first argument throws NullPointerException at the
        // boolean assignment below.
        Boolean shown = (Boolean) shownObj;
        switch (type) {
            case 0:
                {
                    boolean booleanValue = shown;
                    FMNativeAdInfo fMNativeAdInfo = (FMNativeAdInfo) obj;
                    if (booleanValue) {
                        // When no helper comes back the reload is skipped, but the callback below
                        // still runs with the same arguments.
                        CommonNativeAdHelper commonNativeAdHelper = (CommonNativeAdHelper) CollectionUtils.firstOrNull(this.loader.helpers);
                        if (commonNativeAdHelper != null) {
                            commonNativeAdHelper.loadAd(0);
                        }
                    }
                    this.callback.invoke(shown, fMNativeAdInfo);
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    boolean booleanValue = shown;
                    FMNativeAdInfo fMNativeAdInfo = (FMNativeAdInfo) obj;
                    if (booleanValue) {
                        // Any type other than 0 ends up here, so type 1 or 7 reloads the last
                        // helper instead of the first.
                        CommonNativeAdHelper commonNativeAdHelper = (CommonNativeAdHelper) CollectionUtils.lastOrNull(this.loader.helpers);
                        if (commonNativeAdHelper != null) {
                            commonNativeAdHelper.loadAd(0);
                        }
                    }
                    this.callback.invoke(shown, fMNativeAdInfo);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
