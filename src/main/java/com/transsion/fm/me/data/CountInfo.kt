/*
 * Holds one mutable count, serializable, with @Keep stopping code shrinking from removing it.
 */
package com.transsion.fm.me.data

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CountInfo(
    var count: Int,
) : Serializable
