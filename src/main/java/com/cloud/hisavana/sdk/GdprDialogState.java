package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.common.http.AdServerRequest;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.ConfigCodeSeatDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Hears the answer to a seat's offline ad request (OfflineAdRequestTask): the seat records when it
 * asked and whether that failed; the ads that came back (a JSON list of ads, each tagged with the
 * request they answer) are cached by the tracker, which schedules its next check. A failed or empty
 * answer takes the tracker's no-result path.
 */
public final class GdprDialogState implements AdServerRequest.Listener {
    public final OfflineAdTracker tracker;
    public final ConfigCodeSeatDTO seat;
    public final AdxImpBean impBean;

    public GdprDialogState(OfflineAdTracker tracker, ConfigCodeSeatDTO seat, AdxImpBean impBean) {
        this.tracker = tracker;
        this.seat = seat;
        this.impBean = impBean;
    }

    @Override
    public void onResponse(int code, String body) {
        seat.setLastRequestAdTime(System.currentTimeMillis());
        List<AdsDTO> ads = null;
        if (code == 200 && body != null) {
            try {
                ads = (List<AdsDTO>) androidx.work.CommonHelpers.j(body, new TypeToken<List<AdsDTO>>() {}.getType());
            } catch (Exception e) {
                AdLogger.getInstance().d("OfflineAdManager", "offline ads unreadable: " + e.getMessage());
            }
        }
        seat.setAdRequestFail(code != 200);
        if (ads == null || ads.isEmpty()) {
            new AdCallbackHandler(tracker, 0).onOfflineResult(null);
            return;
        }
        for (AdsDTO ad : ads) {
            if (ad != null) {
                ad.setImpBeanRequest(impBean);
            }
        }
        int flag = tracker.handleAds(ads);
        if (flag != 1) {
            tracker.scheduleNext(flag < 0 ? Math.abs(flag) : tracker.config.interval);
        }
    }

    @Override
    public void onRequestError(TaErrorCode errorCode) {
        seat.setLastRequestAdTime(System.currentTimeMillis());
        seat.setAdRequestFail(true);
        AdLogger.getInstance().d("OfflineAdManager", "offline request of " + seat.getCodeSeatId() + " failed: " + errorCode);
        new AdCallbackHandler(tracker, 0).onOfflineResult(null);
    }
}
