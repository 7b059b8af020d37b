/*
 * These calls all go through HttpClient posts. The category and cover answers are handed to an
 * ApiCallback<Any> unchanged and only cast by untyped, so the caller gets the same ApiResponse
 * whose body is the typed ResponseData list. Creating and updating an album share albumRequest,
 * and the update adds albumId.
 */
package unnamed

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.UploadImageBean
import com.daldalia.xradio.shows.mode.AllCategoryBean
import java.io.File

/**
 * Server requests of the new/edit podcast album screen: the categories to pick from, the cover
 * image upload, and creating or updating the album. The categories and the cover answer through an
 * untyped callback whose result is read as the typed list, so they are parsed here into that list.
 */
class NewAlbumRepository {

    /**
     * The caller's onSuccess or onError is called with the same response object this typed
     * callback received.
     */
    fun loadCategories(callback: ApiCallback<Any>) {
        HttpClient.post<ResponseData<List<AllCategoryBean>>>(ApiUrls.categoryListUrl)
            .execute(object : ApiCallback<ResponseData<List<AllCategoryBean>>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<List<AllCategoryBean>>>?) {
                    callback.onSuccess(untyped(response))
                }

                override fun onError(response: ApiResponse<ResponseData<List<AllCategoryBean>>>?) {
                    callback.onError(untyped(response))
                }
            })
    }

    /** Uploads an image file; the answer's result lists the stored image (its fileSignUrl). */
    fun uploadCover(file: File, callback: ApiCallback<Any>) {
        // The request is multipart, so the File travels as a form part next to resourceType
        // "albumCover".
        HttpClient.post<ResponseData<List<UploadImageBean>>>(ApiUrls.UPLOAD_USER_ALBUM)
            .isMultipart(true)
            .params("resourceType", "albumCover")
            .params("file", file)
            .execute(object : ApiCallback<ResponseData<List<UploadImageBean>>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<List<UploadImageBean>>>?) {
                    callback.onSuccess(untyped(response))
                }

                override fun onError(response: ApiResponse<ResponseData<List<UploadImageBean>>>?) {
                    callback.onError(untyped(response))
                }
            })
    }

    /**
     * This sends the seven shared fields to ALBUM_CREATE without an albumId.
     */
    fun addAlbum(
        coverUrl: String, title: String, introduction: String, author: String,
        categoryId: Int, countryId: Int, languageId: Int, callback: ApiCallback<ResponseData<Any>>,
    ) {
        albumRequest(ALBUM_CREATE, coverUrl, title, introduction, author, categoryId, countryId, languageId)
            .execute(callback)
    }

    fun updateAlbum(
        albumId: Int, coverUrl: String, title: String, introduction: String, author: String,
        categoryId: Int, countryId: Int, languageId: Int, callback: ApiCallback<ResponseData<Any>>,
    ) {
        // An update sends every field again, not just the changed ones, plus the albumId that
        // picks the album.
        albumRequest(ALBUM_UPDATE, coverUrl, title, introduction, author, categoryId, countryId, languageId)
            .params("albumId", albumId)
            .execute(callback)
    }

    /**
     * This builds the request but does not execute it. Callers may add params before calling
     * execute.
     */
    private fun albumRequest(
        url: String, coverUrl: String, title: String, introduction: String, author: String,
        categoryId: Int, countryId: Int, languageId: Int,
    ) = HttpClient.post<ResponseData<Any>>(url)
        .params("coverUrl", coverUrl)
        .params("title", title)
        .params("introduction", introduction)
        .params("author", author)
        .params("categoryId", categoryId)
        .params("countryId", countryId)
        .params("languageId", languageId)

    /**
     * Because generics are erased, this cast never fails here. A wrong body type only shows up
     * where the caller reads the result.
     */
    @Suppress("UNCHECKED_CAST")
    private fun untyped(response: ApiResponse<*>?): ApiResponse<Any>? = response as ApiResponse<Any>?

    companion object {
        // Both URLs are built from BASE_URL when the companion is first used.
        val ALBUM_CREATE = ApiUrls.BASE_URL + "/ugc/album/create"
        val ALBUM_UPDATE = ApiUrls.BASE_URL + "/ugc/album/update"
    }
}
