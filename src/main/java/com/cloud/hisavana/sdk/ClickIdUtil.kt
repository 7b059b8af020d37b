package com.cloud.hisavana.sdk

import java.util.UUID

/** Makes the id an ad click carries through its tracking calls. */
object ClickIdUtil {
    /** A new random id (32 hex characters). */
    @JvmStatic
    fun newClickId(): String = UUID.randomUUID().toString().replace("-", "")
}
