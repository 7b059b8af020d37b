package callback;

import com.tornetra.common.bean.AdditionalInfo;
import com.tornetra.common.bean.TAdErrorCode;
import com.transsion.ad.bidding.base.BiddingIntermediateMaterialBean;

import java.util.ArrayList;
import java.util.List;

/**
 * What a bidding round tells its host: the winner loaded or the round failed, the winning ad's
 * show, click and close, and list updates for list hosts. A host overrides the events it acts on;
 * the others are ignored.
 */
public abstract class BiddingAdCallback {
    public void onBiddingLoad(BiddingIntermediateMaterialBean bean) {
    }

    public void onBiddingListLoaded(ArrayList<?> list) {
    }

    public void onListUpdated(ArrayList<?> list) {
    }

    public void onBiddingError(TAdErrorCode error) {
    }

    public void onBiddingBuyOutError(TAdErrorCode error) {
    }

    public void onLoadFailure(TAdErrorCode error, AdditionalInfo info) {
    }

    public void onBiddingClose(BiddingIntermediateMaterialBean bean) {
    }

    public void onBiddingClosed(BiddingIntermediateMaterialBean bean) {
    }

    public void onBiddingShowFailed(BiddingIntermediateMaterialBean bean) {
    }

    public void onBiddingWrapperAdDisplay(BiddingIntermediateMaterialBean bean) {
    }

    public void onBiddingWrapperAdClose(BiddingIntermediateMaterialBean bean) {
    }

    public void onBiddingWrapperAdShowError(BiddingIntermediateMaterialBean bean) {
    }

    public void onAdLoaded(BiddingIntermediateMaterialBean bean) {
    }

    public void onAdShown(BiddingIntermediateMaterialBean bean) {
    }

    public void onAdImpression(BiddingIntermediateMaterialBean bean) {
    }

    public void onAdClicked(BiddingIntermediateMaterialBean bean) {
    }

    public void onAdClosed(BiddingIntermediateMaterialBean bean) {
    }

    public void onAdCompleted(BiddingIntermediateMaterialBean bean) {
    }

    /*
     * The events the buy-out ad screens broadcast to their slot (BiddingBuyOutAdSlot's receiver).
     * The screen showing, closing and failing to show are the wrapper-ad events above, and a click
     * is onAdClicked; a resume, a reward and the display time are only heard by hosts that
     * override them.
     */
    public void onResume(BiddingIntermediateMaterialBean bean) {
    }

    public void onDisplay(BiddingIntermediateMaterialBean bean) {
        onBiddingWrapperAdDisplay(bean);
    }

    public void onClick(BiddingIntermediateMaterialBean bean) {
        onAdClicked(bean);
    }

    public void onRewarded(BiddingIntermediateMaterialBean bean) {
    }

    public void onDisplayTimestamp(BiddingIntermediateMaterialBean bean, long timestamp) {
    }

    public void onClose(BiddingIntermediateMaterialBean bean) {
        onBiddingWrapperAdClose(bean);
    }

    public void onShowError(BiddingIntermediateMaterialBean bean) {
        onBiddingWrapperAdShowError(bean);
    }

    /** The load failed before any bidding. */
    public void onError(TAdErrorCode error) {
    }

    /** Recommended apps (icon ads) arrived. */
    public void onRecommendationsLoaded(List recommendations) {
    }
}
