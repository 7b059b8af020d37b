/*
 * Turns a network callback for a single HomeTotalRequestBean into calls on a plain lambda, so
 * requestHomeTotal's caller gets one success or failure state per response.
 */
package com.daldalia.xradio.home.fragment.homefragment

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.home.adapter.hometotaladapter.HomeTotalRequestBean

import unnamed.ApiResponse
import unnamed.PagedState

/**
 * Delivers a single [HomeTotalRequestBean] page, or a failed state, to [callback].
 */
internal class HomeTotalCallback(
    private val callback: (PagedState<HomeTotalRequestBean>) -> Unit
) : ApiCallback<ResponseData<HomeTotalRequestBean>>() {

    override fun onSuccess(
        response: ApiResponse<ResponseData<HomeTotalRequestBean>>?
    ) {
        val result = response?.data?.result
        if (result != null) {
            // Paging totals come from the bean's own totalSize and pageSize, not from the envelope
            // as in loadHomeTotalPage.
            callback(
                PagedState(
                    success = true,
                    data = result,
                    total = result.totalSize,
                    size = result.pageSize
                )
            )
        } else {
            callback(PagedState(false))
        }
    }

    override fun onError(
        response: ApiResponse<ResponseData<HomeTotalRequestBean>>?
    ) {
        super.onError(response)
        // Errors reach the lambda as a failed state, so the caller hears back either way.
        callback(PagedState(false))
    }
}
