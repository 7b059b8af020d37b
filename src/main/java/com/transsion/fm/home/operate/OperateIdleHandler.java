/*
 * Loads ads for the operate view model when its message queue goes idle. It creates the AdLoader
 * lazily, tagging each helper with the discover_item scene. It then starts a load on one helper
 * and attaches a display callback built from the loader and a shared CallbackHandler.
 */
package com.transsion.fm.home.operate;

import android.os.MessageQueue;

import androidx.lifecycle.LifecycleScopes;

import collection.CollectionUtils;

import com.transsion.fm.ad.commonnativeadhelper.AdDisplayCallback;
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper;

import adloader.AdLoader;

import java.util.ArrayList;

public final class OperateIdleHandler implements MessageQueue.IdleHandler {
    public final OperateViewModel viewModel;

    public OperateIdleHandler(OperateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final boolean queueIdle() {
        OperateViewModel operateViewModel = this.viewModel;
        // Create the ad loader on the first idle pass.
        if (operateViewModel.adLoader == null) {
            AdLoader adLoader = new AdLoader(LifecycleScopes.j(operateViewModel));
            for (CommonNativeAdHelper helper : (ArrayList<CommonNativeAdHelper>) adLoader.helpers) {
                helper.sceneId = "discover_item";
            }
            operateViewModel.adLoader = adLoader;
        }
        AdLoader adLoader2 = operateViewModel.adLoader;
        if (adLoader2 != null) {
            // Built from the view model and 1, and shared by whichever display callback is
            // attached below.
            CallbackHandler callbackHandler = new CallbackHandler(operateViewModel, 1);
            ArrayList arrayList = adLoader2.helpers;
            CommonNativeAdHelper commonNativeAdHelper = (CommonNativeAdHelper) CollectionUtils.firstOrNull(arrayList);
            // Example with helpers [A, B]: if A is loaded, B loads and gets a callback made with
            // 0. If not, A loads and gets one made with 1. With a single helper, first and last
            // are the same object.
            if (commonNativeAdHelper != null && commonNativeAdHelper.isLoaded) {
                CommonNativeAdHelper commonNativeAdHelper2 = (CommonNativeAdHelper) CollectionUtils.lastOrNull(arrayList);
                if (commonNativeAdHelper2 != null) {
                    commonNativeAdHelper2.load(0);
                }
                CommonNativeAdHelper commonNativeAdHelper3 = (CommonNativeAdHelper) CollectionUtils.lastOrNull(arrayList);
                if (commonNativeAdHelper3 != null) {
                    commonNativeAdHelper3.setCallback(new AdDisplayCallback(adLoader2, callbackHandler, 0));
                }
            } else {
                CommonNativeAdHelper commonNativeAdHelper4 = (CommonNativeAdHelper) CollectionUtils.firstOrNull(arrayList);
                if (commonNativeAdHelper4 != null) {
                    commonNativeAdHelper4.load(0);
                }
                CommonNativeAdHelper commonNativeAdHelper5 = (CommonNativeAdHelper) CollectionUtils.firstOrNull(arrayList);
                if (commonNativeAdHelper5 != null) {
                    commonNativeAdHelper5.setCallback(new AdDisplayCallback(adLoader2, callbackHandler, 1));
                }
            }
        }
        // Returning false makes the MessageQueue remove this handler, so each registration runs
        // once.
        return false;
    }
}
