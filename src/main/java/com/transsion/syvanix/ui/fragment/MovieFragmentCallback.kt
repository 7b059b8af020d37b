/*
 * Handles three kinds of result for MovieFragment, chosen by kind: 0 is the filter configuration,
 * 1 is a page of movies and any other value is a map of chosen filters. The filter configuration
 * builds one filter map per channel and sets up the channel tabs or the filter view. A page result
 * either replaces the adapter list or appends only items not already shown, and it also drives the
 * refresh spinner, load-more state and empty or failure views. A filter selection writes into the
 * current channel's map and reloads from page 1, so it needs kind 0 to have created that map
 * first.
 */
package com.transsion.syvanix.ui.fragment

import com.tn.lib.net.bean.BaseDto
import com.transsion.syvanix.R
import com.transsion.syvanix.model.FilterItems
import com.transsion.syvanix.model.MovieBean
import com.transsion.syvanix.model.MovieItem
import com.transsion.syvanix.model.RefreshBaseDto
import extensions.setGone
import extensions.setVisible
import network.NetworkMonitor
import toast2.ToastHelper
import app.utils.AppUtils

class MovieFragmentCallback(
    private val kind: Int,
    private val fragment: MovieFragment
): Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null emission is ignored, and a non-null value that is not a BaseDto makes the
                // cast throw.
                p1 ?: return
                val resp = p1 as BaseDto<FilterItems>

                // Only code "0" counts as success; on any other code, MovieFragmentTask with kind
                // 2 is posted 200 ms later on the swipe-refresh view.
                if (resp.code == "0") {
                    fragment.filterItems = resp.data

                    fragment.switchChannel(0)

                    // The per-channel filter maps are rebuilt empty on each config response, so
                    // selections from an earlier response are dropped; duplicate channel ids end
                    // up with a single map.
                    fragment.channelFilters.clear()
                    fragment.filterItems?.typeList?.forEach {
                        fragment.channelFilters[it.channelId] = HashMap()
                    }
                    val tabCount = fragment.filterItems?.typeList?.size ?: 0

                    // With zero channels no tab or filter-view work happens; with one, the tab bar
                    // is hidden and the filter view is set up here, because no tab selection runs
                    // MovieTabListener.
                    if (tabCount > 0) {
                        val tabLayout = (fragment.binding)?.movieTabs?.tabLayout
                        val container = (fragment.binding)?.movieTabs?.tabContainer
                        if (tabCount == 1) {
                            container?.setGone()
                            fragment.applyDefaultFilters(fragment.currentChannelId)
                            val filters = fragment.channelFilters[fragment.currentChannelId]
                            fragment.filterView?.initSelectData(fragment.getChannelItems(fragment.currentChannelId), filters)
                        } else {
                            container?.setVisible()
                            // Old tabs and listeners are cleared first so a repeated response does
                            // not stack listeners; the listener goes on before the tabs, so adding
                            // the tab whose channelId equals currentChannelId as selected runs
                            // MovieTabListener.onTabSelected.
                            tabLayout?.removeAllTabs()
                            tabLayout?.clearOnTabSelectedListeners()
                            tabLayout?.addOnTabSelectedListener(MovieTabListener(fragment))
                            fragment.filterItems?.typeList?.forEachIndexed { index, item ->
                                tabLayout?.addTab(
                                    tabLayout.newTab().setText(item.channelName),
                                    item.channelId == fragment.currentChannelId
                                )
                            }
                        }
                    }
                    // Runs after switchChannel(0), so the style comes from the channel that is
                    // current after the switch.
                    fragment.adapter?.channelStyle = fragment.getChannelStyle(fragment.currentChannelId)
                } else {
                    (fragment.binding)?.swipeRefresh?.postDelayed(MovieFragmentTask(fragment, 2), 200)
                }
            }
            1 -> {
                p1 ?: return
                // Swipe refresh is enabled again on every page response, whether it succeeded or
                // failed.
                val resp = p1 as RefreshBaseDto<MovieBean>
                (fragment.binding)?.swipeRefresh?.isEnabled = true

                if (resp.code == "0") {
                    fragment.logViewConfig?.loaded = true
                    resp.data?.let { data ->
                        val isRefresh = resp.isRefresh
                        // pageSize falls back to 10 when the pager or its perPage is missing.
                        fragment.pageSize = data.pager?.perPage ?: 10
                        if (isRefresh) {
                            if ((fragment.binding)?.swipeRefresh?.isRefreshing == true) {
                                (fragment.binding)?.swipeRefresh?.isRefreshing = false
                            }
                            fragment.adapter?.setList(data.items)
                            if (data.items?.isEmpty() == true) {
                                fragment.showNoResult(fragment.getString(R.string.no_filter_result))
                            } else {
                                fragment.noResultView?.setGone()
                            }
                        } else {
                            // Load-more appends only items the adapter does not already contain,
                            // by equals: with A and B shown, a response of A and C appends only C.
                            val currentSubjects = fragment.adapter?.data
                            val newItems = mutableListOf<MovieItem>()
                            val items = data.items ?: emptyList()
                            if (!currentSubjects.isNullOrEmpty()) {
                                items.forEach { item ->
                                    if (!currentSubjects.contains(item)) {
                                        newItems.add(item)
                                    }
                                }
                            } else {
                                newItems.addAll(items)
                            }
                            // When nothing new arrived, load-more is ended and return@let skips
                            // the hasMore check below; loadingView is still hidden after the let.
                            if (newItems.isEmpty()) {
                                fragment.adapter?.loadMoreModule?.loadMoreEnd(false)
                                return@let
                            }
                            fragment.adapter?.addData(newItems)
                            if (fragment.adapter?.loadMoreModule?.isLoading == true) {
                                (fragment.binding)?.rootView?.postDelayed(MovieFragmentTask(fragment, 3), 300)
                            }
                        }
                        // Only an explicit hasMore of false ends load-more; a missing pager leaves
                        // it open.
                        if (data.pager?.hasMore == false) {
                            fragment.adapter?.loadMoreModule?.loadMoreEnd(false)
                        }
                    }
                    fragment.loadingView?.setGone()
                } else {
                    // On failure a refresh only stops the spinner, while a load-more is marked
                    // failed only if one is in progress.
                    if (resp.isRefresh) {
                        if ((fragment.binding)?.swipeRefresh?.isRefreshing == true) {
                            (fragment.binding)?.swipeRefresh?.isRefreshing = false
                        }
                    } else {
                        if (fragment.adapter?.loadMoreModule?.isLoading == true) {
                            fragment.adapter?.loadMoreModule?.loadMoreFail()
                        }
                    }
                    // With an empty list the failure fills the page: offline shows the load-failed
                    // view, online shows the error tip; with items already shown, a toast is used
                    // instead.
                    if (fragment.adapter?.data?.isEmpty() == true) {
                        if (!NetworkMonitor.getInstance().isNetConnecting) {
                            fragment.showLoadFailed(false)
                        } else {
                            fragment.showNoResult(fragment.getString(R.string.str_ad_video_error_tips))
                        }
                    } else {
                        if (!NetworkMonitor.getInstance().isNetConnecting) {
                            // The shared toast helper is cached once before a toast is shown
                            if (androidx.work.impl.model.MiscHelpers.e == null) {
                                androidx.work.impl.model.MiscHelpers.e = ToastHelper.instanceLazy.value
                            }
                            if (androidx.work.impl.model.MiscHelpers.e != null) {
                                ToastHelper.show(R.string.short_tv_no_network_toast, "")
                            }
                        } else {
                            if (androidx.work.impl.model.MiscHelpers.e == null) {
                                androidx.work.impl.model.MiscHelpers.e = ToastHelper.instanceLazy.value
                            }
                            if (androidx.work.impl.model.MiscHelpers.e != null) {
                                ToastHelper.show(R.string.str_ad_video_error_tips, "")
                            }
                        }
                    }
                    fragment.loadingView?.setGone()
                }
            }
            else -> {
                // The cast is unchecked, so a map with other key or value types is not caught
                // here.
                val map = p1 as Map<String, String>

                // The current channel's map is refilled in place; if that channel has no map,
                // loadPage gets null filters.
                fragment.page = 1
                val filters = fragment.channelFilters[fragment.currentChannelId]
                filters?.clear()
                filters?.putAll(map)

                fragment.loadPage(fragment.currentChannelId, filters, true)
                // The map is reported in its toString form, so {genre=Drama} for one entry.
                AppUtils.reportPageView("movie_filter_page", "$map")

                fragment.scrollListener?.resetState()
            }
        }
    }
}
