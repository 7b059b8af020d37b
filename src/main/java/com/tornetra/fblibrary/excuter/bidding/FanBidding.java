/*
 * Starts Audience Network real-time bidding for a Network by mapping its ad type and banner size
 * to a bid format. For supported types it hands a FanBidRequest to ExistsCheck.takeFbBidToken. For
 * unsupported types it sets the price to 0 and reports failure to the query price listener at
 * once. For banners, setBannerSize must be called before queryPrice so that a format can be
 * chosen.
 */
package com.tornetra.fblibrary.excuter.bidding;

import android.content.Context;

import com.facebook.ads.AdSettings;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.tornetra.common.base.BaseQueryPrice;
import com.tornetra.common.bean.Network;
import com.tornetra.common.utils.AdLogUtil;
import com.tornetra.fblibrary.excuter.check.ExistsCheck;

public final class FanBidding extends BaseQueryPrice {
    /**
     * Banner size code; it is read only when adt is 2.
     */
    public int bannerSize;

    @Override
    public void setBannerSize(int bannerSize) {
        this.bannerSize = bannerSize;
    }

    @Override
    public void queryPrice(Context context, final Network network) {
        if (network == null) {
            return;
        }
        // The SDK's current test mode is read and written back, and the same flag goes into the
        // bid request.
        final boolean testMode = AdSettings.isTestMode(context);
        AdLogUtil.Log().w("FanBidding", "*----> start fan real time bidding...,is test mode:" + testMode);
        AdSettings.setTestMode(testMode);
        FacebookAdBidFormat adBidFormat = null;
        // adt: 1 native, 2 banner, 3 interstitial, 5 rewarded video, 10 native banner
        switch (network.getAdt()) {
            case 2:
                // A size of 0 gives height 50, 1 and 3 give height 90, and 2 gives height 250.
                switch (bannerSize) {
                    case 0:
                        adBidFormat = FacebookAdBidFormat.BANNER_HEIGHT_50;
                        break;
                    case 1:
                        adBidFormat = FacebookAdBidFormat.BANNER_HEIGHT_90;
                        break;
                    case 2:
                        adBidFormat = FacebookAdBidFormat.BANNER_HEIGHT_250;
                        break;
                    case 3:
                        adBidFormat = FacebookAdBidFormat.BANNER_HEIGHT_90;
                        break;
                }
                break;
            case 3:
                adBidFormat = FacebookAdBidFormat.INTERSTITIAL;
                break;
            case 1:
                adBidFormat = FacebookAdBidFormat.NATIVE;
                break;
            case 5:
                adBidFormat = FacebookAdBidFormat.REWARDED_VIDEO;
                break;
            case 10:
                adBidFormat = FacebookAdBidFormat.NATIVE_BANNER;
                break;
            default:
                // Unsupported types never request a token; a price of 0 is set before the failure
                // report.
                network.setPrice(0d);
                if (mQueryPriceListener != null) {
                    mQueryPriceListener.onQueryPriceFailed();
                }
                return;
        }
        ExistsCheck.takeFbBidToken(context, new FanBidRequest(this, network, adBidFormat, testMode));
    }


    @Override
    public void destroy() {
        // With the listener cleared, the default branch of queryPrice skips its failure report
        // after destroy.
        mQueryPriceListener = null;
    }


}
