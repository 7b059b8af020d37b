/*
 * Drives loading of the cold-start splash ad. loadAd saves the lifecycle scope and status handler,
 * resets loadFinished, and reads loadingTimeout from the scene config. It then launches runLoadAd
 * on the IO dispatcher with that timeout. destroy posts triggerDestroy to the main dispatcher in
 * the saved scope. cancelLoadJob cancels and clears loadJob, the handle of the current load.
 */
package com.transsion.fm.ad.splashad;

import adloading.SplashAdLoader;
import logging.AdLogger;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;
import com.transsion.ad.bidding.nativead.BiddingEventHandler;
import com.transsion.ad.scene.NonAdSceneConfigCache;
import com.transsion.fm.main.SplashAdStatusHandler;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.JobSupport;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineCalls;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class FmSplashAdHelper {

    public BiddingIntermediateMaterialBean biddingMaterial;

    public final BiddingEventHandler biddingListener;

    /**
     * Reset to false at the start of every loadAd call.
     */
    public final AtomicBoolean loadFinished = new AtomicBoolean(false);

    public SplashAdLoader loader;

    public Job loadJob;

    public SplashAdStatusHandler listener;

    public final String sceneName;

    public LifecycleCoroutineScope scope;

    public FmSplashAdHelper() {
        String name = "FmColdStartScene";
        this.sceneName = name;
        this.biddingListener = new BiddingEventHandler(this, 2);
    }

    public static final void cancelLoadJob(FmSplashAdHelper fmSplashAdHelper) {
        Job job = fmSplashAdHelper.loadJob;
        if (job != null) {
            // Cancels with a null cause; the field is cleared even when no job was set, so
            // repeated calls do nothing further.
            job.cancel(null);
        }
        fmSplashAdHelper.loadJob = null;
    }

    public final void destroy() {
        LifecycleCoroutineScope coroutineScope = this.scope;
        // With no saved scope, that is before any loadAd call, destroy does nothing.
        if (coroutineScope != null) {
            CoroutineCalls.x(coroutineScope, Dispatchers.getMain(), null, (scope, continuation) -> {
                FmSplashAdHelperDestroyKt.triggerDestroy(this);
                return Unit.INSTANCE;
            }, 2);
        }
    }

    public final void loadAd(LifecycleCoroutineScope coroutineScope, SplashAdStatusHandler handler) {
        String sceneName = this.sceneName;
        AdLogger.logInfo("splashAd", "trigger to load splash ad", sceneName);
        // Scope and handler are kept for destroy and for the load that follows; a second loadAd
        // call replaces both.
        this.scope = coroutineScope;
        this.listener = handler;
        this.loadFinished.set(false);
        int timeout = 0;
        // Any failure while reading the config, such as a non-numeric loadingTimeout, leaves the
        // timeout at 0 so the default below applies.
        try {
            JsonObject sceneConfig = NonAdSceneConfigCache.getSceneConfig(sceneName);
            if (sceneConfig != null) {
                JsonElement element = sceneConfig.get("loadingTimeout");
                if (element != null) {
                    timeout = element.getAsInt();
                }
            }
        } catch (Throwable th) {
            timeout = 0;
        }
        // A missing or non-positive configured timeout falls back to 5
        final int loadTimeout = timeout > 0 ? timeout : 5;
        // A configured value of 8 passes 8 to runLoadAd, while 0 or -3 pass 5; the load itself
        // runs on the IO dispatcher.
        CoroutineCalls.x(coroutineScope, Dispatchers.getIO(), null, (scope, continuation) -> FmSplashAdHelperLoadKt.runLoadAd(this, scope, loadTimeout, continuation), 2);
    }
}
