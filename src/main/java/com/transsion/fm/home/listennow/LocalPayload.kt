package com.transsion.fm.home.listennow

import androidx.annotation.Keep
import com.transsion.fm.home.operate.data.OperateData

/**
 * Keep stops shrinking from renaming LocalPayload; a missing data field defaults to null.
 */
class ListenNowLocalAssetHelper {
    // Payload wrapper for locally loaded operate data
    @Keep
    data class LocalPayload(val data: OperateData? = null)
}
