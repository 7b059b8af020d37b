/*
 * Runs the comment actions for an item: loading comments, loading replies, liking, submitting and
 * deleting. Each action calls the lazily created CommentRepository with an ApiCallback. That
 * callback's handlers turn the response into one of the nested result classes and post it to the
 * action's own LiveState. Nothing is returned directly, so callers must observe the matching
 * getter to see an outcome.
 */
package com.daldalia.xradio.shows.viewmodel

import android.content.Context
import com.daldalia.xradio.R
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.bean.CommentInfoBean
import com.daldalia.xradio.bean.CommentInfoItemBean
import com.daldalia.xradio.core.MainApp
import unnamed.ApiResponse
import unnamed.CommentRepository
import unnamed.NetworkUtils
import unnamed.RequestCacheHelper
import unnamed.LiveState as ResultLiveData
import unnamed.ToastUtils
import unnamed.BaseViewModel

class CommentInfoViewModel:BaseViewModel() {
    /**
     * The repository is created on first use, and every later action on this view model reuses
     * that one instance.
     */
    val repository by lazy { CommentRepository() }
    /**
     * There is one state holder per action, and each is private so only these callbacks post to
     * it. Callers read them through the getters further down.
     */
    private val queryCommentsLiveData = ResultLiveData<QueryCommentsResult>()
    private val queryRepliesLiveData = ResultLiveData<QueryReplyResult>()
    private val doLikeLiveData = ResultLiveData<DoLikeResult>()
    private val doSubmitLiveData = ResultLiveData<DoSubmitResult>()
    private val doDeleteLiveData = ResultLiveData<DoDeleteResult>()

