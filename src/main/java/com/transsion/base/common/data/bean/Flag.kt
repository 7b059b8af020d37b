/*
 * Holds nullable metadata for a URL, such as dimensions, size, blur hash, hue strings and format,
 * and is Serializable.
 */
package com.transsion.base.common.data.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Flag(
    val id: String?,
    val url: String?,
    val width: Float?,
    val height: Float?,
    val size: Int?,
    val blurHash: String?,
    val averageHueLight: String?,
    val averageHueDark: String?,
    val format: String?
) : Serializable
