package unnamed

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.ugc.bean.UserAlbumResult
import com.transsion.bean.LiveStreamInfo
import java.io.File

/**
 * Server requests of the publish-a-recording screen: the user's albums to publish into, the cover
 * upload (as on the album screen) and adding the uploaded recording to an album as an episode.
 */
class RecordInfoRepository {

    fun loadAlbums(pageNo: Int, pageSize: Int, callback: ApiCallback<ResponseData<UserAlbumResult>>) {
        AlbumRepository().loadAlbums(pageNo, pageSize, callback)
    }

    fun uploadCover(file: File, callback: ApiCallback<Any>) {
        NewAlbumRepository().uploadCover(file, callback)
    }

    fun addRecord(
        albumId: Int, itemTitle: String, description: String, resourceUrl: String, size: String,
        duration: String, itemImgUrl: String, callback: ApiCallback<ResponseData<LiveStreamInfo>>,
    ) {
        HttpClient.post<ResponseData<LiveStreamInfo>>(ITEM_ADD)
            .params("albumId", albumId)
            .params("itemTitle", itemTitle)
            .params("description", description)
            .params("resourceUrl", resourceUrl)
            .params("size", size)
            .params("duration", duration)
            .params("itemImgUrl", itemImgUrl)
            .headers("requestid", RequestIdGenerator.generate())
            .execute(callback)
    }

    companion object {
        val ITEM_ADD = ApiUrls.BASE_URL + "/ugc/album/item/add"
    }
}
