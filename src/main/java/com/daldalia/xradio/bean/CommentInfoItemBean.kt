/*
 * Serializable model of one comment or reply, with counts, status codes and nested replies; the
 * boolean helpers read integer status fields and count only the value 1 as true.
 */
package com.daldalia.xradio.bean

import java.io.Serializable

class CommentInfoItemBean : Serializable {

    var id = 0
    var commentId = 0

    /**
     * 评论类型：1 专辑 2 选集
     */
    var identifierType = ALBUM_TYPE
    var userId: String? = null
    var avatar: String? = null //avatar

    private var nickname: String? = null
    /**
     * Public name over the private nickname field; get and set pass the value straight through.
     */
    var nickName: String?
        get() = nickname
        set(user_name) {
            nickname = user_name
        }
    var openId: String? = null //openid
    var commentContent: String? = null //评论内容
    var createTime: Long = 0
    var updateTime: Long = 0

    var commentStatus = 0

    var myCommentStatus = 0
    var commentedOpenId: String? = null
    var thumbsUp //点赞数量
            : Long = 0
    var thumbsDown //点踩数量
            : Long = 0
    var myThumbsEvent //点赞事件
            = 0
    var displayStatus = 0
    var commentedNickname: String? = null

    private var subCommentRecord: MutableList<CommentInfoItemBean>? = null
    /**
     * Exposes the private subCommentRecord list; the same list reference is returned and stored,
     * not copied.
     */
    var replyList: MutableList<CommentInfoItemBean>? //回复列表
        get() = subCommentRecord
        set(value) {
            subCommentRecord = value
        }
    var subCommentCount: Int = 0 //回复数量
    var fineStatus = 0

    //以下为分页数据
    var pageNo = 0


    /**
     * 是否可以评论
     */
    fun isCanComment(): Boolean {
        // Only 1 means commenting is allowed; 0, the default, or any other value means it is not.
        return commentStatus == 1
    }

    /**
     * 是否我的评论
     */
    val isMyComment: Boolean
        /**
         * 是否我的评论
         */
        get() {
            return myCommentStatus == 1
        }

    /**
     * 是否喜欢这个评论
     */
    val isLike: Boolean
        /**
         * 是否喜欢这个评论
         */
        get() {
            // Any value other than 1 in myThumbsEvent, including the default 0, reads as not
            // liked.
            return myThumbsEvent == 1
        }

    companion object {
        //是否专辑评论
        const val ALBUM_TYPE = 1

        //是否选集评论
        const val EPISODE_TYPE = 2
    }
}
