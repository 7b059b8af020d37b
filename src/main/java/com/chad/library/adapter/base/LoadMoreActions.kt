package com.chad.library.adapter.base

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * A list's load-more footer under the short names its pages call: e is a load running, f ends it,
 * g (the function) marks the end of the list, h marks a failed load, j switches loading more on or
 * off, g (the property) loads more without a footer tap, k sets what loads the next page.
 */
class LoadMoreActions(private val module: BaseLoadMoreModule) {
    fun e(): Boolean = module.isLoading

    /** The page came in; more may follow. */
    fun f() = module.loadMoreComplete()

    /** No page follows: the footer shows the end, or hides when [gone]. */
    fun g(gone: Boolean) = module.loadMoreEnd(gone)

    /** Loads more when the list end nears, without waiting for a footer tap. */
    var g: Boolean
        get() = module.isAutoLoadMore
        set(value) {
            module.isAutoLoadMore = value
        }

    /** The page failed; the footer offers a retry. */
    fun h() = module.loadMoreFail()

    /** Turns the footer on or off (off while rows are being edited). */
    fun j(enable: Boolean) {
        module.isEnableLoadMore = enable
    }

    /** Calls [block] each time the footer asks for the next page. */
    fun k(block: () -> Unit) {
        module.setOnLoadMoreListener(OnLoadMoreListener { block() })
    }
}
