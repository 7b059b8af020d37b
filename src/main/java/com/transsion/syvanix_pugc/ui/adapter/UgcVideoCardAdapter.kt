/*
 * Binds short video records to cards showing the cover with a skeleton and thumbnail, title,
 * duration, corner label and an info line. The info line joins the view count, a divider icon and
 * a relative release age. A selected video's title gets a three-color gradient and any other gets
 * a flat color. The adapter also builds load-more and drag helpers around itself.
 */
package com.transsion.syvanix_pugc.ui.adapter

import adaptermodule.AdapterModule
import adaptermodule.ExposureListener
import adaptermodule.LoadMoreController
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.ImageView
import android.widget.TextView
import baseadapter.ItemAdapter
import com.chad.library.adapter.base.module.BaseDraggableModule
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.syvanix.R
import com.transsion.syvanix_pugc.SyvanixModel
import com.transsion.syvanix_pugc.base.widget.SyvaNixGradientTextView
import compat.ColorResolver
import formatting.formatCount
import image.ImageConfig
import java.text.SimpleDateFormat
import java.util.Locale

class UgcVideoCardAdapter(layoutResId: Int, data: MutableList<Any>?): ItemAdapter(layoutResId, data), ExposureListener, AdapterModule, UpFetchModule {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val video = item as SyvanixModel.UGCVideo
        val context = this.context

        ImageConfig.helper.showSkeletonWithText(context, holder.getView<ImageView>(R.id.iv_cover), video.cover?.url.orEmpty(),
            thumbnailUrl = video.cover?.thumbnail.orEmpty()
        )

        // epTitle is used unless it is null, empty or whitespace-only; otherwise the plain title
        // is used, which may itself be null.
        holder.getView<TextView>(R.id.tv_title).text = video.epTitle.takeIf { !it.isNullOrBlank() } ?: video.title

        // The duration is treated as seconds, so 125 becomes 2 and 5 and shows as 02:05; a null
        // duration passes null text.
        holder.setText(R.id.tv_duration, video.duration?.let { elapsedSec ->
            val min = elapsedSec / 60
            val sec = elapsedSec % 60
            String.format("%02d:%02d", min, sec)
        })
        holder.setText(R.id.tv_language, video.corner)
        val text = SpannableStringBuilder().apply {
            // With no watch count the text begins with a space before "views".
            append("${video.watchNum?.let { formatCount(it) }.orEmpty()} views")
            // The one-character object replacement placeholder is what the ImageSpan below covers,
            // from length - 1 to length.
            append("\uFFFC")
            // ALIGN_CENTER for ImageSpan exists only from API 29, so older releases fall back to
            // baseline alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setSpan(ImageSpan(context, R.mipmap.short_tv_ic_split, ImageSpan.ALIGN_CENTER), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                setSpan(ImageSpan(context, R.mipmap.short_tv_ic_split, ImageSpan.ALIGN_BASELINE), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            val releaseDate = video.releaseDate
            val displayTime = releaseDate?.let { dateStr ->
                val timestamp = when {
                    // An all-digit value is an epoch time, and values below 10^12 count as
                    // seconds: 1700000000 becomes 1700000000000 ms. Too many digits fail
                    // toLongOrNull, and then no age is shown.
                    Regex("^\\d+$").matches(dateStr) -> { // 全数字：时间戳
                        val ts = dateStr.toLongOrNull() ?: return@let null
                        if (ts < 1000000000000L) ts * 1000 else ts
                    }
                    Regex("^\\d{4}-\\d{2}-\\d{2}$").matches(dateStr) -> { // yyyy-MM-dd 格式
                        // The date is read as midnight in the default time zone.
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateStr)?.time ?: return@let null
                    }
                    else -> return@let null
                }
                val now = System.currentTimeMillis()
                // Taking the absolute value makes a future date read like a past one the same
                // distance away.
                val diff = Math.abs(now - timestamp) // 防止未来时间
                // Integer division floors each count: 5.5 hours gives "5 hours ago", 20 days gives
                // "2 weeks ago", 90 days gives "3 months ago" and 800 days gives "2 years ago".
                when {
                    diff < 60 * 1000 -> "Just now"
                    diff < 2 * 60 * 1000 -> "< 1 minute"
                    diff < 60 * 60 * 1000 -> "< 1 hour"
                    diff < 2 * 60 * 60 * 1000 -> "1 hour ago"
                    diff < 24 * 60 * 60 * 1000 -> "${diff / (60 * 60 * 1000)} hours ago"
                    diff < 2 * 24 * 60 * 60 * 1000 -> "1 day ago"
                    diff < 7 * 24 * 60 * 60 * 1000 -> "${diff / (24 * 60 * 60 * 1000)} days ago"
                    diff < 14 * 24 * 60 * 60 * 1000 -> "1 week ago"
                    // From here on the limits use Long literals, because 30 days in ms
                    // (2,592,000,000) is beyond Int range.
                    diff < 30 * 24 * 60 * 60 * 1000L -> "${diff / (7 * 24 * 60 * 60 * 1000)} weeks ago"
                    diff < 60 * 24 * 60 * 60 * 1000L -> "1 month ago"
                    diff < 365 * 24 * 60 * 60 * 1000L -> "${diff / (30 * 24 * 60 * 60 * 1000L)} months ago"
                    diff < 2 * 365 * 24 * 60 * 60 * 1000L -> "1 year ago"
                    else -> "${diff / (365 * 24 * 60 * 60 * 1000L)} years ago"
                }
            }

            // An absent or unreadable date adds nothing, so the divider icon ends the line.
            append(displayTime.orEmpty())
        }
        holder.setText(R.id.tv_info, text)
        // The corner marker shows only when the corner text is non-empty.
        holder.setVisible(R.id.v_corner, !video.corner.isNullOrEmpty())

        // This is the same view as tv_title above, so the layout must declare it as the gradient
        // text view.
        val tvTitle = holder.getView<SyvaNixGradientTextView>(R.id.tv_title)
        if (video.isSelected) {
            tvTitle.setGradientColors(
                ColorResolver.getColor(context, R.color.short_tv_main_gradient_start),
                ColorResolver.getColor(context, R.color.short_tv_main_gradient_center),
                ColorResolver.getColor(context, R.color.short_tv_main_gradient_end))
        } else {
            // Both branches set colors because holders are recycled. Here all three stops are the
            // same color, which gives a flat title.
            tvTitle.setGradientColors(
                ColorResolver.getColor(context, R.color.short_tv_white_80),
                ColorResolver.getColor(context, R.color.short_tv_white_80),
                ColorResolver.getColor(context, R.color.short_tv_white_80))
        }
    }

    /**
     * Each call builds a new controller for the given adapter, and nothing is cached here.
     */
    override fun getLoadMoreModule(baseQuickAdapter: ItemAdapter): LoadMoreController {
        return LoadMoreController(baseQuickAdapter)
    }

    override fun getDraggableModule(baseQuickAdapter: ItemAdapter): BaseDraggableModule {
        return BaseDraggableModule(baseQuickAdapter)
    }
}
