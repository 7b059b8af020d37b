/*
 * Holds relativeIndex as a String plus beforeNum and afterNum, each nullable.
 */
package com.transsion.base.deps.player.data

import androidx.annotation.Keep

@Keep
data class RelativePosition(
    val relativeIndex: String? = null, val beforeNum: Int? = null, val afterNum: Int? = null
)
