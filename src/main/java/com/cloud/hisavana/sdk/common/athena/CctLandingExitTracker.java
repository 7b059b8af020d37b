/*
 * Builds an analytics bundle describing a user leaving a custom-tab landing page, then reports it
 * when a switch allows it. run copies the caller's extras, adds ad identifiers and custom-tab
 * timing fields, and merges all of these onto a base bundle from AthenaReporter that also gets an
 * event timestamp. It then fills in tracking info and sends the bundle under a fixed metric name.
 * Any failure is logged rather than thrown.
 */
package com.cloud.hisavana.sdk.common.athena;

import android.os.Build;
import android.os.Bundle;

import com.cloud.hisavana.sdk.AdLogger;
import com.cloud.tornetra.sdk.TornetraUtils;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/**
 * 组装CCT落地页退出的埋点bundle并上报
 */
public final class CctLandingExitTracker implements Runnable {

    public final Integer errorCode;
    public final AdsDTO ad;
    public final Long loadTime;
    public final Boolean aborted;
    public final Boolean warmup;
    public final String version;
    public final Long launchTime;
    public final Long stayTime;
    public final Bundle extras;

    public CctLandingExitTracker(Integer errorCode, AdsDTO ad, Long loadTime, Boolean aborted, Boolean warmup,
                                 String version, Long launchTime, Long stayTime, Bundle extras) {
        this.errorCode = errorCode;
        this.ad = ad;
        this.loadTime = loadTime;
        this.aborted = aborted;
        this.warmup = warmup;
        this.version = version;
        this.launchTime = launchTime;
        this.stayTime = stayTime;
        this.extras = extras;
    }

    @Override
    public void run() {
        try {
            Bundle b;
            try {
                b = new Bundle();
                // If extras cannot be copied, for example when putAll rejects a null, the report
                // still goes out without them.
                b.putAll(extras);
            } catch (Throwable ignore) {
                // 复制失败时使用空的bundle
                b = new Bundle();
            }
            // A null errorCode throws here, so the outer catch logs the error and nothing is
            // reported.
            b.putString("error_code", errorCode.toString());
            if (ad != null) {
                // If a getter throws partway, the ad fields already put are kept and the remaining
                // ones are skipped.
                try {
                    b.putString("trigger_id", ad.getTriggerId());
                    b.putString("s_click_tracking_id", ad.getClickid());
                    b.putString("ad_creative_id", ad.getAdCreativeId());
                    Integer codeSeatType = ad.getCodeSeatType();
                    // A null seat type is stored as -1 because putInt takes a primitive.
                    b.putInt("code_seat_type", codeSeatType == null ? -1 : codeSeatType);
                    b.putString("code_seat_id", ad.getCodeSeatId());
                    b.putString("show_id", ad.getUuid());
                } catch (Throwable ignore) {
                }
            }
            // These Long and Boolean fields are auto-unboxed, so any null among them aborts the
            // report through the outer catch.
            b.putLong("s_cct_load_time", loadTime);
            b.putBoolean("s_cct_aborted", aborted);
            b.putBoolean("s_cct_warmup", warmup);
            b.putString("s_cct_version", version == null ? "" : version);
            b.putLong("s_cct_launch_time", launchTime);
            b.putLong("s_landing_stay_time", stayTime);
            b.putString("s_cct_device", Build.BRAND);
            Bundle bundle = AthenaReporter.createBundle(null);
            bundle.putLong("event_ts", System.currentTimeMillis()); // 收集到数据的时间
            // Merged after the base fields, so keys from b with the same name, including any
            // event_ts carried in extras, replace the base values.
            bundle.putAll(b);
            String contextCause = "ssp_cliclk_link_tracking";
            PageHostHolder.fillTrackingInfo(bundle, contextCause);
            String metricsName = "ssp_chrome_stay_landing_page";
            // The report is sent when either check passes.
            if (PageHostHolder.isSwitchOn("custom_tab", metricsName)
                    || PageHostHolder.isEventEnabled(metricsName)) {
                TornetraUtils.executeBiddingWithBundle(
                        metricsName, 8765, bundle);
            }
        } catch (Throwable e) {
            AdLogger.getInstance().e("SSPTrackingHelper", "realTrackingCCTLandingPageExit", e);
        }
    }
}
