/*
 * Drives a recording upload form: it lists the user's albums to choose a destination, uploads a
 * cover image to get its signed URL, and submits the recording's details, which returns a
 * LiveStreamInfo. Each call goes through a lazily created RecordInfoRepository and reports through
 * its own AnyThreadLiveData field. Failed cover uploads and failed record submissions show a
 * toast, while album loading has no error path.
 */
package com.daldalia.xradio.ugc.viewmodel

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.UploadImageBean
import com.daldalia.xradio.ugc.bean.UserAlbumResult
import com.transsion.bean.LiveStreamInfo
import java.io.File
import unnamed.ApiResponse
import unnamed.LogUtils2
import unnamed.RecordInfoRepository
import unnamed.ToastUtils
import unnamed.BaseViewModel
import unnamed.AnyThreadLiveData

internal class RecordInfoActivityViewModel : BaseViewModel() {
    private val repository by lazy { RecordInfoRepository() }

    val coverUrl = AnyThreadLiveData<String>()

    val albums = AnyThreadLiveData<UserAlbumResult>()

    fun loadAlbums(pageNo: Int, pageSize: Int = 20) {
        repository.loadAlbums(pageNo, pageSize, object :
            ApiCallback<ResponseData<UserAlbumResult>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<UserAlbumResult>>?) {
                response?.run {
                    isSuccessful()
                    // A null response, body or result returns early, so albums keeps whatever page
                    // it held before.
                    albums.n(body()?.result ?: return)
                }
            }
        })
    }

    fun uploadCover(file: File) {
        repository.uploadCover(file, object : ApiCallback<Any>() {
            override fun onError(response: ApiResponse<Any>?) {
                super.onError(response)
                ToastUtils.show("upload audio cover fail.")
            }

            override fun onSuccess(response: ApiResponse<Any>?) {
                response?.run {
                    isSuccessful()
                    // This uses the same unchecked cast as the album screen. Only the first
                    // entry's fileSignUrl reaches coverUrl, and a null or empty list delivers
                    // nothing.
                    val list = (body() as ResponseData<*>?)?.result as List<UploadImageBean>?
                    if (list != null && list.isNotEmpty()) {
                        coverUrl.n(list[0].fileSignUrl)
                    }
                }
            }
        })
    }

    val streamInfo = AnyThreadLiveData<LiveStreamInfo>()

    /**
     * Every argument is passed unchanged to the repository, and size and duration travel as
     * strings rather than numbers.
     */
    fun addRecord(
        albumId: Int,
        itemTitle: String,
        description: String,
        resourceUrl: String,
        size: String,
        duration: String,
        itemImgUrl: String,
    ) {
        repository.addRecord(albumId, itemTitle, description, resourceUrl, size, duration, itemImgUrl, object : ApiCallback<ResponseData<LiveStreamInfo>>() {
            override fun onError(response: ApiResponse<ResponseData<LiveStreamInfo>>?) {
                super.onError(response)
                // The error is logged under TAG and also shown as a toast, but nothing is sent to
                // streamInfo.
                LogUtils2.logError(TAG, "api response error.")
                ToastUtils.show("upload audio data fail.")
            }

            override fun onSuccess(response: ApiResponse<ResponseData<LiveStreamInfo>>?) {
                response?.run {
                    isSuccessful()
                    // A null body or result returns early, so streamInfo receives a value only
                    // when the server returns one.
                    val result = body()?.result ?: return
                    streamInfo.n(result)
                }
            }
        })
    }

    companion object {
        private const val TAG = "RecordInfoActivityViewModel"
    }
}
