package com.chad.library.adapter.base

import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * A list's load-more footer under the short names its pages call: e is a load running, f ends it,
 * g marks the end of the list, h marks a failed load, j switches loading more on or off.
 */
class LoadMoreActions(private val module: BaseLoadMoreModule) {
    fun e(): Boolean = module.isLoading

    fun f() = module.loadMoreComplete()

    fun g(gone: Boolean) = module.loadMoreEnd(gone)

    fun h() = module.loadMoreFail()

    fun j(enable: Boolean) {
        module.isEnableLoadMore = enable
    }
}
