/*
 * Binds message-center entries into three row layouts picked by itemType: 1 is album, 2 is audio
 * and 4 is comment. A second code, moduleType 5, 6 or 7, picks the headline string and which of
 * the comment text, delete, comment and like views are shown. A full bind runs convert, then
 * convertAlbum, convertAudio or convertComment. Each of these styles the user name through
 * setClickableUsername, formats the time with formatTime, loads images with Glide, dims content
 * when getOnlineFlag() is not 1, and ends in updateActionVisibility. Partial updates arrive as Int
 * payloads and redraw only the play icon or the like icon. Rows are recycled, so the online and
 * offline branches each set alpha and visibility explicitly.
 */
package com.daldalia.xradio.libray.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextPaint
import android.text.format.Formatter
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.libray.bean.MessageCenterBean
import com.daldalia.xradio.shows.TailTextView
import com.daldalia.xradio.utils.ImageLoader
import unnamed.DateFormatter
import unnamed.DeviceUtils
import java.util.Calendar
import java.util.Date

class MessageCenterAdapter :
    BaseMultiItemQuickAdapter<MessageCenterBean, BaseViewHolder>(), LoadMoreModule {
    /**
     * Registers the layout for each itemType and the child view ids whose clicks go to the
     * adapter's child click listener; only itemTypes 1, 2 and 4 get a layout here.
     */
    init {
        addItemType(1, R.layout.item_message_album)
        addItemType(2, R.layout.item_message_audio)
        addItemType(4, R.layout.item_message_comment)
        addChildClickViewIds(R.id.iv_delete)
        addChildClickViewIds(R.id.album_content_layout)
        addChildClickViewIds(R.id.audio_content_layout)
        addChildClickViewIds(R.id.iv_comment)
        addChildClickViewIds(R.id.iv_like)
        addChildClickViewIds(R.id.user_image)
        addChildClickViewIds(R.id.user_name)
    }

    /**
     * Dispatches a full bind by itemType; any other type binds nothing.
     */
    override fun convert(holder: BaseViewHolder, item: MessageCenterBean) {
        when (item.itemType) {
            1 -> {
                convertAlbum(holder, item)
            }
            2 -> {
                convertAudio(holder, item)
            }
            4 -> {
                convertComment(holder, item)
            }
            else -> {
            }
        }
    }

    /**
     * An empty payload list means a full rebind. Otherwise each payload must be an Int, because
     * the cast throws for anything else. Payload 1 refreshes only the play icon, 2 refreshes only
     * the like icon, and other numbers are ignored.
     */
    override fun convert(holder: BaseViewHolder, item: MessageCenterBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            for (payload in payloads) {
                when (payload as Int) {
                    1 -> updatePlayIcon(holder, item)
                    2 -> updateLikeIcon(holder, item)
                }
            }
        }
    }

    /**
     * Turns an epoch-millisecond time into relative text, checked in order: within a minute,
     * within an hour, then by the gap in calendar days in the default time zone. For example,
     * 150000 ms ago gives min_ago with 2, because the division truncates. A time 3 hours ago that
     * is still today gets the hour format, not a day count. A future time has a negative interval,
     * so it shows just_now.
     */
    fun formatTime(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)

        val now = System.currentTimeMillis()
        val nowCalendar = Calendar.getInstance()
        nowCalendar.time = Date(now)

        val interval = now - time
        // Calendar days between the two times, -1 when they fall in years that are not adjacent
        val intervalDay = if (calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)) {
            nowCalendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)
        } else if (calendar.get(Calendar.YEAR) + 1 == nowCalendar.get(Calendar.YEAR)) {
            // Adds the rest of last year to today's day number. For example, the last day of a
            // 365-day year (day 365) seen on day 2 of the next year gives 2 + 365 - 365 = 2.
            nowCalendar.get(Calendar.DAY_OF_YEAR) +
                calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR)
        } else {
            -1
        }

        return when {
            interval <= 60000L -> {
                context.getString(R.string.just_now)
            }
            interval <= 3600000L -> {
                String.format(context.getString(R.string.min_ago), interval / 60000L)
            }
            intervalDay == 0 -> {
                DateFormatter.formatHourDate(time)
            }
            intervalDay == 1 -> {
                context.getString(R.string.yesterday)
            }
            intervalDay in 2..4 -> {
                // Shows the calendar-day gap, e.g. 4 days back shows 4.
                String.format(context.getString(R.string.days_ago), intervalDay)
            }
            // Five or more days back in the same year. Anything older, including five or more days
            // back across a year boundary, falls to the other-year format.
            calendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) -> {
                DateFormatter.formatThisYear(time)
            }
            else -> {
                DateFormatter.formatOtherYear(time)
            }
        }
    }

    /**
     * Fills the string template with the user name and styles the name with no underline, the
     * primary text colour and a medium sans-serif face. The span's onClick is empty, so the span
     * only changes how the name is drawn. A null name fills the template with an empty string and
     * sets it unstyled.
     */
    fun setClickableUsername(view: TextView, username: String?, @StringRes stringId: Int) {
        if (username == null) {
            view.text = String.format(context.getString(stringId), "")
            return
        }
        val string = String.format(context.getString(stringId), username)

        val style = SpannableString(string)
        // indexOf finds the first match, so if the template's own words contain the name, that
        // earlier text is the part that gets styled.
        val index = style.indexOf(username)
        if (index >= 0) {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {}
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = context.getColor(R.color.os_text_primary_color)
                    ds.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }
            }
            style.setSpan(clickableSpan, index, index + username.length, SpannableString.SPAN_INCLUSIVE_INCLUSIVE)
            view.text = style
        }
    }

    /**
     * Binds an album row. moduleType 5 shows only the headline. Types 6 and 7 also fill the
     * comment text, and 6 also refreshes the like icon. Then the time, the item count, a
     * circle-cropped avatar and the album cover are set; both images use a placeholder chosen by
     * dark mode.
     */
    fun convertAlbum(holder: BaseViewHolder, item: MessageCenterBean) {
        val itemType = item.moduleType
        val userView = holder.getView<TextView>(R.id.user_name)
        when (itemType) {
            5 -> {
                setClickableUsername(userView, item.user_name, R.string.liked_your_album)
            }
            6 -> {
                setClickableUsername(userView, item.user_name, R.string.left_comment)
                holder.getView<TailTextView>(R.id.tv_comment_content).text = item.comment_content
                updateLikeIcon(holder, item)
            }
            7 -> {
                setClickableUsername(userView, item.user_name, R.string.left_comment)
                holder.getView<TailTextView>(R.id.tv_comment_content).text = item.comment_content
            }
        }

        holder.setText(R.id.tv_time, formatTime(item.create_time))
        holder.setText(R.id.tv_album_content_count, item.album_count.toString())
        Glide.with(context).asBitmap().circleCrop()
            .load(item.user_cover)
            .placeholder(
                if (DeviceUtils.isDarkMode(context))
                    R.drawable.ic_img_portrait_default_dark_2
                else
                    R.drawable.ic_img_portrait_default_lightmode
            ).into(holder.getView<ImageView>(R.id.user_image))

        holder.setText(R.id.album_name, item.album_title)
        Glide.with(context).load(item.album_img)
            .apply(ImageLoader.getImageOptions())
            .placeholder(
                if (DeviceUtils.isDarkMode(context))
                    R.drawable.place_holder_home_dark
                else
                    R.drawable.place_holder_home
            ).into(holder.getView<ImageView>(R.id.album_image))

        val albumName = holder.getView<TextView>(R.id.album_name)
        val albumImage = holder.getView<ImageView>(R.id.album_image)
        val albumCountIcon = holder.getView<ImageView>(R.id.iv_album_content_count)
        val albumCountText = holder.getView<TextView>(R.id.tv_album_content_count)
        val offLineTag = holder.getView<TextView>(R.id.tv_offline_tag)

        // Any flag other than 1 counts as offline: the name and cover drop to 40% opacity and the
        // offline tag shows. The online branch restores them, which a recycled row needs.
        if(item.getOnlineFlag() == 1) {
            albumName.alpha = 1f
            albumImage.alpha = 1f
            albumCountIcon.alpha = 1f
            albumCountText.alpha = 1f
            offLineTag.visibility = View.GONE
        } else {
            albumName.alpha = 0.4f
            albumImage.alpha = 0.4f
            albumCountIcon.alpha = 1f
            albumCountText.alpha = 1f
            offLineTag.visibility = View.VISIBLE
        }
        updateActionVisibility(item, holder, itemType)
    }

    /**
     * Binds an audio row in the same order as an album row, with liked_your_episode for moduleType
     * 5, plus the play icon, the duration and the file size.
     */
    fun convertAudio(holder: BaseViewHolder, item: MessageCenterBean) {
        val itemType = item.moduleType
        val userView = holder.getView<TextView>(R.id.user_name)
        // Uses the same method as payload 1, so a full bind and a partial refresh draw the same
        // icon.
        updatePlayIcon(holder, item)
        when (itemType) {
            5 -> {
                setClickableUsername(userView, item.user_name, R.string.liked_your_episode)
            }
            6 -> {
                setClickableUsername(userView, item.user_name, R.string.left_comment)
                holder.setText(R.id.tv_comment_content, item.comment_content)
                updateLikeIcon(holder, item)
            }
            7 -> {
                setClickableUsername(userView, item.user_name, R.string.left_comment)
                holder.setText(R.id.tv_comment_content, item.comment_content)
            }
        }
        holder.setText(R.id.tv_time, formatTime(item.create_time))

        holder.setText(R.id.tv_audio_duration, DateFormatter.formatDuration(item.sound_duration))
        // formatFileSize turns the byte count into a size string with units for the context's
        // locale.
        holder.setText(R.id.size_audio_info, Formatter.formatFileSize(context, item.sound_size))
        Glide.with(context).asBitmap().circleCrop()
            .load(item.user_cover)
            .placeholder(
                if (DeviceUtils.isDarkMode(context))
                    R.drawable.ic_img_portrait_default_dark_2
                else
                    R.drawable.ic_img_portrait_default_lightmode
            ).into(holder.getView<ImageView>(R.id.user_image))

        holder.setText(R.id.audio_name, item.sound_title)
        Glide.with(context).load(item.sound_img)
            .apply(ImageLoader.getImageOptions())
            .placeholder(
                if (DeviceUtils.isDarkMode(context))
                    R.drawable.place_holder_home_dark
                else
                    R.drawable.place_holder_home
            ).into(holder.getView<ImageView>(R.id.audio_image))

        val audioName = holder.getView<TextView>(R.id.audio_name)
        val audioImage = holder.getView<ViewGroup>(R.id.ll_image)
        val durationIcon = holder.getView<ImageView>(R.id.iv_audio_duration)
        val durationText = holder.getView<TextView>(R.id.tv_audio_duration)
        val sizeIcon = holder.getView<ImageView>(R.id.iv_size_audio_info)
        val sizeText = holder.getView<TextView>(R.id.size_audio_info)
        val offLineTag = holder.getView<TextView>(R.id.tv_offline_tag)

        // When offline, the image group, title, duration and size all drop to 40% and the offline
        // tag shows. When online, every one of them goes back to full opacity.
        if(item.getOnlineFlag() == 1) {
            audioName.alpha = 1f
            audioImage.alpha = 1f
            durationIcon.alpha = 1f
            durationText.alpha = 1f
            sizeIcon.alpha = 1f
            sizeText.alpha = 1f
            offLineTag.visibility = View.GONE
        } else {
            audioName.alpha = 0.4f
            audioImage.alpha = 0.4f
            durationIcon.alpha = 0.4f
            durationText.alpha = 0.4f
            sizeIcon.alpha = 0.4f
            sizeText.alpha = 0.4f
            offLineTag.visibility = View.VISIBLE
        }

        updateActionVisibility(item, holder, itemType)
    }

    /**
     * Binds a row about a comment. moduleType 5 uses liked_your_comment, while 6 and 7 use
     * reply_to_you and show the new comment text. tv_comment quotes the earlier comment as
     * name:comment, so user A with comment Hi shows A:Hi. Only tv_comment dims when the item is
     * offline.
     */
    fun convertComment(holder: BaseViewHolder, item: MessageCenterBean) {
        val itemType = item.moduleType
        val userView = holder.getView<TextView>(R.id.user_name)
        when (itemType) {
            5 -> {
                setClickableUsername(userView, item.user_name, R.string.liked_your_comment)
            }
            6 -> {
                setClickableUsername(userView, item.user_name, R.string.reply_to_you)
                holder.setText(R.id.tv_comment_content, item.comment_content)
                updateLikeIcon(holder, item)
            }
            7 -> {
                setClickableUsername(userView, item.user_name, R.string.reply_to_you)
                holder.setText(R.id.tv_comment_content, item.comment_content)
            }
        }
        holder.setText(R.id.tv_time, formatTime(item.create_time))

        holder.setText(R.id.tv_comment, item.commented_user_name + ":" + item.commented_comment)
        Glide.with(context).asBitmap().circleCrop()
            .load(item.user_cover)
            .placeholder(
                if (DeviceUtils.isDarkMode(context))
                    R.drawable.ic_img_portrait_default_dark_2
                else
                    R.drawable.ic_img_portrait_default_lightmode
            ).into(holder.getView<ImageView>(R.id.user_image))
        val commentContent = holder.getView<TextView>(R.id.tv_comment)
        if(item.getOnlineFlag() == 1) {
            commentContent.alpha = 1f
        } else {
            commentContent.alpha = 0.4f
        }
        updateActionVisibility(item, holder, itemType)
    }

    /**
     * Chooses the pressed or plain like drawable from isLike(). It runs on a full bind for
     * moduleType 6 and on payload 2.
     */
    fun updateLikeIcon(holder: BaseViewHolder, item: MessageCenterBean) {
        if (item.isLike()) {
            holder.getView<ImageView>(R.id.iv_like)
                .setImageResource(R.drawable.ic_icon_like_pressed)
        } else {
            holder.getView<ImageView>(R.id.iv_like)
                .setImageResource(R.drawable.ic_icon_like)
        }
    }

    /**
     * Chooses the orange play drawable while isPlaying is true and the stop drawable otherwise. It
     * runs on every audio bind and on payload 1.
     */
    fun updatePlayIcon(holder: BaseViewHolder, item: MessageCenterBean) {
        if (item.isPlaying) {
            holder.getView<ImageView>(R.id.audio_play_image)
                .setImageResource(R.drawable.ic_status_play_orange_1)
        } else {
            holder.getView<ImageView>(R.id.audio_play_image)
                .setImageResource(R.drawable.ic_status_stop_1)
        }
    }

    /**
     * Shows or hides the comment text and the delete, comment and like actions for the module type.
     */
    fun updateActionVisibility(
        item: MessageCenterBean,
        holder: BaseViewHolder,
        itemType: Int
    ) {
        // Each of 5, 6 and 7 sets all four views, so a recycled row keeps none of its old state;
        // any other moduleType leaves them as they were. Type 6 shows comment and like only when
        // online, and type 7 shows only delete.
        when (itemType) {
            5 -> {
                holder.getView<TextView>(R.id.tv_comment_content).visibility = View.GONE
                holder.getView<ImageView>(R.id.iv_delete).visibility = View.GONE
                holder.getView<ImageView>(R.id.iv_comment).visibility = View.GONE
                holder.getView<ImageView>(R.id.iv_like).visibility = View.GONE
            }
            6 -> {
                holder.getView<TextView>(R.id.tv_comment_content).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_delete).visibility = View.GONE
                if(item.getOnlineFlag() == 1) {
                    holder.getView<ImageView>(R.id.iv_comment).visibility = View.VISIBLE
                    holder.getView<ImageView>(R.id.iv_like).visibility = View.VISIBLE
                } else {
                    holder.getView<ImageView>(R.id.iv_comment).visibility = View.GONE
                    holder.getView<ImageView>(R.id.iv_like).visibility = View.GONE
                }
            }
            7 -> {
                holder.getView<TextView>(R.id.tv_comment_content).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_delete).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_comment).visibility = View.GONE
                holder.getView<ImageView>(R.id.iv_like).visibility = View.GONE
            }
        }
    }

    companion object
}
