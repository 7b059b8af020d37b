/*
 * Binds history entries to rows: live entries show their own image and station name, others a
 * fixed cover with an FM title and station labels. Entries flagged as shows also get a
 * remaining-time line, and every bind reports the row to analytics as a shows, online or local
 * history item.
 */
package com.daldalia.xradio.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.R
import com.daldalia.xradio.bean.ABAlbumBean
import com.daldalia.xradio.utils.GlideRoundTransform
import com.daldalia.xradio.utils.ImageLoader
import com.transsion.bean.LiveStreamInfo
import unnamed.AnalyticsManager

class HomeHistoryAdapter : BaseQuickAdapter<LiveStreamInfo, BaseViewHolder>(
    R.layout.layout_home_history_view
) {

    override fun convert(helper: BaseViewHolder, item: LiveStreamInfo) {

        val live = item.isLive

        if (live) {
            // Live entries prefer resourceImgUrl and fall back to albumUrl when it is null or
            // empty; their station labels are hidden.
            Glide.with(context).load(if (TextUtils.isEmpty(item.resourceImgUrl)) item.albumUrl else item.resourceImgUrl)
                .apply(ImageLoader.createRoundCorner(context, 8, GlideRoundTransform.CornerType.LEFT))
                .into(helper.getView<ImageView>(R.id.iv_album))
            helper.setText(R.id.tv_title, item.stationName)

            helper.getView<TextView>(R.id.tv_station).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_station_unit).visibility = View.GONE
        } else {
            Glide.with(context).load(R.drawable.img_radio_cover_blue)
                .apply(ImageLoader.createRoundCorner(context, 8, GlideRoundTransform.CornerType.LEFT))
                .into(helper.getView<ImageView>(R.id.iv_album))
            helper.getView<TextView>(R.id.tv_title).text = "FM ${item.stationName}"

            helper.getView<TextView>(R.id.tv_station).text = item.stationName

            // Both labels are set visible again because a recycled row may still carry the hidden
            // state from a live entry.
            helper.getView<TextView>(R.id.tv_station).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_station_unit).visibility = View.VISIBLE
        }

        if (item.isShows) {
            helper.getView<TextView>(R.id.tv_time_left).visibility = View.VISIBLE
            // Progress is divided by 1000 to match duration, which the subtraction treats as
            // seconds; e.g. progress 125000 and duration 300 leave 175, so s is 2 and the text
            // reads 2minute left.
            val currentSeconds = item.playIngProgress / 1000
            val duration = item.duration
            if (item.playState == 0) {
                val totalLeft = duration - currentSeconds

                val s = totalLeft / 60
                // Under a minute, e.g. 45 left, s is 0 and the seconds text is used; zero or
                // negative time left gets the played text.
                if (s > 0) {
                    helper.setText(
                        R.id.tv_time_left, "${s}minute left"
                    )
                } else if (totalLeft in 1..59) {
                    helper.setText(
                        R.id.tv_time_left, "${totalLeft}seconds left"
                    )

                } else {
                    helper.setText(
                        R.id.tv_time_left,
                        context.getString(R.string.has_played)
                    )
                }

            } else {
                // Any playState other than 0 shows the played text whatever the progress.
                helper.setText(
                    R.id.tv_time_left, context.getString(R.string.has_played)
                )
            }

        } else {
            helper.getView<TextView>(R.id.tv_time_left).visibility = View.GONE
        }

        // 上报埋点
        // item的类型，online/local/shows (这个item是online历史或者local历史或者shows历史)
        val fromPage =
            if (item.isLive) if (item.isShows) "shows" else "online" else "local"
        // Shows entries report albumItemId, online ones onlineRadioId as Int, local ones 0.
        val itemResourceId = if (item.isLive) {
            if (item.isShows) item.albumItemId else item.onlineRadioId.toInt()
        } else {
            0
        }
        val itemName = if (item.isLive) {
            item.title
        } else {
            item.stationName
        }

        // A null or empty name is reported as an empty title; this runs on every bind, so a row
        // scrolled back into view is reported again.
        val content = if (itemName.isNullOrEmpty()) "" else itemName
        AnalyticsManager.getInstance().reportHistoryItem(
            ABAlbumBean(
                itemResourceId,
                type = fromPage,
                title = content
            )
        )

    }
}
