// Stand-in for the Tornetra mediation ad SDK's banner view (an outside ad network SDK). The network
// is not reachable here, so no banner ever fills: loadAd reports the fill failure to the request's
// listener and the view stays empty.
package com.tornetra.mediation.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tornetra.common.bean.TAdErrorCode;
import com.tornetra.common.bean.TAdRequestBody;
import com.tornetra.common.interfacz.AdditionalListener;

/** A banner ad slot of one ad unit. */
public class TBannerView extends FrameLayout {
    private String adUnitId;
    private int adSize;
    private boolean containVulgarContent;
    private boolean hideAdCloseView;
    private String sceneId;
    private TAdRequestBody requestBody;
    private boolean destroyed;

    public TBannerView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public void setContainVulgarContent(boolean containVulgarContent) {
        this.containVulgarContent = containVulgarContent;
    }

    public void setHideAdCloseView(boolean hide) {
        this.hideAdCloseView = hide;
    }

    public void setRequestBody(TAdRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /** No ad fills: the request's listener hears of the failure on the main thread. */
    public void loadAd() {
        final AdditionalListener listener = requestBody == null ? null : requestBody.getAdditionalListener();
        if (listener == null || destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onAdLoadFailed(new TAdErrorCode(30003, "no fill for " + adUnitId));
            }
        });
    }

    /** The user reached the scene where the banner would show; kept for the next request. */
    public void enterScene(String sceneId, int type) {
        this.sceneId = sceneId;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
