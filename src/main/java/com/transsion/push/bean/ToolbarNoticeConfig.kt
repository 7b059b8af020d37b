/*
 * Serializable toolbar notice settings: a day count defaulting to 3 and optional items.
 */
package com.transsion.push.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ToolbarNoticeConfig(
    val days: Int = 3,
    val list: List<ToolbarNoticeItem?>? = null
) : Serializable
