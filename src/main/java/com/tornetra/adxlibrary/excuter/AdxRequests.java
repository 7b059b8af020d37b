package com.tornetra.adxlibrary.excuter;

import com.cloud.hisavana.sdk.api.adx.TAdxAd;
import com.cloud.hisavana.sdk.internal.agentpage.AdCallbackDispatcher;
import com.tornetra.common.base.BaseAd;
import com.tornetra.common.bean.TAdErrorCode;

/** What the interstitial, rewarded and native adapters share: their SDK ad and its load. */
final class AdxRequests {
    private AdxRequests() {
    }

    /** The SDK ad for the owner's code seat, its callbacks sent through a dispatcher of adType. */
    static TAdxAd create(BaseAd owner, int adType) {
        if (owner.mNetwork == null) {
            return null;
        }
        TAdxAd ad = new TAdxAd(owner.mNetwork.getCodeSeatId());
        ad.setListener(new AdCallbackDispatcher(owner, adType));
        return ad;
    }

    /** Loads the ad; an owner without one fails at once. */
    static void load(TAdxAd ad, BaseAd owner) {
        if (ad == null) {
            owner.adFailedToLoad(TAdErrorCode.ERROR_AD_REQUEST_FAILED);
            return;
        }
        ad.loadAd();
    }
}
