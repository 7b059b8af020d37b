/*
 * Drives a user's profile screen by loading the user's live streams, albums and user-center info
 * by openId and page. It also edits albums and streams by adding albums, renaming and removing.
 * Each request writes to its own live field. The loads wrap data in result objects whose first
 * argument separates data from error, while the edit requests pass on the response's success
 * status. albumAddSuccess starts at false and is set only to true.
 */
package com.daldalia.xradio.libray.viewmodel

import android.content.Context
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.libray.bean.UserCenterResBean
import com.daldalia.xradio.ugc.bean.UserAlbumResult
import com.transsion.bean.LiveStreamInfo
import unnamed.ApiResponse
import unnamed.BaseViewModel
import unnamed.UserAlbumsResult
import unnamed.UserInfoRepository
import unnamed.UserLiveStreamsResult
import unnamed.AnyThreadLiveData

class LibraryUserInfoViewModel : BaseViewModel() {

    private val repository by lazy { UserInfoRepository() }
    val userAlbums = AnyThreadLiveData<UserAlbumsResult>()
    val userLiveStreams = AnyThreadLiveData<UserLiveStreamsResult>()
    val userCenterInfo = AnyThreadLiveData<UserCenterResBean>()
    val renameResult = AnyThreadLiveData<Any>()
    val deleteResult = AnyThreadLiveData<Any>()
    val albumAddSuccess = AnyThreadLiveData<Boolean>(false)

    /**
     * Only a successful status changes albumAddSuccess. A non-success status or a null response
     * leaves it as it was, so after one success it keeps reading true.
     */
    fun addAlbums(albumIds: List<Int>) {
        repository.addAlbums(albumIds, object : ApiCallback<ResponseData<Any>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                response?.apply {
                    // the status gates the update
                    if (this.isSuccess()) {
                        albumAddSuccess.n(true)
                    }
                }
            }
        })
    }

    fun loadUserLiveStreams(context: Context, pageNo: Int, pageSize: Int, openId: String) {
        repository.loadUserLiveStreams(context, pageNo, pageSize, openId, object : ApiCallback<ResponseData<List<LiveStreamInfo>>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<List<LiveStreamInfo>>>?) {
                response?.apply {
                    this.isSuccess()
                    // A response whose data or result is null publishes nothing, so only onError
                    // produces UserLiveStreamsResult(false).
                    this.data()?.result?.let {
                        userLiveStreams.n(UserLiveStreamsResult(true, it))
                    }
                }
            }

            override fun onError(response: ApiResponse<ResponseData<List<LiveStreamInfo>>>?) {
                super.onError(response)
                userLiveStreams.n(UserLiveStreamsResult(false))
            }
        })
    }

    fun loadUserAlbums(context: Context, pageNo: Int, pageSize: Int, openId: String) {
        repository.loadUserAlbums(context, pageNo, pageSize, openId, object : ApiCallback<ResponseData<UserAlbumResult>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<UserAlbumResult>>?) {
                response?.apply {
                    isSuccess()
                    // This follows the live-stream load: a non-null result yields
                    // UserAlbumsResult(true, it), and onError yields UserAlbumsResult(false).
                    data()?.result?.let {
                        userAlbums.n(UserAlbumsResult(true, it))
                    }
                }
            }

            override fun onError(response: ApiResponse<ResponseData<UserAlbumResult>>?) {
                super.onError(response)
                userAlbums.n(UserAlbumsResult(false))
            }
        })
    }

    fun loadUserCenterInfo(context: Context, openId: String) {
        repository.loadUserCenterInfo(context, openId, object : ApiCallback<ResponseData<UserCenterResBean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<UserCenterResBean>>?) {
                response?.apply {
                    isSuccess()
                    // There is no onError override here, so a failed request leaves userCenterInfo
                    // unchanged.
                    data()?.result?.let {
                        userCenterInfo.n(it)
                    }
                }
            }
        })
    }

    fun renameAlbum(title: String, albumItemId: Int) {
        repository.renameAlbum(title, albumItemId, object : ApiCallback<ResponseData<Any>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                response?.apply {
                    // renameResult carries the Boolean success status though it is typed Any, so
                    // observers must cast it. A null response publishes nothing.
                    renameResult.n(this.isSuccess())
                }
            }
        })
    }

    fun removeLiveStream(liveStreamInfo: LiveStreamInfo) {
        repository.removeLiveStream(liveStreamInfo, object : ApiCallback<ResponseData<Any>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                response?.apply {
                    // deleteResult likewise receives the Boolean status, and removeLiveStream
                    // reports nothing when the response is null.
                    deleteResult.n(this.isSuccess())
                }
            }
        })
    }

}
