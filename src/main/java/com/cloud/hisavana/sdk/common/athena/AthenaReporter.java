package com.cloud.hisavana.sdk.common.athena;

import android.os.Bundle;

import com.cloud.hisavana.sdk.EventReporter;
import com.cloud.hisavana.sdk.common.constant.TaErrorCode;
import com.cloud.hisavana.sdk.data.bean.request.AdxImpBean;
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.List;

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
        send("ssp_web_progress", bundle);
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
        send("ssp_web_result", bundle);
    }

    /** A landing page's first load started, loadTime ms after the page was opened. */
    public static void reportWebPageEvent(String webId, String url, String targetUrl, int event,
                                          int redirectType, long loadTime) {
        Bundle bundle = webBundle(webId, url, targetUrl, redirectType);
        bundle.putInt("event", event);
        bundle.putLong("load_time", loadTime);
        send("ssp_web_page", bundle);
    }

    /** The landing URL an ad click opened, in the app's web page or outside it. */
    public static void reportLandingUrl(String url, AdsDTO ad, boolean inApp) {
        Bundle bundle = adBundle(ad);
        bundle.putString("landing_url", url);
        bundle.putInt("in_app", inApp ? 1 : 0);
        send("ssp_landing_url", bundle);
    }

    /** Whether the ad events are reported at all. */
    public static volatile boolean enabled = true;

    /** An interactive ad's material package was downloaded (status 0) or failed (status 1). */
    public static void trackMaterialDownload(AdsDTO ad, int status) {
        Bundle bundle = adBundle(ad);
        bundle.putInt("status", status);
        send("ssp_interactive_material", bundle);
    }

    public static void trackInteractiveAd(AdsDTO ad, int status) {
        trackMaterialDownload(ad, status);
    }

    public static void reportInteractiveMaterial(AdsDTO ad, int status) {
        trackMaterialDownload(ad, status);
    }

    /** A default material at url was requested (status 1) or came back (status 2). */
    public static void trackMaterialRequest(int status, String url) {
        Bundle bundle = createBundle(null);
        bundle.putInt("status", status);
        bundle.putString("url", url);
        send("ssp_default_material", bundle);
    }

    /** The user did something (posId names it) on an interactive ad. */
    public static void trackInteraction(AdsDTO ad, String posId) {
        Bundle bundle = adBundle(ad);
        bundle.putString("pos_id", posId);
        send("ssp_interactive_event", bundle);
    }

    /** A click on an interactive ad's page was taken as a click on the ad. */
    public static void trackClick(AdsDTO ad) {
        send("ssp_interactive_click", adBundle(ad));
    }

    /** An interactive ad's web view moved to url (ad may be null). */
    public static void reportUrl(AdsDTO ad, String url) {
        Bundle bundle = adBundle(ad);
        bundle.putString("url", url);
        send("ssp_interactive_url", bundle);
    }

    /** An impression request for offline ads came back with count ads, or with an error. */
    public static void reportAdxImp(List<AdsDTO> ads, TaErrorCode error, AdxImpBean request, int count,
                                    Object trackInfo) {
        Bundle bundle = createBundle(null);
        if (request != null) {
            bundle.putString("request_id", request.requestId);
            bundle.putString("code_seat_id", request.pmid);
        }
        bundle.putInt("ad_count", count);
        if (error != null) {
            bundle.putInt("error_code", error.getErrorCode());
            bundle.putString("error_message", error.getErrorMessage());
        }
        if (trackInfo != null) {
            bundle.putString("track_info", String.valueOf(trackInfo));
        }
        send("ssp_adx_imp_result", bundle);
    }

    /** An ad's landing page in the app's web view reached a load event (4 finished, 5 failed). */
    public static void trackWebLoad(AdsDTO ad, int event) {
        Bundle bundle = adBundle(ad);
        bundle.putInt("event", event);
        send("ssp_web_load", bundle);
    }

    /** An offline-ad request step (status) for a slot. */
    public static void report(int adType, int status, String codeSeatId) {
        Bundle bundle = createBundle(null);
        bundle.putInt("ad_type", adType);
        bundle.putInt("status", status);
        bundle.putString("code_seat_id", codeSeatId);
        send("ssp_offline_request", bundle);
    }

    /** A custom-tab landing page of an ad ended loading (event "finished"/"failed") after duration ms. */
    public static void reportCustomTab(AdsDTO ad, String event, int code, long duration) {
        Bundle bundle = adBundle(ad);
        bundle.putString("event", event);
        bundle.putInt("code", code);
        bundle.putLong("duration", duration);
        send("ssp_custom_tab", bundle);
    }

    private static Bundle adBundle(AdsDTO ad) {
        Bundle bundle = createBundle(null);
        if (ad != null) {
            bundle.putString("ad_creative_id", ad.getAdCreativeId());
            bundle.putString("show_id", ad.getUuid());
            bundle.putString("code_seat_id", ad.getCodeSeatId());
        }
        return bundle;
    }

    private static void send(String event, Bundle bundle) {
        if (enabled) {
            EventReporter.report(event, TID, bundle);
        }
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
