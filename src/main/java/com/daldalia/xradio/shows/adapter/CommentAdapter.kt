/*
 * Renders the top-level comment list, binding each row's feature tag, text, time, name, like
 * state, avatar, divider and a nested list of replies. Taps on registered row views reach the host
 * as child clicks, while reply, view-all and user-name taps are forwarded through the
 * ReplyClickListener passed in. The payload overload refreshes only the like state or only the
 * replies of a row. The divider depends on totalCount, which is set and adjusted from outside
 * rather than read from the data.
 */
package com.daldalia.xradio.shows.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.bean.CommentInfoItemBean
import com.daldalia.xradio.shows.TailTextView
import com.daldalia.xradio.views.rvloademptyerrorview.FMBaseQuickAdapter
import com.daldalia.xradio.views.rvloademptyerrorview.RvEmptyView
import com.daldalia.xradio.views.rvloademptyerrorview.RvLoadingView
import unnamed.ClickUtils
import unnamed.DateFormatter
import unnamed.DeviceUtils

class CommentAdapter(
    layoutId: Int,
    context: Context,
    private val mOnViewAllReplyClickListener: ReplyClickListener,
) :
    FMBaseQuickAdapter<CommentInfoItemBean, BaseViewHolder>(
        layoutId,
        RvLoadingView(context, R.layout.layout_skeleton_screen_album_comment, 1),
        RvEmptyView(context, R.layout.view_rv_empty_comment),
    ), LoadMoreModule {
    /**
     * Used only by the divider rule in convert and never derived from data, so it stays 0 until
     * the host sets it, and at 0 every row hides its divider.
     */
    var totalCount = 0

    init {
        // Registers these views so the base adapter reports taps on them to the host's item-child
        // click listener; nested replies register their own ids in CommentChildAdapter.
        addChildClickViewIds(R.id.ll_like)
        addChildClickViewIds(R.id.iv_photo)
        addChildClickViewIds(R.id.tv_name)
        addChildClickViewIds(R.id.tv_time)
        addChildClickViewIds(R.id.tv_parent_comment)
    }

    override fun convert(holder: BaseViewHolder, item: CommentInfoItemBean) { // 精选标签
        // Only fineStatus 1 shows the tag; every other value hides it, so both states are written
        // on each bind.
        if (item.fineStatus == 1) {
            holder.getView<TextView>(R.id.tv_feature).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_feature).visibility = View.GONE
        }

        holder.getView<TailTextView>(R.id.tv_parent_comment).text = item.commentContent

        holder.setText(R.id.tv_time, DateFormatter.formatTime(item.createTime))
        holder.setText(R.id.tv_name, item.nickName)

        bindLikeState(holder, item)

        // A null or empty avatar URL uses a nickname-based drawable; otherwise Glide loads a
        // circle-cropped bitmap and shows a theme-dependent placeholder while it loads.
        if (TextUtils.isEmpty(item.avatar)) {
            val defaultAvatar: Int = getDefaultAvatarRes(item.nickName)
            holder.getView<ImageView>(R.id.iv_photo).setImageResource(defaultAvatar)
        } else {
            val placeholderResId = if (DeviceUtils.isDarkMode(context)) {
                R.drawable.ic_img_portrait_default_dark_2
            } else {
                R.drawable.ic_img_portrait_default_lightmode
            }
            Glide.with(context).asBitmap().circleCrop()
                .load(item.avatar)
                .placeholder(placeholderResId)
                .into(holder.getView<ImageView>(R.id.iv_photo))
        }


        // 只有前totalCount-1条显示分割线
        if (getItemPosition(item) >= totalCount - 1) {
            holder.getView<View>(R.id.view_line).setVisibility(View.GONE)
        } else {
            holder.getView<View>(R.id.view_line).setVisibility(View.VISIBLE)
        }

        bindReplies(holder, item)
    }

    /**
     * 根据昵称获取默认头像
     * 可以根据昵称的哈希值来选择不同的默认头像
     * @param nickName 用户昵称
     * @return 头像资源ID
     */
    fun getDefaultAvatarRes(nickName: String?): Int {
        if (nickName == null) return if (DeviceUtils.isDarkMode(context)) {
            R.drawable.ic_img_portrait_default_darkmode
        } else {
            R.drawable.ic_img_portrait_default_lightmode
        }

        // 使用昵称的哈希值来选择头像，确保同一个昵称总是使用相同的头像
        val hash = Math.abs(nickName.hashCode())
        return when (hash % 7) { // 7种不同的默认头像
            0 -> if (DeviceUtils.isDarkMode(context)) {
                R.drawable.ic_img_news_portrait_01_dark
            } else {
                R.drawable.ic_img_news_portrait_01_light
            }

            1 -> if (DeviceUtils.isDarkMode(context)) {
                R.drawable.ic_img_news_portrait_02_dark
            } else {
                R.drawable.ic_img_news_portrait_02_light
            }

            2 -> if (DeviceUtils.isDarkMode(context)) {
                R.drawable.ic_img_news_portrait_03_dark
            } else {
                R.drawable.ic_img_news_portrait_03_light
            }

            3 -> if (DeviceUtils.isDarkMode(context)) {
                R.drawable.ic_img_news_portrait_04_dark
            } else {
                R.drawable.ic_img_news_portrait_04_light
            }

            4 -> if (DeviceUtils.isDarkMode(context)) {
                R.drawable.ic_img_news_portrait_05_dark
            } else {
                R.drawable.ic_img_news_portrait_05_light
            }

            5 -> if (DeviceUtils.isDarkMode(context)) {
                R.drawable.ic_img_news_portrait_06_dark
            } else {
                R.drawable.ic_img_news_portrait_06_light
            }

            6 -> if (DeviceUtils.isDarkMode(context)) {
                R.drawable.ic_img_news_portrait_07_dark
            } else {
                R.drawable.ic_img_news_portrait_07_light
            }

            else -> if (DeviceUtils.isDarkMode(context)) {
                R.drawable.ic_img_portrait_default_darkmode
            } else {
                R.drawable.ic_img_portrait_default_lightmode
            }
        }
    }


    /**
     * With no payloads this falls back to the full convert. Otherwise each payload must be an Int
     * and is matched against CHANGE_LIKE or CHANGE_REPLY, so a notify carrying both refreshes both
     * parts, and any other Int changes nothing.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: CommentInfoItemBean,
        payloads: List<Any>,
    ) {
        super.convert(holder, item, payloads)

        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            for (type in payloads) {
                if (type as Int == CHANGE_LIKE) {
                    // 只更新点赞状态
                    bindLikeState(holder, item)
                } else if (type == CHANGE_REPLY) {
                    // 只更新回复列表
                    bindReplies(holder, item)
                }
            }
        }
    }

    /**
     * Writes thumbsUp as the count text, then sets the icon and count colour together, so a liked
     * row shows the pressed icon in c_FF8900 and an unliked row fully reverts.
     */
    private fun bindLikeState(holder: BaseViewHolder, commentInfoItemBean: CommentInfoItemBean) {
        holder.setText(R.id.tv_like_count, commentInfoItemBean.thumbsUp.toString() + "")

        if (commentInfoItemBean.isLike) {
            holder.getView<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_icon_like_pressed)
            holder.getView<TextView>(R.id.tv_like_count)
                .setTextColor(context.getColor(R.color.c_FF8900))
        } else {
            holder.getView<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_icon_like)
            holder.getView<TextView>(R.id.tv_like_count)
                .setTextColor(context.getColor(R.color.os_text_primary_color))
        }
    }

    /**
     * Hides the nested list when there are no replies; otherwise installs a new layout manager and
     * a new CommentChildAdapter on every bind, passing subCommentCount so the child can decide
     * whether to offer view-all.
     */
    private fun bindReplies(holder: BaseViewHolder, item: CommentInfoItemBean) {
        val childrenRv = holder.getView<RecyclerView>(R.id.child_recycler_view)
        val subCommentCount = item.subCommentCount
        val childrenList = item.replyList

        if (childrenList == null || childrenList.isEmpty()) {
            childrenRv.visibility = View.GONE
        } else {
            childrenRv.visibility = View.VISIBLE
            // Vertical scrolling is disabled so the nested list lays out all its rows and the
            // outer list does the scrolling.
            childrenRv.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }

            val adapter = CommentChildAdapter(
                R.layout.comment_second_layout,
                subCommentCount,
                item,
                object : CommentChildAdapter.UserNameClickListener {
                    override fun onUserNameClick(openId: String?) {
                        mOnViewAllReplyClickListener.onUserNameClick(openId)
                    }
                },
            )
            childrenRv.adapter = adapter
            adapter.setList(childrenList)
            // Reply text taps pass the tapped reply with its parent; view-all taps pass only the
            // parent and are dropped when ClickUtils reports a fast repeat click.
            adapter.setOnItemChildClickListener { _, childView, position ->
                val id: Int = childView.id
                when (id) {
                    R.id.tv_child_comment -> {
                        mOnViewAllReplyClickListener.onReplyClick(
                            adapter.data[position],
                            item,
                        )
                    }

                    R.id.view_all_layout -> {
                        // 处理查看全部回复点击
                        if (ClickUtils.isFastClick()) return@setOnItemChildClickListener
                        mOnViewAllReplyClickListener.onViewAllRepliesClick(item)
                    }
                }
            }
        }
    }

    /**
     * Moves totalCount by one for an added or removed comment; no row is rebound here, so dividers
     * change only on the next bind.
     */
    fun adjustTotalCount(add: Boolean) {
        if (add) {
            totalCount++
        } else {
            totalCount--
        }
    }


    /**
     * Implemented by the host to handle a tapped reply, opening all replies of a comment, and a
     * tapped user name inside a reply.
     */
    interface ReplyClickListener {
        fun onReplyClick(
            commentInfoItemBean: CommentInfoItemBean?,
            parentItem: CommentInfoItemBean?,
        )

        fun onViewAllRepliesClick(commentInfoItemBean: CommentInfoItemBean?)
        fun onUserNameClick(openId: String?)
    }

    /**
     * Payload codes read by the partial convert overload when an item change is notified.
     */
    companion object {
        private const val CHANGE_LIKE: Int = 1
        private const val CHANGE_REPLY: Int = 2
    }
}
