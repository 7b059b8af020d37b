package app.ads

import com.cloud.hisavana.sdk.common.constant.TaErrorCode

/** Told how an ad step ended: a status code, or an error. */
interface AdStatusCallback {
    fun onStatus(code: Int)

    fun onError(error: TaErrorCode?)
}
