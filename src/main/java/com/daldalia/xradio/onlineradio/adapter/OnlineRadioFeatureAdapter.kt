/*
 * Binds featured live streams with a rounded poster, a title, tags and a play state. It works like
 * the favourite list's rows but has no loading view, no paging and no like icon. Taps on the title
 * and the tags are registered as child clicks. The playing look needs item.isPlaying together with
 * the player playing or preparing. Otherwise the stop icon is shown, plus the play count when it
 * is above zero.
 */
package com.daldalia.xradio.onlineradio.adapter

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.utils.ImageLoader
import com.transsion.bean.LiveStreamInfo
import com.transsion.bean.OnlineFmTagInfo
import unnamed.DeviceUtils

class OnlineRadioFeatureAdapter(layoutResId: Int) :
    BaseQuickAdapter<LiveStreamInfo, BaseViewHolder>(layoutResId, null) {

    private val playManager by lazy { PlayManager.getInstance(context) }

    init {
        //添加子项点击事件
        addChildClickViewIds(R.id.tv_title)
        // Both text views are registered, so the host receives a child click whether the title or
        // the tags are tapped.
        addChildClickViewIds(R.id.tv_tags)
    }

    override fun convert(holder: BaseViewHolder, item: LiveStreamInfo) {
        holder.setText(R.id.tv_title, item.title)
        //设置海报图片
        ImageLoader.loadRoundImage(
            context,
            holder.getView(R.id.iv_feature_img),
            item.resourceImgUrl,
            12
        )
        // An item flagged isPlaying while the player is neither playing nor preparing falls into
        // the idle branch below.
        if (item.isPlaying && (playManager.isPlaying() || playManager.isPreparing())) {
            holder.getView<View>(R.id.black_view).visibility = View.VISIBLE
            holder.getView<android.view.View>(R.id.ll_play_count).visibility =
                View.GONE
            holder.getView<ImageView>(R.id.iv_play_status)
                .setImageResource(R.drawable.ic_status_play_orange_1)
            holder.getView<TextView>(R.id.tv_title)
                .setTextColor(context.getColor(R.color.c_FF9800))
            holder.getView<TextView>(R.id.tv_tags)
                .setTextColor(context.getColor(R.color.c_FF9800))
        } else {
            holder.getView<View>(R.id.black_view).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_play_status)
                .setImageResource(R.drawable.ic_status_stop_1)
            // The count row is shown only for counts above zero. It is set in both branches so a
            // recycled row does not keep the previous item's count.
            if (item.playCount > 0) {
                holder.getView<android.view.View>(R.id.ll_play_count).visibility =
                    View.VISIBLE
                holder.setText(R.id.tv_play_count, DeviceUtils.formatPlayCount(item.playCount))
            } else {
                holder.getView<android.view.View>(R.id.ll_play_count).visibility =
                    View.GONE
            }
            holder.getView<TextView>(R.id.tv_title)
                .setTextColor(context.getColor(R.color.os_text_primary_color))
            holder.getView<TextView>(R.id.tv_tags)
                .setTextColor(context.getColor(R.color.os_text_tertiary_color))
        }
        // The tags are filled in after the state colours are applied. Only the text changes here,
        // so the colour chosen above stays.
        holder.setText(R.id.tv_tags, "")
        val tags = item.tags
        tags?.let {
            val stringBuilder = SpannableStringBuilder()
            // The first four entries are examined and empty titles are skipped. For example,
            // "News", "Talk", null, "Sport", "Music" yields "News | Talk | Sport ", with the
            // trailing space always added.
            for (i in tags.indices) {
                if (i >= 4) {
                    break
                }
                val entity: OnlineFmTagInfo = tags[i]
                if (entity.title.isNullOrEmpty()) {
                    continue
                }
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(" | ")
                }
                stringBuilder.append(entity.title)
            }
            stringBuilder.append(" ")
            holder.setText(R.id.tv_tags, stringBuilder)
        }
    }

    companion object
}
