/*
 * Every public method builds a parameter map and hands it to the private post helper, which drops
 * null entries, serialises the rest with JsonConverter and sends it through HttpClient with a
 * requestid header. queryComments and deleteComment are second names that forward to fetchComments
 * and deleteItem. The endpoint addresses are built from ApiUrls.BASE_URL in the companion. Answers
 * come back only through the ApiCallback passed in; the class keeps no state besides the
 * converter.
 */
package unnamed

import android.content.Context
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.AlbumItemLikeResult
import com.daldalia.xradio.bean.CommentInfoBean
import com.daldalia.xradio.bean.CommentInfoItemBean
import com.transsion.bean.LiveStreamInfo

/**
 * The comment and like requests of an album or episode page. Each call posts its parameters as
 * JSON with a fresh request id and reports to the given callback; requests made with a context
 * are tagged with it so a closing page can cancel them.
 */
class CommentRepository {
    /**
     * One converter is shared by all requests of this repository.
     */
    private val json = JsonConverter()

    /**
     * Null values are removed before serialising, so an optional argument passed as null is left
     * out of the JSON rather than sent as null; e.g. submitComment with commentId null sends no
     * parentId key.
     */
    private fun post(tag: Any?, url: String, params: Map<String, Any?>, callback: ApiCallback<*>) {
        val body = params.filterValues { it != null }
        HttpClient.post<Any>(url)
            .tag(tag)
            .upJson(json.toJson(body))
            .headers("requestid", RequestIdGenerator.generate())
            .execute(callback)
    }

    /** One page of comments; commentId > 0 asks for the replies of that comment. */
    fun fetchComments(
        context: Context, pageNo: Int, pageSize: Int, itemId: String, itemType: Int, commentId: Int,
        sortByComment: Boolean, callback: ApiCallback<out ResponseData<CommentInfoBean>?>,
    ) {
        // sortByComment is sent as sortType 1, otherwise 0.
        post(context, COMMENT_LIST, mapOf(
            "pageNo" to pageNo, "pageSize" to pageSize, "itemId" to itemId, "itemType" to itemType,
            "commentId" to commentId, "sortType" to if (sortByComment) 1 else 0,
        ), callback)
    }

    /** The comment page's name of [fetchComments]. */
    fun queryComments(
        context: Context, pageNo: Int, pageSize: Int, itemId: String, itemType: Int, commentId: Int,
        sortByComment: Boolean, callback: ApiCallback<out ResponseData<CommentInfoBean>?>,
    ) = fetchComments(context, pageNo, pageSize, itemId, itemType, commentId, sortByComment, callback)

    /**
     * The comment is chosen by its id alone; no item or type is sent.
     */
    fun deleteItem(context: Context, id: Int, callback: ApiCallback<ResponseData<Any>>) {
        post(context, COMMENT_DELETE, mapOf("id" to id), callback)
    }

    /** The comment page's name of [deleteItem]. */
    fun deleteComment(context: Context, id: Int, callback: ApiCallback<ResponseData<Any>>) = deleteItem(context, id, callback)

    /** Likes (or, when currentIsLike, unlikes) a comment. */
    fun likeComment(
        context: Context, itemId: String, itemType: Int, commentId: Int, likeType: Int,
        currentIsLike: Boolean, commentOpenId: String?, callback: ApiCallback<out ResponseData<out Any?>?>,
    ) {
        // status is the state asked for, the opposite of the current one: a liked comment sends 0,
        // an unliked one 1. commentOpenId is dropped when null.
        post(context, COMMENT_LIKE, mapOf(
            "itemId" to itemId, "itemType" to itemType, "commentId" to commentId, "likeType" to likeType,
            "status" to if (currentIsLike) 0 else 1, "commentOpenId" to commentOpenId,
        ), callback)
    }

    fun submitReply(
        context: Context, itemId: String, itemType: Int, commentId: Int, likeType: Int,
        currentIsLike: Boolean, commentOpenId: String?, travellerOpenId: String?,
        callback: ApiCallback<ResponseData<CommentInfoItemBean>>,
    ) {
        // Same status flip as likeComment, plus travellerOpenId, which is left out when null.
        post(context, COMMENT_REPLY, mapOf(
            "itemId" to itemId, "itemType" to itemType, "commentId" to commentId, "likeType" to likeType,
            "status" to if (currentIsLike) 0 else 1, "commentOpenId" to commentOpenId,
            "travellerOpenId" to travellerOpenId,
        ), callback)
    }

