package com.transsion.fm.radio.detail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

// The radio detail lists' load-more module (the adapter library's) under the names the detail
// page calls it by.

fun BaseQuickAdapter<*, *>.getLoader(): BaseLoadMoreModule = loadMoreModule

fun BaseQuickAdapter<*, *>.loadState(): BaseLoadMoreModule = loadMoreModule

/** Starts loading the next page: the loading footer shows and the load-more listener is asked. */
fun BaseLoadMoreModule.load() = loadMoreToLoading()

/** The same as [load], as the detail tabs ask a related list that was waiting to refresh. */
fun BaseLoadMoreModule.refresh() = load()

fun BaseLoadMoreModule.setEnabled(enabled: Boolean) {
    isEnableLoadMore = enabled
}

/** The footer waits at the list's end for the next page. */
fun BaseLoadMoreModule.showLoading() = loadMoreComplete()

/** Loading on starts the next page; off ends the list (no more pages). */
fun BaseLoadMoreModule.setLoading(loading: Boolean) {
    if (loading) loadMoreToLoading() else loadMoreEnd()
}

/** A first page came in: the footer stays hidden until the list is scrolled to its end. */
fun BaseLoadMoreModule.hideLoading() = loadMoreComplete()

/** The load-more module, under the name the overview's related section reads it by. */
fun BaseQuickAdapter<*, *>.loadMoreHelper(): BaseLoadMoreModule = loadMoreModule

/** Whether a next page may still load. */
fun BaseLoadMoreModule.finishLoadMore(hasMore: Boolean) {
    isEnableLoadMore = hasMore
}

/** No further page: the footer shows the end (or goes, with [gone]). */
fun BaseLoadMoreModule.noMoreData(gone: Boolean) = loadMoreEnd(gone)

/** The page came in; the footer waits for the next scroll to the end. */
fun BaseLoadMoreModule.setLoadMoreComplete() = loadMoreComplete()

/** A load-more that failed: the footer offers a retry. */
fun BaseLoadMoreModule.unregisterAdapterDataObserver() = loadMoreFail()
