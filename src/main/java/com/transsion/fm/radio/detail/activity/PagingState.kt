/*
 * Holds one list's paging position, page size, continuation and loading flag.
 */
package com.transsion.fm.radio.detail.activity

data class PagingState(
    var page: Int = 0,
    var perPage: Int = 10,
    var hasMore: Boolean = true,
    var nextPage: Int? = null,
    var isLoading: Boolean = false
)
