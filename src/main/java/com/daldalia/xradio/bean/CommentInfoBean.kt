/*
 * Serializable comment page result: account, comment id, total count, the comment list and the
 * user's own comments, both lists nullable.
 */
package com.daldalia.xradio.bean

import java.io.Serializable

class CommentInfoBean : Serializable {

    var travellerAccount: TravellerAccount? = null
    var commentId //评论id
            = 0

    //评论列表
    var total = 0
    var comments: MutableList<CommentInfoItemBean>? = null

    //我的评论列表
    var myComments: MutableList<CommentInfoItemBean>? = null

}
