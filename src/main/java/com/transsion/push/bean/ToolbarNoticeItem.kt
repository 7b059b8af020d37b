/*
 * Serializable toolbar notice entry; isDefault is runtime-only and reads false after Java
 * deserialization.
 */
package com.transsion.push.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ToolbarNoticeItem(
    val cover: String? = null,
    val text: String? = null,
    val deeplink: String? = null
) : Serializable {
    // 不进行序列化
    @Transient
    var isDefault: Boolean = false
}
