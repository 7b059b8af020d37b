package com.transsion.push.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The paging part of the permanent push answer (the server's usual pager object): the page sent,
 * the next one to ask for and whether more follow.
 */
@Keep
@Parcelize
data class PagerConfig(
    val hasMore: Boolean? = null,
    val nextPage: String? = null,
    val page: String? = null,
    val perPage: Int? = null,
    val totalCount: Int? = null,
) : Parcelable