    /** A new comment, or a reply when commentId (and the thread's topCommentId) are given. */
    fun submitComment(
        context: Context, itemId: String, itemType: Int, commentId: Int?, topCommentId: Int?,
        commentContent: String, commentOpenId: String?, callback: ApiCallback<out ResponseData<CommentInfoBean>?>,
    ) {
        // The reply target travels as parentId; for a new top-level comment both ids are null and
        // neither key is sent.
        post(context, COMMENT_ADD, mapOf(
            "itemId" to itemId, "itemType" to itemType, "parentId" to commentId, "topCommentId" to topCommentId,
            "content" to commentContent, "commentOpenId" to commentOpenId,
        ), callback)
    }

    fun updateComment(
        context: Context, itemId: String, itemType: Int, commentId: Int?, topCommentId: Int?,
        commentContent: String, commentOpenId: String?, travellerOpenId: String?,
        callback: ApiCallback<ResponseData<CommentInfoBean>>,
    ) {
        // Unlike submitComment, the target id goes out under the key commentId.
        post(context, COMMENT_UPDATE, mapOf(
            "itemId" to itemId, "itemType" to itemType, "commentId" to commentId, "topCommentId" to topCommentId,
            "content" to commentContent, "commentOpenId" to commentOpenId, "travellerOpenId" to travellerOpenId,
        ), callback)
    }

    /** Likes or unlikes the episode itself. */
    fun toggleItemLike(context: Context, itemId: Int, itemType: Int, isLiked: Boolean, callback: ApiCallback<ResponseData<String>>) {
        // Here status follows isLiked directly: true sends 1 and false sends 0, the reverse of the
        // comment like calls.
        post(context, ITEM_LIKE, mapOf("itemId" to itemId, "itemType" to itemType, "status" to if (isLiked) 1 else 0), callback)
    }

    /** Likes or unlikes as a guest; the answer carries the guest's account. */
    fun toggleCommentLike(
        context: Context, itemId: Int, itemType: Int, isLiked: Boolean, travellerOpenId: String?,
        callback: ApiCallback<ResponseData<CommentInfoItemBean>>,
    ) {
        // Same status rule as toggleItemLike; without a guest open id that key is omitted.
        post(context, TRAVELLER_LIKE, mapOf(
            "itemId" to itemId, "itemType" to itemType, "status" to if (isLiked) 1 else 0,
            "travellerOpenId" to travellerOpenId,
        ), callback)
    }

    fun checkLikeStatus(
        context: Context, itemId: Int, itemType: Int, travellerOpenId: String?, callback: ApiCallback<ResponseData<Boolean>>,
    ) {
        // travellerOpenId is omitted when null, leaving only the item and its type.
        post(context, ITEM_LIKE_STATUS, mapOf("itemId" to itemId, "itemType" to itemType, "travellerOpenId" to travellerOpenId), callback)
    }

    fun queryAlbumLike(itemId: Int, itemType: Int, callback: ApiCallback<ResponseData<AlbumItemLikeResult>>) {
        // Posted with no tag, unlike the calls that take a context.
        post(null, ApiUrls.ALBUM_ITEM_LIKE_COUNT, mapOf("itemId" to itemId, "itemType" to itemType), callback)
    }

    fun queryFavoriteStatus(context: Context, itemId: Int, itemType: Int, callback: ApiCallback<ResponseData<Boolean>>) {
        post(context, FAVORITE_STATUS, mapOf("itemId" to itemId, "itemType" to itemType), callback)
    }

    fun fetchLiveStream(itemId: Int, callback: ApiCallback<ResponseData<LiveStreamInfo>>) {
        // Also untagged; the id goes out under the key albumItemId.
        post(null, ApiUrls.ALBUM_ITEM_DETAIL, mapOf("albumItemId" to itemId), callback)
    }

    companion object {
        /**
         * The paths below all hang off this one base, so changing it moves each of those endpoints
         * at once.
         */
        private val BASE = ApiUrls.BASE_URL
        val COMMENT_LIST = "$BASE/comment/list"
        val COMMENT_DELETE = "$BASE/comment/delete"
        val COMMENT_LIKE = "$BASE/comment/like"
        val COMMENT_REPLY = "$BASE/comment/reply/like"
        val COMMENT_ADD = "$BASE/comment/add"
        val COMMENT_UPDATE = "$BASE/comment/update"
        val ITEM_LIKE = "$BASE/album/item/like"
        val TRAVELLER_LIKE = "$BASE/album/item/traveller/like"
        val ITEM_LIKE_STATUS = "$BASE/album/item/like/status"
        val FAVORITE_STATUS = "$BASE/user/favorite/status"
    }
}
