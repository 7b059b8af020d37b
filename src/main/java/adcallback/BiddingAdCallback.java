package adcallback;

import com.tornetra.common.bean.TAdErrorCode;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;

import java.util.List;

/**
 * Listener of a bidding ad slot: the winning material of a round, errors and the shown ad's
 * events. Every event is optional, so each subclass overrides only those it handles.
 */
public abstract class BiddingAdCallback {
    /** A round ended with a winning material. */
    public void onBiddingLoad(BiddingIntermediateMaterialBean material) {}

    /** A round ended without a material. */
    public void onBiddingError(TAdErrorCode error) {}

    public void onBiddingWrapperAdDisplay(BiddingIntermediateMaterialBean material) {}

    public void onBiddingWrapperAdShowError(BiddingIntermediateMaterialBean material) {}

    public void onAdLoaded(BiddingIntermediateMaterialBean material) {}

    public void onAdShown(BiddingIntermediateMaterialBean material) {}

    public void onAdClicked(BiddingIntermediateMaterialBean material) {}

    public void onAdClosed(BiddingIntermediateMaterialBean material) {}

    public void onAdImpression(BiddingIntermediateMaterialBean material) {}

    public void onAdCompleted(BiddingIntermediateMaterialBean material) {}

    /** The load failed before any bidding. */
    public void onError(TAdErrorCode error) {}

    /** Recommended apps (icon ads) arrived. */
    public void onRecommendationsLoaded(List recommendations) {}
}
