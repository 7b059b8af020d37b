/*
 * A vertical home-screen section that shows a title above a single horizontal row of recently
 * played items. setData keeps the full history in liveStreams and gives the adapter a shortened
 * list. A tap goes through handleItemClick to playItem, which starts or resumes playback, opens a
 * player screen, rebuilds the playlist from stored history of the same kind and reports the click.
 * For live items and on tablets, the view's context is cast to XRadioBaseActivity, so it must be
 * hosted directly in one.
 */
package com.daldalia.xradio.home.fragment.homefragment.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.bean.ABAlbumBean
import com.daldalia.xradio.home.adapter.HomeHistoryAdapter
import com.daldalia.xradio.play.FMPlayInfoActivity
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaylistBean
import com.transsion.bean.LiveStreamInfo

import unnamed.AnalyticsManager
import unnamed.DeviceUtils
import unnamed.NetworkUtils
import unnamed.PlaylistManager
import unnamed.ToastUtils

internal class HomeHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val recyclerView = RecyclerView(context)
    /**
     * The full history from the last setData call, used to build playlists; the adapter shows only
     * a subset of it.
     */
    private val liveStreams = mutableListOf<LiveStreamInfo>()
    private var historyAdapter: HomeHistoryAdapter? = null

    init {
        orientation = VERTICAL
        // RecyclerView
        recyclerView.layoutManager =
            GridLayoutManager(context, 1).apply {
                // A grid with one span and horizontal orientation lays every item out in one
                // scrolling row.
                orientation = LinearLayoutManager.HORIZONTAL
            }
        historyAdapter =
            HomeHistoryAdapter().apply {
                setOnItemClickListener { adapter, view, pos ->
                    handleItemClick(context, adapter, view, pos)
                }
            }
        recyclerView.adapter = historyAdapter

        // Title
        val title =
            TextView(context).apply {
                textSize = 16f
                setTextColor(context.getColor(R.color.os_text_primary_color))
                text = context.getString(R.string.recently_played)
                typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                layoutParams =
                    LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                    ).apply {
                        bottomMargin = DeviceUtils.dp2px(12)
                        leftMargin = DeviceUtils.dp2px(16)
                    }
            }

        addView(title)

        // recyclerView
        recyclerView.clipToPadding = false
        // Since clipToPadding is false, items scroll through the 16dp start and 8dp end padding
        // instead of being clipped at it.
        recyclerView.setPadding(
            DeviceUtils.dp2px(16),
            0,
            DeviceUtils.dp2px(8),
            0,
        )
        // Index 1 puts the list directly after the title, which was added first at index 0.
        addView(recyclerView, 1)
    }

    private fun handleItemClick(
        context: Context,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        pos: Int,
    ) {
        // pos indexes the adapter's shortened list, not liveStreams; if there is no item at pos,
        // the tap is ignored.
        val item = historyAdapter?.getItem(pos) ?: return

        // Only live items need a network; local FM entries are allowed to play offline.
        if (item.isLive && !NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(R.string.no_net)
            return
        }

        playItem(item, pos)
    }

    private fun playItem(item: LiveStreamInfo, pos: Int) {
        // The item's kind: live with isShows is Podcast, live without it is OnlineRadio, and
        // anything not live is FM.
        val audio =
            if (item.isLive) {
                if (item.isShows) {
                    "Podcast"
                } else {
                    "OnlineRadio"
                }
            } else {
                "FM"
            }
        val playlistManager = PlaylistManager.getInstance()
        val playManager = PlayManager.getInstance(context)
        // The playlist keeps only history entries of the tapped item's kind, in history order;
        // tapping a podcast keeps only entries with isShows set.
        val playList =
            liveStreams.filter {
                when (audio) {
                    "FM" -> {
                        !it.isLive
                    }
                    "Podcast" -> {
                        it.isShows
                    }
                    else -> {
                        it.isLive && !it.isShows
                    }
                }
            }
        val playInfo = playlistManager.realPlayInfo

        if (item.isLive) {
            val url = item.resourceUrl
            val analyticsInfo = AnalyticsInfo()
            analyticsInfo.from = "home_history"
            analyticsInfo.addType = 7
            // An empty URL or the one already loaded starts playback only if nothing is playing,
            // so an ongoing stream is not restarted; any other URL always starts playback.
            if (TextUtils.isEmpty(url) || url == playInfo.resourceUrl) {
                if (!playManager.isPlaying()) {
                    playManager.play(item, analyticsInfo)
                }
            } else {
                playManager.play(item, analyticsInfo)
            }
            (context as XRadioBaseActivity).gotoPlayInfoActivity(item, analyticsInfo)
        } else {
            if (DeviceUtils.isPad()) {
                val frequency = item.frequency
                val analyticsInfo = AnalyticsInfo()
                analyticsInfo.from = "home_history"
                analyticsInfo.addType = 7
                analyticsInfo.stationName = item.stationName
                // The same resume-or-play rule, keyed on the FM frequency instead of the URL.
                if (frequency == playInfo.frequency) {
                    if (!playManager.isPlaying()) {
                        playManager.play(item, analyticsInfo)
                    }
                } else {
                    playManager.play(item, analyticsInfo)
                }
                (context as XRadioBaseActivity).gotoPlayInfoActivity(item, analyticsInfo)
            } else {
                // On phones, FM only opens the FM player screen without starting playback, and the
                // return skips the playlist update and the report below.
                val intent = Intent(context, FMPlayInfoActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                return
            }
        }

        // The playlist is replaced only after a live or tablet FM item has been sent to play.
        playlistManager.updatePlaylist(playList, PlaylistBean(playList.size, 0, 3))

        val contentType =
            if (item.isLive) {
                if (item.isShows) "shows" else "online"
            } else {
                "local"
            }

        // The reported id is albumItemId for podcasts, onlineRadioId converted to Int for online
        // radio and 0 for FM; the name is title for live items and stationName for FM; pos is the
        // adapter position.
        AnalyticsManager.getInstance().reportAlbum(
            ABAlbumBean(
                if (item.isLive) {
                    if (item.isShows) {
                        item.albumItemId
                    } else {
                        item.onlineRadioId.toInt()
                    }
                } else {
                    0 // Local FM does not have an ID
                },
                false,
                "",
                "",
                contentType,
                if (item.isLive) item.title else item.stationName,
                pos,
            ),
        )
    }

    fun setData(data: List<LiveStreamInfo>) {
        liveStreams.clear()
        liveStreams.addAll(data)
        val icons = mutableListOf<LiveStreamInfo>()
        var shouldAddLocalRadio = false

        // Keeps at most five items in history order, but local FM adds only its first entry; [FM
        // a, FM b, Podcast c] gives [a, c].
        data.forEach {
            if (it.isShows || it.isLive) {
                if (icons.size < 5) {
                    icons.add(it)
                }
            } else {
                if (icons.size < 5 && !shouldAddLocalRadio) {
                    icons.add(it)
                    // only the first local FM station is shown
                    shouldAddLocalRadio = true
                }
            }
        }
        historyAdapter?.setList(icons)
    }
}
