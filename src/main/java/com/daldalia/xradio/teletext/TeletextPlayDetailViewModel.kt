/*
 * Bridges comment and like screens to CommentRepository: each public method starts one repository
 * request and hands it an ApiCallback that turns the reply into a result object on one of the
 * LiveData fields. Requests and replies are not tied to each other, so observers only see the
 * latest published value and cannot tell which call produced it. Some fields are shared between
 * methods: likeResult, followResult, favoriteResult and submitResult each take values from two
 * methods. Several calls also show a toast on failure, choosing a no-network message or the
 * server's error text.
 */
package com.daldalia.xradio.teletext

import android.content.Context

import com.daldalia.xradio.R
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.AlbumItemLikeResult
import com.daldalia.xradio.bean.CommentInfoBean
import com.daldalia.xradio.bean.CommentInfoItemBean
import com.daldalia.xradio.bean.TravellerAccount
import com.daldalia.xradio.core.MainApp
import com.transsion.bean.LiveStreamInfo

import unnamed.ApiResponse
import unnamed.CommentRepository
import unnamed.NetworkUtils
import unnamed.Resource
import unnamed.ToastUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class TeletextPlayDetailViewModel : ViewModel() {
    /**
     * Created on first use by any request method, then reused for every later call on this
     * ViewModel.
     */
    val commentRepository: CommentRepository by lazy { CommentRepository() }

    /**
     * statusCode stays 0 unless a failed reply carried a body with a status.
     */
    data class QueryCommentsResult(val success: Boolean, val result: CommentInfoBean? = null, val statusCode: Int = 0)
    data class QueryReplyResult(val success: Boolean, val replyResult: List<CommentInfoItemBean>? = null)
    data class DoDeleteResult(val success: Boolean, val statusCode: Int = 0)
    data class DoSubmitResult(val success: Boolean, val id: Int? = null, val travellerAccount: TravellerAccount? = null, val statusCode: Int = 0)
    data class DoLikeResult(val success: Boolean, val statusCode: Int = 0, val travellerOpenId: String? = null)

    /**
     * Every field is written with setValue, which LiveData only allows on the main thread, so the
     * repository callbacks are expected to run there.
     */
    val queryCommentsResult = MutableLiveData<QueryCommentsResult>()
    val queryReplyResult = MutableLiveData<QueryReplyResult>()
    val deleteResult = MutableLiveData<DoDeleteResult>()
    val submitResult = MutableLiveData<DoSubmitResult>()
    val likeResult = MutableLiveData<DoLikeResult>()
    val followResult = MutableLiveData<Resource<String>>()

    val favoriteResult = MutableLiveData<Boolean>()
    val albumLikeResult = MutableLiveData<AlbumItemLikeResult>()
    val liveStreamResult = MutableLiveData<Resource<LiveStreamInfo>>()

    /**
     * Publishes the whole CommentInfoBean. queryReplies sends the same request but publishes only
     * its comment list.
     */
    fun queryComments(context: Context, pageNo: Int, pageSize: Int, itemId: String, itemType: Int, commentId: Int, sortByComment: Boolean) {
        commentRepository.fetchComments(context, pageNo, pageSize, itemId, itemType, commentId, sortByComment, object : ApiCallback<ResponseData<CommentInfoBean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                // Runs before the body is read, and only when a response exists.
                response?.consume()
                response?.body()?.let {
                    // If the body is null, nothing is published, so observers get no success or
                    // failure for this call.
                    queryCommentsResult.setValue(QueryCommentsResult(true, it.result))
                }
            }

            override fun onError(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                super.onError(response)
                response?.body()?.let {
                    queryCommentsResult.setValue(QueryCommentsResult(false, null, it.status))
                } ?: let {
                    queryCommentsResult.setValue(QueryCommentsResult(false, null))
                }
            }
        })
    }

    /**
     * Same request parameters as queryComments; observers of queryReplyResult get the list in
     * result.comments instead of the full bean.
     */
    fun queryReplies(context: Context, pageNo: Int, pageSize: Int, itemId: String, itemType: Int, commentId: Int, sortByComment: Boolean) {
        commentRepository.fetchComments(context, pageNo, pageSize, itemId, itemType, commentId, sortByComment, object : ApiCallback<ResponseData<CommentInfoBean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                response?.consume()
                // A success with no body or a null result publishes nothing.
                response?.body()?.let { body ->
                    body.result?.let {
                        queryReplyResult.setValue(QueryReplyResult(true, it.comments))
                    }
                }
            }

            override fun onError(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                super.onError(response)
                queryReplyResult.setValue(QueryReplyResult(false))
            }
        })
    }

    //删除
    fun deleteItem(context: Context, id: Int) {
        commentRepository.deleteItem(context, id, object : ApiCallback<ResponseData<Any>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                // Success is published only when a body exists, carrying the server status; an
                // empty success body leaves deleteResult unchanged.
                response?.body()?.let {
                    deleteResult.setValue(DoDeleteResult(true, it.status))
                }
            }

            override fun onError(response: ApiResponse<ResponseData<Any>>?) {
                super.onError(response)
                deleteResult.setValue(DoDeleteResult(false))
            }
        })
    }

    //点赞/取消点赞
    fun likeComment(context: Context, itemId: String, itemType: Int, commentId: Int, currentIsLike: Boolean, commentOpenId: String?) {
        // The fifth argument is always the literal 1 here and in submitReply; the caller cannot
        // change it.
        commentRepository.likeComment(context, itemId, itemType, commentId, 1, currentIsLike, commentOpenId, object : ApiCallback<ResponseData<Any>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                response?.body()?.let {
                    likeResult.setValue(DoLikeResult(true, it.status))
                }
            }

            override fun onError(response: ApiResponse<ResponseData<Any>>?) {
                super.onError(response)
                likeResult.setValue(DoLikeResult(false))
                // Checks connectivity through the MainApp instance rather than the passed context.
                if (!NetworkUtils.isNetworkConnected(MainApp.getInstance())) {
                    ToastUtils.showToast(R.string.no_net)
                } else {
                    // With a network but no error message, the toast is given an empty string.
                    ToastUtils.showToast(response?.errorMessage() ?: "")
                }
            }
        })
    }

    /**
     * Publishes into likeResult, not submitResult, so likeResult observers cannot tell this reply
     * from a likeComment result except by the travellerOpenId being set.
     */
    fun submitReply(context: Context, itemId: String, itemType: Int, commentId: Int, currentIsLike: Boolean, commentOpenId: String?, travellerOpenId: String?) {
        commentRepository.submitReply(context, itemId, itemType, commentId, 1, currentIsLike, commentOpenId, travellerOpenId, object : ApiCallback<ResponseData<CommentInfoItemBean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoItemBean>>?) {
                // A success with no body publishes nothing, but a body with a null result still
                // publishes success, with a null open id.
                val data = response?.body() ?: return
                val result = data.result


                likeResult.setValue(DoLikeResult(true, data.status, result?.openId))//travellerOpenId
            }

            override fun onError(response: ApiResponse<ResponseData<CommentInfoItemBean>>?) {
                super.onError(response)
                likeResult.setValue(DoLikeResult(false))

                if (!NetworkUtils.isNetworkConnected(MainApp.getInstance())) {
                    ToastUtils.showToast(R.string.no_net)
                } else {
                    ToastUtils.showToast(response?.errorMessage() ?: "")
                }
            }
        })
    }

    //添加回复
    fun submitComment(context: Context, itemId: String, itemType: Int, commentId: Int?, topCommentId: Int?, commentContent: String, commentOpenId: String?) {
        commentRepository.submitComment(context, itemId, itemType, commentId, topCommentId, commentContent, commentOpenId, object : ApiCallback<ResponseData<CommentInfoBean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                // A null response ends the callback without publishing anything.
                if (response == null) return
                response.consume()
                // The inner let returns Unit when result is present, so the fallback below runs
                // only when the body or its result is null.
                response.body()?.let { body ->
                    body.result?.let {
                        submitResult.setValue(DoSubmitResult(true, it.commentId))

                    }
                } ?: let {
                    // Example: a body with status 500 and no result publishes failure with
                    // statusCode 500; a null body gives 0.
                    submitResult.setValue(DoSubmitResult(false, null, null, response.body()?.status ?: 0))
                }
            }

            override fun onError(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                super.onError(response)
                submitResult.setValue(DoSubmitResult(false))
            }
        })
    }

    //编辑
    fun updateComment(context: Context, itemId: String, itemType: Int, commentId: Int?, topCommentId: Int?, commentContent: String, commentOpenId: String?, travellerOpenId: String?) {
        // Same result handling as submitComment, except the success value also carries the
        // returned travellerAccount.
        commentRepository.updateComment(context, itemId, itemType, commentId, topCommentId, commentContent, commentOpenId, travellerOpenId, object : ApiCallback<ResponseData<CommentInfoBean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                if (response == null) return
                response.consume()
                response.body()?.let { body ->
                    body.result?.let {
                        // Only this path sets travellerAccount; submitComment leaves it null.
                        submitResult.setValue(DoSubmitResult(true, it.commentId, it.travellerAccount))

                    }
                } ?: let {
                    submitResult.setValue(DoSubmitResult(false, null, null, response.body()?.status ?: 0))
                }

            }

            override fun onError(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                super.onError(response)
                submitResult.setValue(DoSubmitResult(false))
            }

        })
    }


    /**
     * followResult takes values from both this method and toggleCommentLike, so one observer sees
     * the outcome of either call.
     */
    fun toggleItemLike(context: Context, itemId: Int, itemType: Int, isLiked: Boolean) {
        commentRepository.toggleItemLike(context, itemId, itemType, isLiked, object : ApiCallback<ResponseData<String>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<String>>?) {
                // Success is published whatever the body holds; the response is not read.
                followResult.setValue(Resource(true))
            }

            override fun onError(response: ApiResponse<ResponseData<String>>?) {
                super.onError(response)
                followResult.setValue(Resource(false))
                if (!NetworkUtils.isNetworkConnected(MainApp.getInstance())) {
                    ToastUtils.showToast(R.string.no_net)
                } else {
                    ToastUtils.showToast(response?.errorMessage() ?: "")
                }
            }

        })
    }

    fun toggleCommentLike(context: Context, itemId: Int, itemType: Int, isLiked: Boolean, travellerOpenId: String?) {
        commentRepository.toggleCommentLike(context, itemId, itemType, isLiked, travellerOpenId, object : ApiCallback<ResponseData<CommentInfoItemBean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoItemBean>>?) {
                // Takes the open id only when a result is present; a missing body or result yields
                // success with a null value.
                val openId = if (response?.body()?.result != null) {
                    response.body()?.result?.openId
                } else {
                    null
                }

                followResult.setValue(Resource(true, openId))
            }

            override fun onError(response: ApiResponse<ResponseData<CommentInfoItemBean>>?) {
                super.onError(response)
                followResult.setValue(Resource(false))
                if (!NetworkUtils.isNetworkConnected(MainApp.getInstance())) {
                    ToastUtils.showToast(R.string.no_net)
                } else {
                    ToastUtils.showToast(response?.errorMessage() ?: "")
                }
            }

        })
    }

    fun queryLikeStatus(context: Context, itemId: Int, itemType: Int, travellerOpenId: String?) {
        // There is no onError override, so a failed check publishes nothing and favoriteResult
        // keeps its last value.
        commentRepository.checkLikeStatus(context, itemId, itemType, travellerOpenId, object : ApiCallback<ResponseData<Boolean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Boolean>>?) {
                response?.body()?.result?.let {
                    // favoriteResult is also written by queryFavoriteStatus, so the last reply to
                    // arrive decides what observers see.
                    favoriteResult.setValue(it)
                }
            }
        })
    }

    fun queryAlbumLike(itemId: Int, itemType: Int) {
        // Unlike the other calls this request takes no context. A failure or a null result leaves
        // albumLikeResult unchanged.
        commentRepository.queryAlbumLike(itemId, itemType, object : ApiCallback<ResponseData<AlbumItemLikeResult>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<AlbumItemLikeResult>>?) {
                response?.body()?.result?.let {
                    albumLikeResult.setValue(it)
                }
            }
        })
    }

    fun queryFavoriteStatus(context: Context, itemId: Int, itemType: Int) {
        // Writes to the same favoriteResult as queryLikeStatus; failures and null results publish
        // nothing.
        commentRepository.queryFavoriteStatus(context, itemId, itemType, object : ApiCallback<ResponseData<Boolean>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Boolean>>?) {
                response?.body()?.result?.let {
                    favoriteResult.setValue(it)
                }
            }
        })
    }

    fun loadLiveStream(itemId: Int) {
        commentRepository.fetchLiveStream(itemId, object : ApiCallback<ResponseData<LiveStreamInfo>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<LiveStreamInfo>>?) {
                // A success with a missing body or result publishes nothing, so an observer
                // waiting here never hears about it.
                response?.body()?.result?.let {
                    liveStreamResult.setValue(Resource(true, it))
                }
            }

            override fun onError(response: ApiResponse<ResponseData<LiveStreamInfo>>?) {
                super.onError(response)
                // Every error publishes a failed Resource, with no toast, unlike the like and
                // follow calls.
                liveStreamResult.setValue(Resource(false))
            }
        })
    }
}
