/*
 * Runnable that reports the outcome of one ad request when it runs. It builds a report bundle from
 * TrackingStore data for the request id, strips temporary and status keys, adds callback and
 * bidding markers, and removes the request from the pending requests. Depending on the first ad's
 * source, it then sends a default-filling report or a filling-result report. All exceptions are
 * caught, so a failed report never escapes run.
 */
package com.cloud.hisavana.sdk.common.athena

import ads.util.AdUtils
import android.os.Bundle
import com.cloud.hisavana.sdk.AdRequestInfo
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import utils.AdMaterialUtils

/**
 * AdReportTask to report ad request process
 */
class AdReportTask(
    val request: AdRequestInfo?,
    val status: Int,
    val callbackStatus: Int,
    val biddingFlag: Boolean,
    val adList: ArrayList<AdsDTO>?,
    val startTime: Long,
    val placementId: String?,
    val sessionId: String?,
    val adType: Int
) : Runnable {
    override fun run() {
        try {
            // read only; the flag does not decide whether to report
            TrackingStore.isEnabled
            var reportBundle: Bundle?
            try {
                reportBundle = AdMaterialUtils.toBundle(
                    TrackingStore.buildBundle(request?.requestId)
                )
                if (status == 0) {
                    TrackingStore.applyReportBundle(reportBundle)
                } else {
                    TrackingStore.applyReportBundle(reportBundle)
                }
            } catch (ex: Throwable) {
                // If building the bundle fails, an empty bundle is used, so the report is still
                // sent.
                reportBundle = Bundle()
            }

            // The temporary online failure code is read and then removed from the bundle; a
            // missing key gives an empty string.
            val onlineCode = reportBundle?.getString("temp_online_failed_code", "") ?: ""
            reportBundle?.remove("temp_online_failed_code")

            // The callback status is added only when it is not 1, and the bidding marker only when
            // bidding was used.
            if (callbackStatus != 1) {
                reportBundle?.putInt("s_callback_status", callbackStatus)
            }
            if (biddingFlag) {
                reportBundle?.putInt("s_req_bidding", 1)
            }
            var requestId: String? = null
            if (request != null) {
                requestId = request.requestId
            }
            try {
                // A null or empty id skips the removal, and a failed removal is ignored, so the
                // report still goes out.
                if (requestId != null && requestId.isNotEmpty()) {
                    TrackingStore.pendingRequests.remove(requestId)
                }
            } catch (ex: Throwable) {
            }
            // The reason is "0" on success; otherwise it is the status, with the online code
            // appended when there is one, e.g. status 3 with code "12" gives "3_12", and without a
            // code gives "3".
            val failedReason = if (status == 0) {
                "0"
            } else {
                if (onlineCode.isEmpty()) "$status" else "${status}_${onlineCode}"
            }
            if (onlineCode.isNotEmpty()) {
                reportBundle?.putString("s_online_failed_reason_v2", onlineCode)
            }
            reportBundle?.remove("s_online_status")
            reportBundle?.remove("s_default_status")
            reportBundle?.remove("s_offline_status")
            reportBundle?.remove("s_ma_d_s")
            reportBundle?.remove("s_req_timeout")
            reportBundle?.remove("s_ma_d_fr")
            // The source is taken from the first ad only and stays 0 for a null or empty list.
            var source = 0
            val dto = adList?.firstOrNull()
            if (dto != null) {
                source = dto.getSource()
            }

            // Source 4 goes to the default-filling report, which receives no failure reason,
            // placement id or session id.
            if (source == 4) {
                AdUtils.reportDefaultFilling(
                    adList,
                    request?.requestId,
                    request?.ownerId,
                    startTime,
                    reportBundle
                )
            } else {
                // Without a request, the ad source falls back to 0 and the offline flag is false.
                AdUtils.reportAdFillingResult(
                    adList,
                    request?.requestId,
                    request?.adSource ?: 0,
                    placementId,
                    failedReason,
                    startTime,
                    request?.ownerId,
                    (request != null && request.getConfig().isOfflineAdEnable()),
                    sessionId,
                    adType,
                    reportBundle
                )
            }
        } catch (ex: Throwable) {
        }
    }

}
