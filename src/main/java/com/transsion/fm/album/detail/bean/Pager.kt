package com.transsion.fm.album.detail.bean

import androidx.annotation.Keep

/**
 * Holds paging state; page and nextPage are kept as strings, while perPage and totalCount are
 * ints.
 */
@Keep
data class Pager(

    /**
     * Flag indicating if there are more pages.
     */
    val hasMore: Boolean,

    /**
     * The next page.
     */
    val nextPage: String,

    /**
     * The current page.
     */
    val page: String,

    /**
     * The number of items per page.
     */
    val perPage: Int,

    /**
     * The total count of items across all pages.
     */
    val totalCount: Int

)
