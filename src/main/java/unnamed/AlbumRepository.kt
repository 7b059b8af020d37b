package unnamed

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.ugc.bean.UserAlbumResult

/**
 * Server requests of the signed-in user's own podcast albums: a page of them, and taking albums
 * out of the user's list (the album list's delete).
 */
class AlbumRepository {

    fun loadAlbums(pageNo: Int, pageSize: Int, callback: ApiCallback<ResponseData<UserAlbumResult>>) {
        HttpClient.post<ResponseData<UserAlbumResult>>(USER_ALBUM_LIST_URL)
            .params("pageNo", pageNo)
            .params("pageSize", pageSize)
            .execute(callback)
    }

    fun addToAlbums(albumIds: List<Int>, callback: ApiCallback<ResponseData<Any>>) {
        HttpClient.post<ResponseData<Any>>(USER_ALBUM_DELETE_URL)
            .params("albumIds", albumIds.joinToString(","))
            .execute(callback)
    }

    companion object {
        val USER_ALBUM_LIST_URL = ApiUrls.BASE_URL + "/ugc/album/list"
        val USER_ALBUM_DELETE_URL = ApiUrls.BASE_URL + "/ugc/album/delete"
    }
}
