/*
 * Sends one adx_track_result event describing how a tracking URL request ended, taking ad identity
 * from a live AdsDTO or, for a retried request, from a DiskTrackingBean. The bundle gets ids, the
 * error code and retry counters, plus extra diagnostics only for codes of 300 and above;
 * AthenaBundles.addTrackingInfo then adds its fields before a BiddingExecutor submits it.
 */
package com.cloud.hisavana.sdk.common.athena;

import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;

public final class TrackingResultReporter implements Runnable {
    public final AdsDTO adsDTO;
    public final DiskTrackingBean trackingBean;
    public final int errorCode;
    public final String trackUrl;
    public final String responseInfo;
    public final Throwable throwable;

    public TrackingResultReporter(AdsDTO adsDTO, DiskTrackingBean diskTrackingBean, String str, int i, String str2, Throwable th) {
        this.adsDTO = adsDTO;
        this.trackingBean = diskTrackingBean;
        this.errorCode = i;
        this.trackUrl = str;
        this.responseInfo = str2;
        this.throwable = th;
    }

    @Override
    public final void run() {
        AdsDTO adsDTO = this.adsDTO;
        DiskTrackingBean diskTrackingBean = this.trackingBean;
        // With both sources null the run does nothing. When both are present the AdsDTO wins and
        // the disk bean is ignored.
        if (adsDTO != null || diskTrackingBean != null) {
            Bundle bundle = AthenaReporter.createBundle(null);
            if (adsDTO != null) {
                AdxImpBean impBeanRequest = adsDTO.getImpBeanRequest();
                if (impBeanRequest != null) {
                    bundle.putString("trigger_id", impBeanRequest.triggerId);
                    bundle.putString("request_id", impBeanRequest.requestId);
                    bundle.putString("code_seat_id", impBeanRequest.pmid);
                }
                bundle.putString("ad_creative_id", adsDTO.getAdCreativeId());
                bundle.putString("show_id", adsDTO.getUuid());
                bundle.putString("advertiser_id", adsDTO.getAdvertiserId());
                String packageName = adsDTO.getPackageName();
                // An empty package name falls back to the ps package name, so the field can still
                // be empty if both are.
                if (TextUtils.isEmpty(packageName)) {
                    packageName = adsDTO.getPsPackageName();
                }
                bundle.putString("package_name", packageName);
                // A live ad counts as a first attempt, so both retry fields are 0.
                bundle.putInt("retry_status", 0);
                bundle.putInt("retry_num", 0);
            } else {
                bundle.putString("trigger_id", diskTrackingBean.getTriggerId());
                bundle.putString("request_id", diskTrackingBean.getRequestId());
                bundle.putString("code_seat_id", diskTrackingBean.getCodeSeatId());
                bundle.putString("ad_creative_id", diskTrackingBean.getAdCreativeId());
                bundle.putString("show_id", diskTrackingBean.getShowId());
                bundle.putString("advertiser_id", diskTrackingBean.getAdvertiserId());
                bundle.putString("package_name", diskTrackingBean.getPackageName());
                bundle.putInt("retry_status", 1);
                // The stored count is incremented for this attempt: a bean whose getRetryTimes
                // returns 2 reports retry_num 3 with retry_status 1.
                bundle.putInt("retry_num", diskTrackingBean.getRetryTimes().intValue() + 1);
            }
            int i = this.errorCode;
            bundle.putInt("error_code", i);
            // Codes below 300 send only the code; from 300 up the exception class name (empty when
            // there is no throwable), the response text and the URL are added.
            if (i >= 300) {
                String str = this.responseInfo;
                Throwable th = this.throwable;
                bundle.putString("exception_name", th == null ? "" : th.getClass().getName());
                if (str != null) {
                    // Long responses are cut to their first 200 characters, so a 450-character
                    // body sends characters 0 to 199; a null response adds no field.
                    bundle.putString("response_info", str.length() > 200 ? str.substring(0, 200) : str);
                }
                bundle.putString("track_url", this.trackUrl);
            }
            AthenaBundles.addTrackingInfo(bundle, "ssp_cliclk_link_tracking");
            BiddingExecutor biddingExecutor = new BiddingExecutor("adx_track_result", 8765);
            biddingExecutor.setBundle(bundle);
            biddingExecutor.submit();
        }
    }
}
