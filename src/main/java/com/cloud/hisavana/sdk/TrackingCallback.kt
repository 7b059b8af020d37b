package com.cloud.hisavana.sdk

import ads.util.AppCallbackHub
import com.cloud.hisavana.sdk.common.bean.DiskTrackingBean
import com.cloud.hisavana.sdk.manager.RetryTrackingManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Hears how the resend of one stored tracking URL ended: a success removes the bean from the
 * store, a failure counts one more try on it (RetryTrackingManager drops it after its last try).
 * Either way [holder] goes on to the next bean of the chain.
 */
class TrackingCallback(
    private val bean: DiskTrackingBean,
    private val holder: AppCallbackHub
) : Callback {

    override fun onResponse(call: Call, response: Response) {
        val code = response.code
        response.close()
        if (code in 200..399) {
            AdLogger.getInstance().d("TrackingManager", "resend ok, code $code, ${bean.uuid}")
            RetryTrackingManager.deleteTrackingBean(bean)
        } else {
            onFailed("code $code")
            return
        }
        holder.scheduleNextTracking()
    }

    override fun onFailure(call: Call, e: IOException) = onFailed(e.message)

    /** The resend did not go through: one more try is counted and the chain goes on. */
    fun onFailed(reason: String?) {
        AdLogger.getInstance().d("TrackingManager", "resend failed, $reason, ${bean.uuid}")
        bean.retryTimes.incrementAndGet()
        holder.scheduleNextTracking()
    }
}
