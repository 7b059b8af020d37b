/*
 * Renders the replies under one comment, each as a single styled line of the replier's name, an
 * optional @-target and the reply text. A reply whose commentId differs from the parent's id gets
 * the @-target part. Name taps go to the UserNameClickListener, while taps on the text and the
 * view-all row are child clicks that CommentAdapter handles. The last row may show a view-all or
 * view-more prompt based on the parent's total reply count.
 */
package com.daldalia.xradio.shows.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.bean.CommentInfoItemBean
import com.daldalia.xradio.shows.TailTextView
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter
import unnamed.LinkMovementHelper

/**
 * mTotalReplyCount is the parent's full reply count, which can exceed the rows held here; no
 * loading view is passed to the base adapter.
 */
class CommentChildAdapter(
    layoutId: Int,
    private val mTotalReplyCount: Int,
    private val mParentItem: CommentInfoItemBean,
    private val mUserNameClickListener: UserNameClickListener,
) :
    FMBaseQuickAdapter<CommentInfoItemBean, BaseViewHolder>(layoutId, null) {
    interface UserNameClickListener {
        fun onUserNameClick(openId: String?)
    }

    init {
        addChildClickViewIds(R.id.tv_child_comment)
        addChildClickViewIds(R.id.view_all_layout)
    }

    override fun convert(holder: BaseViewHolder, item: CommentInfoItemBean) {
        val textView = holder.getView<TailTextView>(R.id.tv_child_comment)

        // 1. 准备要操作的原始文本和子文本
        val commenterNickname = item.nickName + ": " // 评论人昵称 + 冒号
        val commentedNickname: String // @被评论者昵称 + 空格

        // 2. 根据 commentId 的值动态构建回复对象部分
        if (item.commentId != mParentItem.id) {
            // 如果是回复评论
            val replyTarget: String? = item.commentedNickname
            commentedNickname = "@" + replyTarget + " "
        } else {
            // 如果是直接回复主评论
            commentedNickname = ""
        }

        // 3. 定义 ClickableSpan 来处理点击事件

        // Span 1: 用于评论人昵称 (commenterNickname)
        val commenterClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // identifierType 3 makes the replier's name do nothing when tapped, though its
                // style is still applied.
                if (item.identifierType == 3) {
                    return
                }
                mUserNameClickListener.onUserNameClick(item.openId)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The replier's name is bold in the secondary text colour without underline,
                // whereas the @-target span uses c_FF8900 without bold.
                ds.setColor(context.getResources()
                    .getColor(R.color.os_text_secondary_color))
                ds.setUnderlineText(false)
                ds.setFakeBoldText(true)
            }
        }

        // Span 2: 用于回复对象昵称 (commentedNickname)
        val repliedSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mUserNameClickListener.onUserNameClick(item.commentedOpenId)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setColor(context.getResources().getColor(R.color.c_FF8900))
                ds.setUnderlineText(false)
            }
        }

        // 4. 使用 SpannableStringBuilder 拼接文本和样式
        val fullText =
            if (item.commentId != mParentItem.id) commenterNickname + commentedNickname + item.commentContent else commenterNickname + item.commentContent // 完整的文本内容
        // For nickName A, commentedNickname B and content hi, a nested reply becomes "A: @B hi",
        // with the first span over 0 to 3 and the second over 3 to 6, while a direct reply is just
        // "A: hi".
        val spannable = SpannableStringBuilder(fullText)

        // 5. 为评论人昵称部分设置 Span
        spannable.setSpan(
            commenterClickSpan,
            0, // 起始位置为0
            commenterNickname.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // 6. 为回复对象昵称部分设置 Span
        if (item.commentId != mParentItem.id) {
            val repliedNameStartIndex: Int = fullText.indexOf(commentedNickname)
            spannable.setSpan(
                repliedSpan,
                repliedNameStartIndex, // Span 的起始位置
                repliedNameStartIndex + commentedNickname.length, // Span 的结束位置
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }

        // The movement method lets the spans receive taps; clickable and long-clickable are
        // switched off afterwards because setMovementMethod turns them on for a TextView.
        textView.setContent(true, spannable)
        textView.setText(spannable)
        textView.setMovementMethod(LinkMovementHelper.getInstance())
        textView.setClickable(false)
        textView.setLongClickable(false)

        val viewAllLayout = holder.getView<ViewGroup>(R.id.view_all_layout)

        // 显示"查看全部回复"逻辑
        if (isLastItem(item) && mTotalReplyCount > 1) {
            val itemCount: Int = getDefItemCount()
            if (itemCount == 1) {
                val text = context.getString(R.string.view_all_reply)
                val viewAllText = String.format(text, mTotalReplyCount)
                holder.setText(R.id.tv_view_all, viewAllText)
                viewAllLayout.visibility = View.VISIBLE
            } else if (itemCount >= 2 && itemCount < mTotalReplyCount) {
                holder.setText(R.id.tv_view_all, context.getString(R.string.view_more_reply))
                viewAllLayout.visibility = View.VISIBLE
            } else {
                viewAllLayout.visibility = View.GONE
            }
        } else {
            viewAllLayout.visibility = View.GONE
        }
    }

    /**
     * Compares the item's index in data with the last index, so only the final row qualifies.
     */
    private fun isLastItem(item: CommentInfoItemBean): Boolean {
        return getItemPosition(item) == data.size - 1
    }
}
