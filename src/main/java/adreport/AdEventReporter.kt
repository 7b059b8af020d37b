/*
 * Sends a bidding ad's show or click as an ad SDK analytics event. reportShow and reportClick
 * differ only in the event name, "ad_show" or "ad_click", and both pass their values to report.
 * report packs them into one Bundle and hands it to EventReporter with the fixed TID.
 */
package adreport

import android.os.Bundle
import com.cloud.hisavana.sdk.EventReporter

/**
 * Reports a bidding material's show and click (the ad SDK's native ads that won a native bidding
 * round) as analytics events, one bundle of the round's values each.
 */
object AdEventReporter {
    /**
     * Every event from this object goes out with this same id.
     */
    private const val TID = 8765

    fun reportShow(
        placementId: String?, sceneId: String?, planId: String?, adSource: Int, codeSeatId: String?,
        adType: Int, isCache: Boolean, isRealTime: Boolean, ecpm: Double?, extra: String?,
        isFirstAd: Boolean, source: Int,
    ) = report("ad_show", placementId, sceneId, planId, adSource, codeSeatId, adType, isCache, isRealTime, ecpm, extra, isFirstAd, source)

    fun reportClick(
        placementId: String?, sceneId: String?, planId: String?, adSource: Int, codeSeatId: String?,
        adType: Int, isCache: Boolean, isRealTime: Boolean, ecpm: Double?, extra: String?,
        isFirstAd: Boolean, source: Int,
    ) = report("ad_click", placementId, sceneId, planId, adSource, codeSeatId, adType, isCache, isRealTime, ecpm, extra, isFirstAd, source)

    private fun report(
        event: String, placementId: String?, sceneId: String?, planId: String?, adSource: Int,
        codeSeatId: String?, adType: Int, isCache: Boolean, isRealTime: Boolean, ecpm: Double?,
        extra: String?, isFirstAd: Boolean, source: Int,
    ) {
        val bundle = Bundle().apply {
            putString("placement_id", placementId)
            putString("scene_id", sceneId)
            putString("plan_id", planId)
            putInt("ad_source", adSource)
            putString("code_seat_id", codeSeatId)
            putInt("ad_type", adType)
            // Booleans go out as ints; for example, isCache true becomes is_cache=1 and false
            // becomes 0.
            putInt("is_cache", if (isCache) 1 else 0)
            putInt("is_real_time", if (isRealTime) 1 else 0)
            // A null ecpm is sent as 0.0, so a missing price and a zero price look the same to the
            // receiver.
            putDouble("ecpm", ecpm ?: 0.0)
            putString("extra", extra)
            putInt("is_first_ad", if (isFirstAd) 1 else 0)
            putInt("source", source)
        }
        EventReporter.report(event, TID, bundle)
    }
}
