/*
 * Receives the outcome of one ad material download and moves the owning AdLoader on. On success it
 * sets the loader status from the result code and, when applicable, points a pslink icon at the
 * saved file. It then either unzips interactive material or calls AdLoader.onMaterialReady. On
 * failure it reports interactive ads and forwards the error code to the loader.
 */
package com.cloud.hisavana.sdk;

import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.listener.AdResponseListener;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import utils.AdMaterialUtils;

public final class MaterialDownloadListener extends AdResponseListener {
    public final AdsDTO ad;
    public final AdLoader loader;
    public final int adType;

    public MaterialDownloadListener(AdLoader loader, int adType, AdsDTO ad) {
        this.loader = loader;
        this.adType = adType;
        this.ad = ad;
    }

    @Override
    public final void onRequestSuccess(int resultCode, AdImage imageBean) {
        AdLoader loader = this.loader;
        // Result code 250 gives status 2; any other code gives status 1.
        if (resultCode == 250) {
            loader.status = 2;
        } else {
            loader.status = 1;
        }
        int adType = this.adType;
        AdsDTO loaderAd = loader.ad;
        if (adType == 1 && loaderAd.getPslinkInfo() != null && imageBean != null && !TextUtils.isEmpty(imageBean.getFilePath())) {
            String path = imageBean.getFilePath();
            loaderAd.getPslinkInfo().setIconUri(AdMaterialUtils.toFileUri(path));
        }
        AdsDTO ad = this.ad;
        if (ad.isInteractiveAd()) {
            AthenaReporter.trackInteractiveAd(loaderAd, 0);
            if (imageBean != null) {
                // A null image means there is no archive to unpack, so the loader is failed with
                // the decompress error instead.
                AdMaterialUtils.unzipInteractiveMaterial(ad, imageBean.getFilePath(), new AdCallbackHandler(this, 2));
            } else {
                loader.notifyError(TaErrorCode.ERROR_ZIP_MATERIAL_DECOMPRESS_FAILED);
            }
        } else {
            AdLoader.onMaterialReady(loader, ad);
        }
    }

    @Override
    public final void onRequestError(TaErrorCode errorCode) {
        if (this.ad.isInteractiveAd()) {
            AthenaReporter.trackInteractiveAd(this.loader.ad, 1);
        }
        this.loader.notifyError(errorCode);
    }
}
