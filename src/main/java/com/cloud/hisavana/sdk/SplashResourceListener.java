/*
 * Receives the result of a splash ad resource request and passes it on to the SplashLoadManager,
 * with mode choosing the handling. Mode 0 updates the cache state through updateCacheStatus and
 * completes the material load. Any other mode sets cacheStatus directly. For interactive ads it
 * also reports the material result and unzips the downloaded file before completion. Errors in
 * every mode end in handleLoadError.
 */
package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import utils.AdMaterialUtils;

/**
 * 物料缓存监听
 */
public final class SplashResourceListener extends AdResponseListener {
       public final int mode;
       public final SplashLoadManager owner;
       public final AdsDTO ads;

    public SplashResourceListener(SplashLoadManager owner, AdsDTO ad, int type) {
        this.mode = type;
        this.owner = owner;
        this.ads = ad;
    }

    @Override
    public final void onRequestError(TaErrorCode code) {

        switch (mode) {
            case 0:
                AdLogger.getInstance().e("SplashLoadManager", "load store url error," + code);
                this.owner.handleLoadError(code);
                return;
            default:
                final SplashLoadManager manager = this.owner;

                // In non-zero modes, an interactive ad first gets a material report with value 1,
                // while success reports 0.
                if (manager.ad.isInteractiveAd()) {
                    AthenaReporter.reportInteractiveMaterial(manager.ad, 1);
                }
                manager.handleLoadError(code);
                return;
        }
    }

    @Override
    public final void onRequestSuccess(int state, AdImage adImage) {

        AdsDTO ad = this.ads;
        final SplashLoadManager manager = this.owner;
        switch (mode) {
            case 0:
                manager.updateCacheStatus(state);
                SplashLoadManager.onMaterialLoaded(manager, ad);
                return;
            default:
                // Only cacheStatus is set here, whereas mode 0 calls updateCacheStatus. State 250
                // gives 2 and anything else gives 1.
                if (state == 250) {
                    manager.cacheStatus = 2;
                } else {
                    manager.cacheStatus = 1;
                }
                // For interactive ads, completion is deferred to the unzip callback, an
                // AdCallbackHandler of type 12 wrapping this listener, so onMaterialLoaded is not
                // called here. A null image fails with ERROR_ZIP_MATERIAL_TAKE_FAILED.
                if (ad.isInteractiveAd()) {
                    AthenaReporter.reportInteractiveMaterial(manager.ad, 0);
                    if (null != adImage) {
                        AdMaterialUtils.unzipInteractiveMaterial(ad, adImage.getFilePath(), new AdCallbackHandler(this, 12));
                        return;
                    } else {
                        manager.handleLoadError(TaErrorCode.ERROR_ZIP_MATERIAL_TAKE_FAILED);
                        return;
                    }
                }
                // Non-interactive ads complete immediately.
                SplashLoadManager.onMaterialLoaded(manager, ad);
                return;
        }
    }
}
