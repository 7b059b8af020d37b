/*
 * A view model that sends message-center requests (paged messages, notices and announcements, an
 * album lookup, liking and submitting comments, deleting one message, clearing by item type) to a
 * shared repository. Each request takes an ApiCallback whose onSuccess unwraps the response body
 * into one of the nested result classes, while onError wraps a plain failure. Each outcome goes to
 * the AnyThreadLiveData field for that request type through its n method. The three page queries
 * share queryResult, so whoever observes it gets results from all of them.
 */
package com.daldalia.xradio.libray.viewmodel

import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.CommentInfoBean
import com.daldalia.xradio.libray.bean.MessageCenterBean
import com.transsion.bean.LiveStreamInfo
import unnamed.ApiResponse
import unnamed.MessageRepository
import unnamed.BaseViewModel
import unnamed.AnyThreadLiveData

class MessageCenterViewModel: BaseViewModel() {

    /**
     * Created on the first request and then reused by every method below.
     */
    val repository by lazy { MessageRepository() }

    /**
     * Receives results from queryMessages, queryNotices and queryAnnouncements alike, and nothing
     * in a QueryResult records which query produced it.
     */
    val queryResult = AnyThreadLiveData<QueryResult>()
    val deleteResult = AnyThreadLiveData<DoDeleteResult>()
    val albumResult = AnyThreadLiveData<QueryAlbumResult>()
    val likeResult = AnyThreadLiveData<DoLikeResult>()
    val submitResult = AnyThreadLiveData<DoSubmitResult>()
    val clearResult = AnyThreadLiveData<DoClearResult>()

