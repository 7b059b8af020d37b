/*
 * Sends each user-page request as one HttpClient POST: the method picks the url, adds its form
 * parameters and passes the ApiCallback to execute, which delivers the parsed ResponseData. Adding
 * albums, renaming and removal are sent without a tag. Four urls are built here from
 * ApiUrls.BASE_URL; the others come from ApiUrls.
 */
package unnamed

import android.content.Context
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.libray.bean.UserCenterResBean
import com.daldalia.xradio.ugc.bean.UserAlbumResult
import com.transsion.bean.LiveStreamInfo

/**
 * Server requests of a user's page in the library: the user's card, their albums and published
 * episodes (by open id, a page at a time), adding albums to the own library, renaming an album and
 * taking an episode down. Requests made with a context are tagged with it.
 */
class UserInfoRepository {

    /**
     * The ids go as one comma-joined parameter: [3, 7, 12] is sent as "3,7,12", and an empty list
     * as an empty string.
     */
    fun addAlbums(albumIds: List<Int>, callback: ApiCallback<ResponseData<Any>>) {
        HttpClient.post<ResponseData<Any>>(ApiUrls.SUBSCRIBE_ALBUM)
            .params("albumIds", albumIds.joinToString(","))
            .execute(callback)
    }

    /**
     * Asks the album item list url for page pageNo of pageSize items of the user with openId.
     */
    fun loadUserLiveStreams(
        context: Context, pageNo: Int, pageSize: Int, openId: String,
        callback: ApiCallback<ResponseData<List<LiveStreamInfo>>>,
    ) {
        HttpClient.post<ResponseData<List<LiveStreamInfo>>>(USER_ITEM_LIST)
            .tag(context)
            .params("pageNo", pageNo)
            .params("pageSize", pageSize)
            .params("openId", openId)
            .execute(callback)
    }

    fun loadUserAlbums(
        context: Context, pageNo: Int, pageSize: Int, openId: String,
        callback: ApiCallback<ResponseData<UserAlbumResult>>,
    ) {
        HttpClient.post<ResponseData<UserAlbumResult>>(ApiUrls.USER_ALBUM_LIST)
            .tag(context)
            .params("pageNo", pageNo)
            .params("pageSize", pageSize)
            .params("openId", openId)
            .execute(callback)
    }

    fun loadUserCenterInfo(context: Context, openId: String, callback: ApiCallback<ResponseData<UserCenterResBean>>) {
        HttpClient.post<ResponseData<UserCenterResBean>>(USER_CENTER)
            .tag(context)
            .params("openId", openId)
            .execute(callback)
    }

    fun renameAlbum(title: String, albumItemId: Int, callback: ApiCallback<ResponseData<Any>>) {
        HttpClient.post<ResponseData<Any>>(ALBUM_RENAME)
            .params("albumItemId", albumItemId)
            .params("title", title)
            .execute(callback)
    }

    /**
     * Only the episode's albumItemId is sent; the rest of the info is not used.
     */
    fun removeLiveStream(liveStreamInfo: LiveStreamInfo, callback: ApiCallback<ResponseData<Any>>) {
        HttpClient.post<ResponseData<Any>>(ITEM_DELETE)
            .params("albumItemId", liveStreamInfo.albumItemId)
            .execute(callback)
    }

    /**
     * These urls are built once, when the companion is first used, from whatever BASE_URL holds at
     * that time.
     */
    companion object {
        val ALBUM_RENAME = ApiUrls.BASE_URL + "/ugc/album/item/rename"
        val ITEM_DELETE = ApiUrls.BASE_URL + "/ugc/album/item/delete"
        val USER_ITEM_LIST = ApiUrls.BASE_URL + "/user/album/item/list"
        val USER_CENTER = ApiUrls.BASE_URL + "/user/center/info"
    }
}
