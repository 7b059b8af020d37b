package com.cloud.hisavana.sdk;

import android.os.Bundle;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.ConfigCodeSeatDTO;
import com.cloud.sdk.commonutil.util.TaskExecutor;

import java.util.List;

/**
 * Keeps one code seat's offline ads fresh: each fetch result is cached and the next fetch is
 * scheduled (handleAds tells when). callbackHandler drives the seat's impression requests.
 */
public final class OfflineAdTracker {
    public int adType;
    public ConfigCodeSeatDTO seatConfig;
    public final AdCallbackHandler callbackHandler = new AdCallbackHandler(new ImpressionRequestQueue(), 0);
    public final OfflineAdConfig config = new OfflineAdConfig();
    /** The extra info of the last fetch result. */
    public Bundle extInfo;

    public OfflineAdTracker(int adType, ConfigCodeSeatDTO seatConfig) {
        this.adType = adType;
        this.seatConfig = seatConfig;
    }

    public static void saveExtInfo(OfflineAdTracker tracker, Bundle info) {
        tracker.extInfo = info;
    }

    /**
     * Caches the fetched ads (none when the fetch failed). Returns 1 when no further fetch is
     * wanted (no seat config), 0 to fetch again after config.interval.
     */
    public int handleAds(List<AdsDTO> ads) {
        ConfigCodeSeatDTO seat = seatConfig;
        if (seat == null) {
            return 1;
        }
        if (ads != null && !ads.isEmpty()) {
            cacheAds(ads, seat);
        }
        return 0;
    }

    /** Checks the seat's cached ads again in the given number of seconds. */
    public void scheduleNext(int seconds) {
        ConfigCodeSeatDTO seat = seatConfig;
        if (seat == null) {
            return;
        }
        TaskExecutor.postDelayed(new ActivityClickListener(this, seat, 0), seconds * 1000L);
    }

    public void cacheAds(List<AdsDTO> ads, ConfigCodeSeatDTO seat) {
        if (seat == null) {
            return;
        }
        AdDbQuery.saveAds(seat.getCodeSeatId(), ads);
        AdLogger.getInstance().d("OfflineAdManager", "cached " + (ads == null ? 0 : ads.size()) + " ads of " + seat.getCodeSeatId());
    }
}