    // 获取评论列表
    fun queryComments(context:Context,pageNo:Int,pageSize:Int,itemId:String,itemType:Int,commentId:Int,sortByComment:Boolean)
    {
        repository.queryComments(context,pageNo,pageSize,itemId,itemType,commentId,sortByComment,object : ApiCallback<ResponseData<CommentInfoBean>?>(){

            // A cached response is passed to onSuccess only when RequestCacheHelper accepts it;
            // otherwise the cached copy posts nothing.
            override fun onCacheSuccess(response: ApiResponse<ResponseData<CommentInfoBean>?>?) {
                super.onCacheSuccess(response)
                if (RequestCacheHelper.isValidCache(response))
                    onSuccess(response)
            }

            override fun onError(response: ApiResponse<ResponseData<CommentInfoBean>?>?) {
                super.onError(response)
                // With a body, the failure carries the server status. Without one, the result
                // keeps the default statusCode of 0.
                response?.body()?.let {
                    queryCommentsLiveData.post(QueryCommentsResult(
                            false,null,it.status
                    ))
                }?: kotlin.run {
                    queryCommentsLiveData.post(QueryCommentsResult(
                            false
                    ))
                }
            }

            // A null response or a null body posts nothing, so observers get no result for that
            // call.
            override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>?>?) {
                response?.also {
                    it.prepare()
                    it.body()?.let {
                        queryCommentsLiveData.post(
                                QueryCommentsResult(true,it.result)
                        )
                    }
                }
            }
        })
    }
    // 获取全部相应
    fun queryReplies(context:Context,pageNo:Int,pageSize:Int,itemId:String,itemType:Int,commentId:Int,sortByComment:Boolean)
    {
        // This runs the same repository query as queryComments, but posts only the comments list,
        // to the replies state. No cache handler is overridden here.
        repository.queryComments(context,pageNo,pageSize,itemId,itemType,commentId,sortByComment,object : ApiCallback<ResponseData<CommentInfoBean>?>(){
            override fun onError(response: ApiResponse<ResponseData<CommentInfoBean>?>?) {
                super.onError(response)
                queryRepliesLiveData.post(QueryReplyResult(false))
            }

            override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>?>?) {
                response?.also {
                    it.prepare()
                    it.body()?.let {
                        // A null result posts nothing. By contrast, queryComments posts success
                        // with a null result.
                        it.result?.let { result ->
                            queryRepliesLiveData.post(QueryReplyResult(true,result.comments))
                        }
                    }
                }
            }
        })
    }
    // 点赞 or 取消赞
    fun likeComment(context:Context,itemId:String,itemType:Int,commentId:Int,currentIsLike:Boolean,commentOpenId:String?,)
    {
        repository.likeComment(context,itemId,itemType,commentId,1,currentIsLike,commentOpenId,object:ApiCallback<ResponseData<Any?>?>(){
            override fun onError(response: ApiResponse<ResponseData<Any?>?>?) {
                super.onError(response)
                // Failure is posted before the toast, so observers can react whatever message is
                // shown.
                doLikeLiveData.post(DoLikeResult(false))
                // The toast depends on connectivity. With no network it shows the no_net string;
                // otherwise it shows the response's error message, or empty text when the response
                // is null.
                if (NetworkUtils.isNotConnected(MainApp.getInstance())) {
                    ToastUtils.showResource(R.string.no_net)
                } else {
                    ToastUtils.showText(response?.errorMessage() ?: "")
                }
            }

            override fun onSuccess(response: ApiResponse<ResponseData<Any?>?>?) {
                response?.also {
                    it.body()?.let {
                        // Only success and the server status are posted; the new like state is not
                        // included, so observers must track it themselves.
                        doLikeLiveData.post(DoLikeResult(true,it.status))
                    }
                }
            }
        })
    }
    // 提交评论 & 回复
    fun submitComment(context:Context,itemId:String,itemType:Int,commentId:Int?,topCommentId:Int?,commentContent:String,commentOpenId:String?,)
    {
        // commentId and topCommentId may be null and are forwarded unchanged to the repository.
        repository.submitComment(context,itemId,itemType,commentId,topCommentId,commentContent,commentOpenId,object :ApiCallback<ResponseData<CommentInfoBean>?>(){
            override fun onError(response: ApiResponse<ResponseData<CommentInfoBean>?>?) {
                super.onError(response)
                doSubmitLiveData.post(DoSubmitResult(false))
            }

            override fun onSuccess(response: ApiResponse<ResponseData<CommentInfoBean>?>?) {
                response?.also {
                    it.prepare()
                    // Success needs a non-null result, and that result's commentId becomes the
                    // posted id.
                    it.body()?.result?.also {
                        doSubmitLiveData.post(DoSubmitResult(true,id = it.commentId))
                    }?:apply {
                        doSubmitLiveData.post(DoSubmitResult(false,statusCode = it.body()?.status ?: 0))
                    }
                }
            }
        })

    }
    // delete will call server delete interface
    fun deleteComment(context: Context,id: Int)
    {
        // Only the comment id is sent; no item id or type is passed for a delete.
        repository.deleteComment(context,id,object :ApiCallback<ResponseData<Any>>(){
            override fun onError(response: ApiResponse<ResponseData<Any>>?) {
                super.onError(response)
                doDeleteLiveData.post(DoDeleteResult(false))
            }

            override fun onSuccess(response: ApiResponse<ResponseData<Any>>?) {
                response?.also {
                    it.body()?.let {
                        // Success is posted whenever a body exists, together with its status for
                        // the observer to check.
                        doDeleteLiveData.post(DoDeleteResult(true,it.status))
                    }
                }
            }

        })

    }


    /**
     * Posts from cached responses that pass the validity check and from network successes both
     * reach this state.
     */
    fun getCommentsLiveData(): ResultLiveData<QueryCommentsResult> {
        return queryCommentsLiveData
    }
    fun getRepliesLiveData(): ResultLiveData<QueryReplyResult>
    {
        return queryRepliesLiveData
    }
    fun getLikeLiveData(): ResultLiveData<DoLikeResult>
    {
        return doLikeLiveData
    }

    fun getSubmitLiveData(): ResultLiveData<DoSubmitResult>
    {
        return doSubmitLiveData
    }
    fun getDeleteLiveData():ResultLiveData<DoDeleteResult>
    {
        return doDeleteLiveData
    }




    /**
     * The defaults let failure paths pass just success=false. In that case statusCode stays 0 and
     * result or id stays null.
     */
    data class QueryCommentsResult(val success:Boolean,val result:CommentInfoBean? = null,val statusCode:Int = 0)
    data class QueryReplyResult(val success:Boolean,val replyResult:List<CommentInfoItemBean>? = null)
    data class DoLikeResult(val success:Boolean,val statusCode:Int = 0)
    data class DoSubmitResult(val success:Boolean,val id:Int? = null,val statusCode: Int = 0)
    data class DoDeleteResult(val success:Boolean,val statusCode: Int = 0)
}
