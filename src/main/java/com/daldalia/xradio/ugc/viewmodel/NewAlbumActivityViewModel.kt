/*
 * Backs an album create-or-edit screen: it loads the category choices, uploads a cover image to
 * get its signed URL, and adds or updates an album from the form fields. A URL that arrives
 * through uploadedCoverUrl can then be passed as coverUrl to addAlbum or updateAlbum. Each request
 * goes through a lazily built NewAlbumRepository and reports through its own AnyThreadLiveData
 * field. No error callbacks are overridden, so a failed request delivers nothing to any field.
 */
package com.daldalia.xradio.ugc.viewmodel

import com.daldalia.xradio.R
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.UploadImageBean
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.shows.mode.AllCategoryBean
import java.io.File
import unnamed.AlbumSaveResult
import unnamed.ApiResponse
import unnamed.NewAlbumRepository
import unnamed.BaseViewModel
import unnamed.AnyThreadLiveData

internal class NewAlbumActivityViewModel : BaseViewModel() {
    private val repository by lazy {
        NewAlbumRepository()
    }

    val categories = AnyThreadLiveData<List<AllCategoryBean>>()

    fun loadCategories() {
        repository.loadCategories(object :
            ApiCallback<Any>() {
            override fun onSuccess(response: ApiResponse<Any>?) {
                response?.run {
                    // The body is cast unchecked to ResponseData and its result to a category
                    // list. A null or empty list leaves categories untouched, so observers keep
                    // the last list that was delivered.
                    val list = (body() as ResponseData<*>?)?.result as List<AllCategoryBean>?
                    if (list != null && list.isNotEmpty()) {
                        categories.n(list)
                    }
                }
            }
        })
    }

    val uploadedCoverUrl = AnyThreadLiveData<String>()

    fun uploadCover(file: File) {
        repository.uploadCover(file, object : ApiCallback<Any>() {
            override fun onSuccess(response: ApiResponse<Any>?) {
                response?.run {
                    isSuccessful()
                    // Only the first uploaded entry is used, and its fileSignUrl becomes the cover
                    // URL; a null or empty list delivers nothing.
                    val list = (body() as ResponseData<*>?)?.result as List<UploadImageBean>?
                    if (list != null && list.isNotEmpty()) {
                        uploadedCoverUrl.n(list[0].fileSignUrl)
                    }
                }
            }
        })
    }

    val addResult = AnyThreadLiveData<AlbumSaveResult>()

    fun addAlbum(
        coverUrl: String,
        title: String,
        introduction: String,
        author: String,
        categoryId: Int,
        countryId: Int,
        languageId: Int
    ) {
        repository.addAlbum(coverUrl, title, introduction, author, categoryId, countryId, languageId, object : ApiCallback<ResponseData<Any>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                response?.run {
                    val data = body() ?: return
                    // Status 200 reports success and 400002 reports a same-name conflict with a
                    // localized message. Any other status delivers nothing to addResult.
                    if (data.status == 200) {
                        addResult.n(AlbumSaveResult(true))
                    }
                    if (data.status == 400002) {
                        addResult.n(AlbumSaveResult(false, MainApp.app().getString(R.string.podcast_same_name_exists)))
                    }
                }
            }
        })
    }

    val updateResult = AnyThreadLiveData<AlbumSaveResult>()

    fun updateAlbum(
        albumId: Int,
        coverUrl: String,
        title: String,
        introduction: String,
        author: String,
        categoryId: Int,
        countryId: Int,
        languageId: Int
    ) {
        repository.updateAlbum(albumId, coverUrl, title, introduction, author, categoryId, countryId, languageId, object : ApiCallback<ResponseData<Any>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                response?.run {
                    val data = body() ?: return
                    when (data.status) {
                        200 -> updateResult.n(AlbumSaveResult(true))
                        400002 -> updateResult.n(AlbumSaveResult(false, MainApp.app().getString(R.string.podcast_same_name_exists)))
                        else -> updateResult.n(AlbumSaveResult(false, data.message))
                    }
                }
            }
        })
    }
}
