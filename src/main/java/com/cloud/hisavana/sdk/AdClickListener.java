package com.cloud.hisavana.sdk;

import android.content.Context;
import android.view.View;

import com.cloud.hisavana.sdk.api.listener.AdNativeListenerHolder;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.sdk.commonutil.util.ContextProvider;

/**
 * One listener class serves two kinds of target: mode 0 an AdsDTO, any other an AdPlayController.
 * mode decides how target is cast, so a target that does not match its mode throws
 * ClassCastException on click.
 */
public final class AdClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public AdClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Context context = ContextProvider.getContext();
                AdsDTO adsDTO = (AdsDTO) target;
                AdClickHandler.handleClick(context, adsDTO);
                adsDTO.isOfflineAd();
                return;
            // Mode 1 passed the click to a view helper class that the SDK's tree doesn't hold; nothing
            // makes that mode, so it is left out.
            default:
                // The click is handled even when ad is null. onAdClicked and notifyAdClick fire
                // only for a non-offline ad that has a listener.
                AdClickHandler.handleClick(ContextProvider.getContext(), ((AdPlayController) target).ad);
                if (((AdPlayController) target).ad != null) {
                    if (!((AdPlayController) target).ad.isOfflineAd()) {
                        AdNativeListenerHolder nativeAdLoaderListener = ((AdPlayController) target).listener;
                        if (null != nativeAdLoaderListener) {
                            nativeAdLoaderListener.onAdClicked();
                            ((AdPlayController) target).listener.notifyAdClick(((AdPlayController) target).ad, null);
                        }
                    }
                }
        }
    }
}
