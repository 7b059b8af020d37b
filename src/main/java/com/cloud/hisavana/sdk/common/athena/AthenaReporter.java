package com.cloud.hisavana.sdk.common.athena;

import android.os.Bundle;

import com.cloud.hisavana.sdk.EventReporter;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

/** Builds the events that the ad library reports to the analytics service. */
public final class AthenaReporter {
    private AthenaReporter() {
    }

    /** A new event bundle, starting with a copy of extras when given. */
    public static Bundle createBundle(Bundle extras) {
        return extras == null ? new Bundle() : new Bundle(extras);
    }

    /** A landing page's load reached a progress mark (50 or 100) after spendTime ms. */
    public static void reportWebProgress(String webId, String url, String targetUrl, int progress,
                                         int redirectType, long spendTime) {
        Bundle bundle = webBundle(webId, url, targetUrl, redirectType);
        bundle.putInt("progress", progress);
        bundle.putLong("spend_time", spendTime);
        EventReporter.report("ssp_web_progress", TID, bundle);
    }

    /** A landing page's load ended: "success" (code 8000) or "fail" with its error type and code. */
    public static void reportWebResult(String webId, String url, String targetUrl, int redirectType,
                                       String result, String errorType, int errorCode, long stayTime) {
        Bundle bundle = webBundle(webId, url, targetUrl, redirectType);
        bundle.putString("result", result);
        bundle.putString("error_type", errorType);
        bundle.putInt("error_code", errorCode);
        if (stayTime >= 0) {
            bundle.putLong("stay_time", stayTime);
        }
        EventReporter.report("ssp_web_result", TID, bundle);
    }

    /** A landing page's first load started, loadTime ms after the page was opened. */
    public static void reportWebPageEvent(String webId, String url, String targetUrl, int event,
                                          int redirectType, long loadTime) {
        Bundle bundle = webBundle(webId, url, targetUrl, redirectType);
        bundle.putInt("event", event);
        bundle.putLong("load_time", loadTime);
        EventReporter.report("ssp_web_page", TID, bundle);
    }

    /** The landing URL an ad click opened, in the app's web page or outside it. */
    public static void reportLandingUrl(String url, AdsDTO ad, boolean inApp) {
        Bundle bundle = createBundle(null);
        bundle.putString("landing_url", url);
        if (ad != null) {
            bundle.putString("ad_creative_id", ad.getAdCreativeId());
            bundle.putString("show_id", ad.getUuid());
            bundle.putString("code_seat_id", ad.getCodeSeatId());
        }
        bundle.putInt("in_app", inApp ? 1 : 0);
        EventReporter.report("ssp_landing_url", TID, bundle);
    }

    private static final int TID = 8765;

    private static Bundle webBundle(String webId, String url, String targetUrl, int redirectType) {
        Bundle bundle = createBundle(null);
        bundle.putString("web_id", webId);
        bundle.putString("url", url);
        bundle.putString("target_url", targetUrl);
        bundle.putInt("redirect_type", redirectType);
        return bundle;
    }
}
