/*
 * Fetches home-screen data through a lazily created HomeRepository and posts each outcome into an
 * observable LiveState holder. Each load method passes an anonymous callback that turns the
 * response into either a success state with data or a failed state without it. requestHomeTotal is
 * the exception: it skips the holders and passes its result straight to a caller lambda through
 * HomeTotalCallback. clearData cancels pending requests by the home-total URL tag.
 */
package com.daldalia.xradio.home.fragment.homefragment

import android.content.Context
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.HistoryInfo
import com.daldalia.xradio.home.adapter.hometotaladapter.HomePictureTextBean
import com.daldalia.xradio.home.adapter.hometotaladapter.HomeTotalRequestBean
import com.daldalia.xradio.home.bean.BannerAdListBean
import com.daldalia.xradio.home.bean.BinderInfo
import com.daldalia.xradio.shows.mode.AllCategoryBean
import com.transsion.bean.LiveStreamInfo

import unnamed.ApiResponse
import unnamed.HomeRepository
import unnamed.HttpClient
import unnamed.LiveState
import unnamed.LiveStreamLoader
import unnamed.PagedState
import unnamed.RequestCacheHelper
import unnamed.ApiResult as UiState
import androidx.lifecycle.ViewModel

class HomeFragmentViewModel : ViewModel() {

    /**
     * Built on first access, so no repository exists until something reads this property.
     */
    val repository: HomeRepository by lazy { HomeRepository() }

    /**
     * Each holder keeps the latest result of its load; failures are posted too, with success
     * false, so observers learn of errors as well as data.
     */
    val liveStreams = LiveState<UiState<List<LiveStreamInfo>>>()
    val categories = LiveState<UiState<List<AllCategoryBean>>>()
    val bannerAds = LiveState<UiState<BannerAdListBean>>()
    val binderInfo = LiveState<UiState<BinderInfo>>()
    /**
     * Unlike the other holders, this one carries paging data: total, size, page, last-page flag
     * and whether the answer came from cache.
     */
    val homeTotal = LiveState<PagedState<List<HomeTotalRequestBean>>>()
    val booleanState = LiveState<UiState<Boolean>>()
    val historyState = LiveState<UiState<List<HistoryInfo>>>()
    val pictureTextState = LiveState<UiState<HomePictureTextBean>>()

    /**
     * Requests one page of home total data for [distributeId] and hands the result to [callback].
     */
    fun requestHomeTotal(
        distributeId: Long?,
        pageNo: Int,
        uuid: String,
        callback: (PagedState<HomeTotalRequestBean>) -> Unit
    ) {
        // The result goes to the caller's lambda, never to homeTotal; HomeTotalCallback maps the
        // single-bean response to a PagedState.
        repository.fetchHomeTotal(
            distributeId, pageNo, uuid, HomeTotalCallback(callback)
        )
    }

    /**
     * Cancels the home-total requests still under way, so a new load is not followed by the
     * answer of an earlier one.
     */
    fun clearData() {
        // Requests are matched by tag, and the tag used here is the home-total URL constant.
        HttpClient.getInstance().cancelTag(HomeRepository.HOME_TOTAL_URL)
    }

    /**
     * Loads a page of home total data into [homeTotal]; [page] is passed back
     * in [PagedState.page].
     */
    fun loadHomeTotalPage(page: Int, forceRefresh: Boolean, uuid: String) {
        // If both a cached answer and a network answer arrive, both are posted to homeTotal, and
        // fromCache tells them apart.
        repository.fetchHomeTotalPage(
            page, forceRefresh, uuid,
            object : ApiCallback<ResponseData<List<HomeTotalRequestBean>>>() {
                override fun onSuccess(
                    response: ApiResponse<ResponseData<List<HomeTotalRequestBean>>>?
                ) {
                    val body = response?.data
                    val items = body?.result
                    // Success needs both the envelope and its result list; an envelope whose list
                    // is null counts as a failure.
                    if (body != null && items != null) {
                        homeTotal.setValue(
                            PagedState(
                                success = true,
                                data = items,
                                total = body.total,
                                size = body.size,
                                fromCache = response!!.fromCache,
                                page = page,
                                lastPage = body.lastPage
                            )
                        )
                    } else {
                        homeTotal.setValue(PagedState(false))
                    }
                }

                override fun onCacheSuccess(
                    response: ApiResponse<ResponseData<List<HomeTotalRequestBean>>>?
                ) {
                    super.onCacheSuccess(response)
                    // Deliver the cached response only when it passes the cache check.
                    if (RequestCacheHelper.isCacheValid(response)) {
                        // Goes through the network path, so a valid cached response is unpacked
                        // and posted exactly like a fresh one; an invalid cache posts nothing.
                        onSuccess(response)
                    }
                }

                override fun onError(
                    response: ApiResponse<ResponseData<List<HomeTotalRequestBean>>>?
                ) {
                    super.onError(response)
                    // The failure is posted so an observer of homeTotal is not left without an
                    // answer.
                    homeTotal.setValue(PagedState(false))
                }
            }
        )
    }

    /**
     * Loads live streams and posts them to [liveStreams].
     */
    fun loadLiveStreams(context: Context, forceRefresh: Boolean = false) {
        // What forceRefresh changes is decided inside the repository.
        repository.fetchLiveStreams(context, forceRefresh, object : LiveStreamLoader.Callback {
            override fun onLoaded(list: MutableList<LiveStreamInfo>) {
                liveStreams.setValue(UiState(true, list))
            }

            override fun onError(error: String) {
                // The error text is discarded; observers get an empty list with success false
                // rather than no list.
                liveStreams.setValue(UiState(false, mutableListOf<LiveStreamInfo>()))
            }
        })
    }

    /**
     * Loads binder info and posts it to [binderInfo].
     */
    fun loadBinderInfo() {
        repository.fetchBinderInfo(object : ApiCallback<ResponseData<BinderInfo>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<BinderInfo>>?) {
                // A missing response, envelope or result all count as failure.
                val info = response?.data?.result
                if (info != null) {
                    binderInfo.setValue(UiState(true, info))
                } else {
                    binderInfo.setValue(UiState(false))
                }
            }

            override fun onError(response: ApiResponse<ResponseData<BinderInfo>>?) {
                super.onError(response)
                binderInfo.setValue(UiState(false))
            }
        })
    }
}
