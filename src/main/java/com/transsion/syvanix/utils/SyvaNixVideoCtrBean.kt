/*
 * Serializable name/value pair whose isSelect flag, declared in the body, stays out of equals and
 * copy.
 */
package com.transsion.syvanix.utils

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SyvaNixVideoCtrBean(
    val content: Float,
    val name: String,
) : Serializable {
    var isSelect = false
}
