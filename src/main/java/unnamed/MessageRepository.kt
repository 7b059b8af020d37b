package unnamed

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.CommentInfoBean
import com.daldalia.xradio.libray.bean.MessageCenterBean
import com.transsion.bean.LiveStreamInfo

/**
 * The message center's requests: the pages of messages, notices and announcements, deleting and
 * clearing them, and the album, like and comment calls made from a message. Each call posts its
 * parameters as JSON with a fresh request id.
 */
class MessageRepository {
    private val json = JsonConverter()

    private fun <T> post(url: String, params: Map<String, Any?>, callback: ApiCallback<T>) {
        HttpClient.post<T>(url)
            .upJson(json.toJson(params.filterValues { it != null }))
            .headers("requestid", RequestIdGenerator.generate())
            .execute(callback)
    }

    /**
     * The list pages are read as lists of MessageCenterBean and handed to the caller's callback,
     * whose envelope names no element type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun postPage(url: String, pageNo: Int, pageSize: Int, callback: ApiCallback<ResponseData<*>>) {
        post(url, mapOf("pageNo" to pageNo, "pageSize" to pageSize),
            object : ApiCallback<ResponseData<List<MessageCenterBean>>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<List<MessageCenterBean>>>?) {
                    callback.onSuccess(response as ApiResponse<ResponseData<*>>?)
                }

                override fun onError(response: ApiResponse<ResponseData<List<MessageCenterBean>>>?) {
                    callback.onError(response as ApiResponse<ResponseData<*>>?)
                }

                override fun onFinish() {
                    callback.onFinish()
                }
            })
    }

    fun queryMessages(pageNo: Int, pageSize: Int, callback: ApiCallback<ResponseData<*>>) {
        postPage(MESSAGE_LIST, pageNo, pageSize, callback)
    }

    fun queryNotices(pageNo: Int, pageSize: Int, callback: ApiCallback<ResponseData<*>>) {
        postPage(NOTICE_LIST, pageNo, pageSize, callback)
    }

    fun queryAnnouncements(pageNo: Int, pageSize: Int, callback: ApiCallback<ResponseData<*>>) {
        postPage(ANNOUNCEMENT_LIST, pageNo, pageSize, callback)
    }

    fun queryAlbum(albumItemId: Int, callback: ApiCallback<ResponseData<LiveStreamInfo>>) {
        post(ApiUrls.ALBUM_ITEM_DETAIL, mapOf("albumItemId" to albumItemId), callback)
    }

    /** Likes (or, when currentIsLike, unlikes) a comment. */
    fun likeComment(
        itemId: String, itemType: Int, commentId: Int, likeType: Int, currentIsLike: Boolean,
        commentOpenId: String?, callback: ApiCallback<ResponseData<Any>>,
    ) {
        post(CommentRepository.COMMENT_LIKE, mapOf(
            "itemId" to itemId, "itemType" to itemType, "commentId" to commentId, "likeType" to likeType,
            "status" to if (currentIsLike) 0 else 1, "commentOpenId" to commentOpenId,
        ), callback)
    }

    /** A reply to the comment of a message (commentId, in the thread topCommentId). */
    fun submitComment(
        itemId: String, itemType: Int, commentId: Int?, topCommentId: Int?, commentContent: String,
        commentOpenId: String?, callback: ApiCallback<ResponseData<CommentInfoBean>>,
    ) {
        post(CommentRepository.COMMENT_ADD, mapOf(
            "itemId" to itemId, "itemType" to itemType, "parentId" to commentId, "topCommentId" to topCommentId,
            "content" to commentContent, "commentOpenId" to commentOpenId,
        ), callback)
    }

    fun deleteMessage(id: Int, callback: ApiCallback<ResponseData<Any>>) {
        post(MESSAGE_DELETE, mapOf("id" to id), callback)
    }

    /** Clears every message of the given item type. */
    fun clearMessages(itemType: Int, callback: ApiCallback<ResponseData<Any>>) {
        post(MESSAGE_CLEAR, mapOf("itemType" to itemType), callback)
    }

    companion object {
        private val BASE = ApiUrls.BASE_URL
        val MESSAGE_LIST = "$BASE/message/list"
        val NOTICE_LIST = "$BASE/message/notice/list"
        val ANNOUNCEMENT_LIST = "$BASE/message/announcement/list"
        val MESSAGE_DELETE = "$BASE/message/delete"
        val MESSAGE_CLEAR = "$BASE/message/clear"
    }
}
