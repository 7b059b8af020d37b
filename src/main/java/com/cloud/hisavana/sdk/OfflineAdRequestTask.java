/*
 * Decides, for one code seat, whether cached offline ads are enough or a new offline ad request
 * must go to the server. The constructor used fixes mode: the (tracker, seat, ads) form gives mode
 * 0 with the full decision, and the (tracker, ads, seat) form gives mode 1, which only caches. In
 * mode 0 every outcome except a server request caches the ads through the tracker, and each
 * outcome is reported to AthenaReporter with its own code unless the tracker's adType is 3.
 */
package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.athena.AthenaReporter;
import com.cloud.hisavana.sdk.common.http.AdServerRequest;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.cloud.hisavana.sdk.data.bean.response.ConfigCodeSeatDTO;
import com.cloud.sdk.commonutil.util.NetworkUtils;

import java.util.List;

import trigger.TriggerIdGenerator;

public final class OfflineAdRequestTask implements Runnable {

    public final OfflineAdTracker tracker;
    public final ConfigCodeSeatDTO seat;
    public final List<AdsDTO> ads;
    public final int mode;

    public OfflineAdRequestTask(OfflineAdTracker tracker, ConfigCodeSeatDTO seat, List<AdsDTO> adsDTOS) {
        mode = 0;
        this.tracker = tracker;
        this.seat = seat;
        this.ads = adsDTOS;
    }

    public OfflineAdRequestTask(OfflineAdTracker offlineAdManager, List<AdsDTO> cachedAds, ConfigCodeSeatDTO seat) {
        mode = 1;
        this.tracker = offlineAdManager;
        this.ads = cachedAds;
        this.seat = seat;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // With offline ads not enabled on the last config, the given ads are cached and
                // code 4 is reported.
                if (!seat.getLastOfflineAdEnable()) {
                    tracker.cacheAds(ads, seat);
                    String codeSeatId = seat.getCodeSeatId();
                    int adType = tracker.adType;
                    if (adType != 3) {
                        AthenaReporter.report(adType, 4, codeSeatId);
                    }
                    return;
                }
                // adType 3 only caches, with no report and no request, whatever the list holds.
                if (tracker.adType == 3) {
                    tracker.cacheAds(ads, seat);
                    return;
                }
                if (ads.isEmpty()) {
                    // The interval is in seconds: the failure interval if the last request failed,
                    // otherwise the no-ad interval.
                    long times = (seat.isAdRequestFail() ?
                            seat.getOfflineAdRequestTimeInterval() : seat.getOfflineAdRequestTimeIntervalNoAd()).intValue();
                    // Zero or negative intervals fall back to 60 seconds.
                    if (times <= 0) {
                        times = 60;
                    }
                    // With a 60 second interval and a last request 30000 ms ago, 30000 <= 60000,
                    // so the empty list is cached and code 6 is reported; at 61000 ms the code
                    // falls through to a new request.
                    if (System.currentTimeMillis() - seat.getLastRequestAdTime() <= (times * 1000)) {
                        tracker.cacheAds(ads, seat);
                        String codeSeatId = seat.getCodeSeatId();
                        if (tracker.adType != 3) {
                            AthenaReporter.report(tracker.adType, 6, codeSeatId);
                        }
                        return;
                    }
                    String codeSeatId = seat.getCodeSeatId();
                    int adType = tracker.adType;
                    if (adType != 3) {
                        AthenaReporter.report(adType, 1, codeSeatId);
                    }
                    // The request is built from tracker.seatConfig, not from the seat field; when
                    // that is null, old offline ads are deleted and no request is sent.
                    ConfigCodeSeatDTO re = tracker.seatConfig;
                    int adType1 = tracker.adType;
                    if (re == null) {
                        tracker.callbackHandler.deleteOldOfflineAds(null);
                        return;
                    }
                    AdLogger.getInstance().debug("OfflineAdManager", "requestAds config id " + re.getCodeSeatId());
                    // The bean is marked as an offline request with a fresh request id and trigger
                    // id, and takes its counts from the config.
                    AdxImpBean adBean = new AdxImpBean();
                    adBean.adt = re.getCodeSeatType();
                    adBean.pmid = re.getCodeSeatId();
                    adBean.mAdCount = re.getOfflineAdCacheCount();
                    adBean.requestId = NetworkUtils.generateRequestId();
                    adBean.offlineAd = true;
                    adBean.triggerId = TriggerIdGenerator.generate();
                    adBean.offlineAdEnable = re.isOfflineAdEnable();
                    adBean.cacheAdCount = re.getLocalOfflineAdCacheCount();

                    // Map the tracker's ad type to the offline request type
                    if (adType1 == 1) {
                        adBean.requestType = 5;
                    } else if (adType1 == 2) {
                        adBean.requestType = 6;
                    } else if (adType1 == 3) {
                        adBean.requestType = 7;
                    }
                    // An adType outside 1 to 3 leaves requestType unassigned here.
                    AdServerRequest request = new AdServerRequest();
                    // The same bean serves as impBean and, wrapped in ActivityHolder, as the
                    // request body; the response goes to GdprDialogState with the tracker, config
                    // and bean.
                    request.listener = new GdprDialogState(tracker, re, adBean);
                    request.requestBody = new ActivityHolder(adBean);
                    request.config = ConfigProvider.instance.getConfig();
                    request.flag = "1";
                    request.impBean = adBean;
                    request.send();
                    return;
                }
                // A non-empty list needs no request: it is cached and code 5 is reported.
                tracker.cacheAds(ads, seat);
                String codeSeatId = seat.getCodeSeatId();
                if (tracker.adType != 3) {
                    AthenaReporter.report(tracker.adType, 5, codeSeatId);
                }
                return;
            default:
                // Mode 1 caches the given ads for the seat and does nothing else.
                tracker.cacheAds(ads, seat);
        }
    }
}