    /**
     * On success, a non-null list in the body yields QueryResult(true, list, total). A body with a
     * null result yields a failure that carries the body's status, so a body with status 5 and no
     * list gives QueryResult(false, statusCode = 5). A null response or null body hands nothing to
     * queryResult.
     */
    fun queryMessages(pageNo: Int, pageSize: Int) {
        repository.queryMessages(pageNo, pageSize, object : ApiCallback<ResponseData<*>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<*>>?) {
                if (response != null) {
                    response.consume()
                    val data = response.body()
                    if (data != null) {
                        // The cast is unchecked because of generic erasure, so element types are
                        // not verified here. A non-null result that is not a List makes this line
                        // throw.
                        val list = data.result as List<MessageCenterBean>?
                        if (list != null) {
                            queryResult.n(QueryResult(true, list, data.total))
                        } else {
                            queryResult.n(QueryResult(false, statusCode = data.status))
                        }
                    }
                }
            }

            override fun onError(response: ApiResponse<ResponseData<*>>?) {
                super.onError(response)
                // Transport-level failures carry no status code, which tells them apart from the
                // server-reported failure above.
                queryResult.n(QueryResult(false))
            }
        })
    }

    /**
     * Handles the response exactly like queryMessages and feeds the same queryResult.
     */
    fun queryNotices(pageNo: Int, pageSize: Int) {
        repository.queryNotices(pageNo, pageSize, object : ApiCallback<ResponseData<*>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<*>>?) {
                if (response != null) {
                    response.consume()
                    val data = response.body()
                    if (data != null) {
                        val list = data.result as List<MessageCenterBean>?
                        if (list != null) {
                            queryResult.n(QueryResult(true, list, data.total))
                        } else {
                            queryResult.n(QueryResult(false, statusCode = data.status))
                        }
                    }
                }
            }

            override fun onError(response: ApiResponse<ResponseData<*>>?) {
                super.onError(response)
                queryResult.n(QueryResult(false))
            }
        })
    }

    /**
     * Handles the response exactly like queryMessages and feeds the same queryResult.
     */
    fun queryAnnouncements(pageNo: Int, pageSize: Int) {
        repository.queryAnnouncements(pageNo, pageSize, object : ApiCallback<ResponseData<*>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<*>>?) {
                if (response != null) {
                    response.consume()
                    val data = response.body()
                    if (data != null) {
                        val list = data.result as List<MessageCenterBean>?
                        if (list != null) {
                            queryResult.n(QueryResult(true, list, data.total))
                        } else {
                            queryResult.n(QueryResult(false, statusCode = data.status))
                        }
                    }
                }
            }

            override fun onError(response: ApiResponse<ResponseData<*>>?) {
                super.onError(response)
                queryResult.n(QueryResult(false))
            }
        })
    }

    /**
     * Only a non-null album in the body counts as success. A successful response with a null
     * response, body or result hands nothing to albumResult, not even a failure.
     */
    fun queryAlbum(albumItemId: Int) {
        repository.queryAlbum(albumItemId, object : ApiCallback<ResponseData<LiveStreamInfo>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<LiveStreamInfo>>?) {
                if (response != null) {
                    val data = response.body()
                    if (data != null) {
                        val album = data.result
                        if (album != null) {
                            albumResult.n(QueryAlbumResult(true, album))
                        }
                    }
                }
            }

            override fun onError(response: ApiResponse<ResponseData<LiveStreamInfo>>?) {
                super.onError(response)
                albumResult.n(QueryAlbumResult(false))
            }
        })
    }

    fun likeComment(itemId: String, itemType: Int, commentId: Int,
                    currentIsLike: Boolean, commentOpenId: String?) {
        // The constant 1 and currentIsLike are passed as they are. Success and status come
        // straight from the body rather than being inferred from the call completing.
        repository.likeComment(itemId, itemType, commentId, 1, currentIsLike ,
            commentOpenId, object : ApiCallback<ResponseData<Any>>() {

                override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                    if (response != null) {
                        val data = response.body()
                        if (data != null) {
                            likeResult.n(DoLikeResult(data.isSuccess, data.status))
                        }
                    }
                }

                override fun onError(response: ApiResponse<ResponseData<Any>>?) {
                    super.onError(response)
                    likeResult.n(DoLikeResult(false))
                }
            })
    }

    /**
     * commentId and topCommentId may be null and are forwarded unchanged.
     */
    fun submitComment(itemId: String, itemType: Int,
                      commentId: Int?, topCommentId: Int?,
                      commentContent: String, commentOpenId: String?) {
        repository.submitComment(itemId, itemType, commentId, topCommentId,
            commentContent, commentOpenId, object : ApiCallback<ResponseData<CommentInfoBean>>() {

                override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                    if (response != null) {
                        response.consume()
                        // Safe calls let a null body fall through to the failure branch rather
                        // than throwing.
                        val info = response.body()?.result
                        if (info != null) {
                            submitResult.n(DoSubmitResult(true, info.commentId))
                        } else {
                            // When the body is null, the status defaults to 0. This matches the
                            // non-nullable statusCode in DoSubmitResult.
                            submitResult.n(DoSubmitResult(false, null, response.body()?.status ?: 0))
                        }
                    }
                }

                override fun onError(response: ApiResponse<ResponseData<CommentInfoBean>>?) {
                    super.onError(response)
                    submitResult.n(DoSubmitResult(false))
                }
            })
    }

    /**
     * Like likeComment, this takes success and status from the body. A null response or body hands
     * nothing to deleteResult.
     */
    fun deleteMessage(id: Int) {
        repository.deleteMessage(id, object : ApiCallback<ResponseData<Any>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                if (response != null) {
                    val data = response.body()
                    if (data != null) {
                        deleteResult.n(DoDeleteResult(data.isSuccess, data.status))
                    }
                }
            }

            override fun onError(response: ApiResponse<ResponseData<Any>>?) {
                super.onError(response)
                deleteResult.n(DoDeleteResult(false))
            }
        })
    }

    /**
     * Only onSuccess is overridden, so errors go to ApiCallback's own onError and clearResult
     * receives nothing for them. Any non-null response counts as success, without looking at the
     * body.
     */
    fun clear(itemType: Int) {
        repository.clearMessages(itemType, object : ApiCallback<ResponseData<Any>>() {

            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                if (response != null) {
                    response.consume()
                    clearResult.n(DoClearResult(true))
                }
            }
        })
    }

    /**
     * In every result class, success is always set, and the other fields stay at their defaults on
     * the onError paths.
     */
    data class QueryResult(val success: Boolean, val result: List<MessageCenterBean>? = null,
                           val total: Int? = null, val statusCode: Int? = null)
    data class DoDeleteResult(val success: Boolean, val statusCode: Int? = null)
    data class QueryAlbumResult(val success: Boolean, val result: LiveStreamInfo? = null)
    data class DoLikeResult(val success: Boolean, val statusCode: Int? = null)
    /**
     * statusCode is a non-null Int defaulting to 0, unlike the nullable status codes in the other
     * result classes.
     */
    data class DoSubmitResult(val success: Boolean, val id: Int? = null,
                              val statusCode: Int = 0)
    data class DoClearResult(val success: Boolean)
}
