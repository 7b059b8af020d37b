package com.transsion.syvanix.model

import androidx.annotation.Keep
import com.transsion.base.common.data.bean.Pager

/** One page of a channel's short videos (from the server's JSON). */
@Keep
data class MovieBean(
    val pager: Pager? = null,
    val items: List<MovieItem>? = null,
)
