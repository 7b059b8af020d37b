/*
 * Loads one page of a podcaster ranking and numbers its records so that ranks carry on from
 * earlier pages. The page reaches the screen through rankResult, wrapped in a Kotlin Result.
 */
package com.daldalia.xradio.ugc.viewmodel

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.ugc.bean.PodcasterRankResult
import unnamed.ApiResponse
import unnamed.PodcasterRankRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

internal class PodcasterRankActivityViewModel : ViewModel() {
    private val repository by lazy {
        PodcasterRankRepository()
    }

    /**
     * It is written with MutableLiveData.setValue, which LiveData permits only on the main thread.
     */
    val rankResult = MutableLiveData<Result<PodcasterRankResult>>()

    fun loadRank(rankId: Int, pageNo: Int, pageSize: Int = 20) {
        repository.loadRank(rankId, pageNo, pageSize, object : ApiCallback<ResponseData<PodcasterRankResult>>() {

            // A failure carries a bare RuntimeException with no message, while a success with a
            // null body or result sends nothing.
            override fun onError(response: ApiResponse<ResponseData<PodcasterRankResult>>?) {
                super.onError(response)
                rankResult.setValue(Result.failure(RuntimeException()))
            }

            override fun onSuccess(response: ApiResponse<ResponseData<PodcasterRankResult>>?) {
                response?.run {
                    isSuccessful()
                    val result = body()?.result ?: return
                    if (result.records != null) {
                        // Rank numbers continue across pages.
                        var rankNum = (pageNo - 1) * pageSize
                        for (record in result.records) {
                            record.rankNum = ++rankNum
                        }
                        rankResult.setValue(Result.success(result))
                    } else {
                        // A null records list is replaced by an empty one that keeps the server's
                        // total, so observers never receive null records.
                        val emptyResult = PodcasterRankResult(arrayListOf(), result.total)
                        rankResult.setValue(Result.success(emptyResult))
                    }
                }
            }
        })
    }
}
