/*
 * One page of content items with its pager; either may be null, and both default to null.
 */
package com.transsion.fm.appplayer.api

import androidx.annotation.Keep

import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Pager

@Keep
data class TrendingFeedsResult(
    val items: List<Content>? = null,
    val pager: Pager? = null
)
