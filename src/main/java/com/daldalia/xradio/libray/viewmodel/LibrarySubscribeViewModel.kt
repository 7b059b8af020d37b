/*
 * Loads one page of the user's subscriptions with a sort option and feeds the list to
 * subscriptions, both from a valid cache entry and from the server response.
 */
package com.daldalia.xradio.libray.viewmodel

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.transsion.bean.LiveStreamInfo
import unnamed.ApiResponse
import unnamed.BaseViewModel
import unnamed.RequestCacheHelper
import unnamed.SubscribeRepository
import unnamed.AnyThreadLiveData

class LibrarySubscribeViewModel : BaseViewModel() {

    private val repository by lazy { SubscribeRepository() }
    val subscriptions = AnyThreadLiveData<List<LiveStreamInfo>>()

    fun loadSubscriptions(currentPage: Int, sortType: Int) {
        repository.loadSubscriptions(currentPage, sortType, object : ApiCallback<ResponseData<List<LiveStreamInfo>>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<List<LiveStreamInfo>>>) {
                if (response.isSuccess()) {
                    // A success status with a null result publishes an empty list. A non-success
                    // status publishes nothing, so observers keep their previous value.
                    val result = response.data().result ?: ArrayList()
                    subscriptions.n(result)
                }
            }

            override fun onCacheSuccess(response: ApiResponse<ResponseData<List<LiveStreamInfo>>>) {
                super.onCacheSuccess(response)
                // Valid cached data goes through the same onSuccess path, so the same status check
                // applies to it.
                if (RequestCacheHelper.isCacheValid(response)) {
                    onSuccess(response)
                }
            }

            override fun onError(response: ApiResponse<ResponseData<List<LiveStreamInfo>>>) {
                super.onError(response)
            }
        })
    }

}
