/*
 * Connects an album-list screen to AlbumRepository: loadAlbums fetches one page of the user's
 * albums, and addToAlbums submits a list of album ids. Each call reports only through its own
 * AnyThreadLiveData field, and the repository is built lazily on the first call.
 */
package com.daldalia.xradio.ugc.viewmodel

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.ugc.bean.UserAlbumResult
import unnamed.AlbumRepository
import unnamed.ApiResponse
import unnamed.ApiResult
import unnamed.BaseViewModel
import unnamed.AnyThreadLiveData

internal class AlbumListActivityViewModel : BaseViewModel() {
    private val repository by lazy {
        AlbumRepository()
    }

    /**
     * Starts false; only a non-null success response sets it to true, and nothing here sets it
     * back.
     */
    val addSucceeded = AnyThreadLiveData(false)

    fun addToAlbums(albumIds: List<Int>) {
        repository.addToAlbums(albumIds, object : ApiCallback<ResponseData<Any>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                response?.run {
                    isSuccessful()
                    addSucceeded.n(true)
                }
            }
        })
    }

    val albumListResult = AnyThreadLiveData<ApiResult<UserAlbumResult>>()

    fun loadAlbums(pageNo: Int, pageSize: Int = 20) {
        repository.loadAlbums(pageNo, pageSize, object :
            ApiCallback<ResponseData<UserAlbumResult>>() {

            // Errors deliver ApiResult(false), while a success with a null body or result returns
            // before delivering anything.
            override fun onError(response: ApiResponse<ResponseData<UserAlbumResult>>?) {
                super.onError(response)
                albumListResult.n(ApiResult(false))
            }

            override fun onSuccess(response: ApiResponse<ResponseData<UserAlbumResult>>?) {
                response?.run {
                    isSuccessful()
                    albumListResult.n(ApiResult(true, body()?.result ?: return))
                }
            }
        })
    }
}
