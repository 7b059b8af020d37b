package com.cloud.hisavana.sdk.common.athena

import android.os.Bundle
import com.cloud.hisavana.sdk.EventReporter
import com.cloud.hisavana.sdk.common.constant.TaErrorCode
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import utils.AdMaterialUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * The ad library's request events: [report] and [reportLoad] take an event kind first (0 the
 * landing page an ad click opened, 1 a material download started, 2 an ad load ended), and each
 * request keeps one tracking map ([getTrackMap]) that its load events carry. Nothing is sent
 * while [enabled] is false.
 */
object AthenaReporter2 {

    private const val TID = 8765

    @JvmField
    @Volatile
    var enabled: Boolean = true

    /** The tracking map of a request (TrackingStore), made on first use; a request without id has none. */
    @JvmStatic
    fun getTrackMap(requestId: String?): ConcurrentHashMap<String, Any>? = TrackingStore.buildBundle(requestId)

    /** Kind 0: the result of opening an ad click's landing page, with the results tried before it. */
    @JvmStatic
    fun report(kind: Int, ad: AdsDTO?, extras: Bundle, seq: ArrayList<Int>) {
        if (!enabled || kind != 0) return
        val bundle = AthenaReporter.createBundle(extras)
        if (ad != null) {
            bundle.putString("ad_creative_id", ad.adCreativeId)
            bundle.putString("show_id", ad.uuid)
            bundle.putString("code_seat_id", ad.codeSeatId)
            bundle.putInt("ad_source", ad.source)
        }
        bundle.putString("s_click_open_page_seq", seq.joinToString(","))
        EventReporter.report("ssp_click_open_page", TID, bundle)
    }

    /** Kind 1: a request's material download starts. */
    @JvmStatic
    fun report(kind: Int, request: Any?, error: TaErrorCode, extras: Bundle) {
        if (!enabled || kind != 1) return
        send("ssp_material_load_start", request, error, extras)
    }

    /** Kind 2: a load ended, with its error (ERROR_SUCCESS when it worked). */
    @JvmStatic
    fun reportLoad(kind: Int, trackInfo: Any?, error: TaErrorCode, extInfo: Bundle?) {
        if (!enabled || kind != 2) return
        send("ssp_ad_load_result", trackInfo, error, extInfo)
    }

    /** A load error that is only reported, not passed on (3007, 3016). */
    @JvmStatic
    fun trackLoadError(code: Int, placementId: String?, requestId: String?, adSource: Int, params: Bundle) {
        if (!enabled) return
        val bundle = AthenaReporter.createBundle(params)
        getTrackMap(requestId)?.let { bundle.putAll(AdMaterialUtils.toBundle(it)) }
        bundle.putInt("error_code", code)
        bundle.putString("code_seat_id", placementId)
        bundle.putString("request_id", requestId)
        bundle.putInt("ad_source", adSource)
        EventReporter.report("ssp_ad_load_error", TID, bundle)
    }

    /** The source of a loaded ad, or 0 when the bean holds no ad. */
    @JvmStatic
    fun getAdSource(adBean: Any?): Int = (adBean as? AdsDTO)?.source ?: 0

    /** The tracking bundle a request carries goes in with the error code and message. */
    private fun send(event: String, trackInfo: Any?, error: TaErrorCode, extras: Bundle?) {
        val bundle = AthenaReporter.createBundle(extras)
        when (trackInfo) {
            is Bundle -> bundle.putAll(trackInfo)
            is Map<*, *> -> bundle.putAll(AdMaterialUtils.toBundle(trackInfo))
        }
        bundle.putInt("error_code", error.errorCode)
        bundle.putString("error_message", error.errorMessage)
        EventReporter.report(event, TID, bundle)
    }
}
