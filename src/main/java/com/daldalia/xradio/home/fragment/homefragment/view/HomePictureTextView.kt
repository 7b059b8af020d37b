/*
 * A looping headline carousel for the home page: it turns up to nine cover items into stream info
 * objects, shows them in a pager with dot indicators, and fills in the tag, cover, album name,
 * relative publish time, title and play icon for the selected page. updateData must run first,
 * because it builds both lists, the dots and the adapter. After that, page-change callbacks keep
 * currentPosition and the selected dot in step. A main-looper handler advances the pager on a
 * timer, and playback state and window attachment start or stop it. Play and title clicks hand the
 * selected item to the player, set the real item list as the playlist, and log analytics.
 */
package com.daldalia.xradio.home.fragment.homefragment.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.daldalia.xradio.R
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.home.adapter.hometotaladapter.HomeTotalRequestItemBean
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.teletext.TeletextPlayDetailActivity
import com.transsion.bean.LiveStreamInfo
import com.transsion.widgets.RtlViewPager

import java.util.Calendar
import java.util.Date
import java.util.HashMap

import unnamed.AnalyticsManager
import unnamed.DateFormatter
import unnamed.HomeDataTracker
import unnamed.PageChangeListener
import unnamed.PictureAdapter
import unnamed.PlaylistManager
import com.daldalia.xradio.R.id as ViewIds

/**
 * Main picture/headline cover view for the home page.
 * Displays a ViewPager of headline articles with album cover, title, album name,
 * publish time, play control button, and dot indicators.
 */
class HomePictureTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * Delay used after updatePlayStatus finds the shown item is not the one playing; the loop
         * step and every other restart use AUTO_SCROLL_DELAY_LOOP.
         */
        private const val AUTO_SCROLL_DELAY_INITIAL = 2000L
        private const val AUTO_SCROLL_DELAY_LOOP = 6000L
        private const val SCROLL_MESSAGE = 1
    }

    private var adapter: PictureAdapter? = null
    /**
     * Wrapped copy of sourceList that the pager shows: when there are two or more items it holds
     * one extra item at each end so the carousel can loop.
     */
    private var pictureList: MutableList<LiveStreamInfo> = mutableListOf()
    private var sourceList: MutableList<LiveStreamInfo> = mutableListOf()
    /**
     * Pager index into pictureList; 1 is the first real item once the list is wrapped.
     */
    private var currentPosition = 1
    private val playController: PlaylistManager = PlaylistManager.getInstance()
    private val playerManager: PlayManager = PlayManager.getInstance(context)
    private val bitmapCache: HashMap<String, Bitmap> = HashMap()

    /**
     * Each SCROLL_MESSAGE moves the pager one page forward and then posts the next message, so the
     * loop runs until something removes the messages.
     */
    private val autoScrollHandler = object : android.os.Handler(android.os.Looper.getMainLooper()) {
        override fun handleMessage(msg: android.os.Message) {
            if (msg.what == SCROLL_MESSAGE) {
                findViewById<RtlViewPager>(ViewIds.picture_view_pager).currentItem = currentPosition + 1
                sendEmptyMessageDelayed(SCROLL_MESSAGE, AUTO_SCROLL_DELAY_LOOP)
            }
        }
    }

    init {
        // Inflating with attachToRoot=true must happen before setupListeners, because the
        // listeners look up child views by id.
        LayoutInflater.from(context).inflate(R.layout.item_picture_text_layout, this, true)
        setupListeners()
    }

    private fun updatePageInfo(position: Int) {
        // Only a one-item list is unwrapped, so position 1 maps to index 0 there; wrapped lists
        // are indexed directly.
        val actualPosition = if (pictureList.size == 1) position - 1 else position
        if (actualPosition !in pictureList.indices) return

        // Tag icon
        when (actualPosition) {
            // Index 1 and index 2 of pictureList get tags; every other index hides the tag view.
            1 -> {
                findViewById<ImageView>(ViewIds.iv_tag).apply {
                    visibility = VISIBLE
                    setImageResource(R.drawable.ic_hoem_news_tag_lastest)
                }
            }

            2 -> {
                findViewById<ImageView>(ViewIds.iv_tag).apply {
                    visibility = VISIBLE
                    setImageResource(R.drawable.ic_home_news_tag_breakingnews)
                }
            }

            else -> {
                findViewById<ImageView>(ViewIds.iv_tag).visibility = GONE
            }
        }

        // Album cover
        val activity = context as? Activity
        if (activity != null) {
            // An early return here skips all of the text and play-icon updates below as well. When
            // the context is not an Activity, only the cover load is skipped.
            if (activity.isDestroyed) return
            if (activity.isFinishing) return
            Glide.with(context)
                .asBitmap()
                .centerCrop()
                .load(pictureList[actualPosition].getAlbumUrl())
                .into(findViewById<ImageView>(ViewIds.iv_picture_album_cover))
        }

        // Album name
        findViewById<TextView>(ViewIds.tv_picture_album_name)?.text = pictureList[actualPosition].getAlbumName()
        // Publish time
        findViewById<TextView>(ViewIds.tv_picture_time)?.text =
            formatPubTime(pictureList[actualPosition].getPubTime())

        // Title
        findViewById<TextView>(ViewIds.tv_picture_audio_title)?.text =
            pictureList[actualPosition].getTitle()?.trim()

        // Play status
        if (playerManager.isPlaying()
            && !TextUtils.isEmpty(pictureList[actualPosition].getResourceUrl())
            && pictureList[actualPosition]
                .getResourceUrl() == playController.currentInfo().getResourceUrl()
        ) {
            findViewById<ImageView>(ViewIds.iv_play_status).setImageResource(R.drawable.ic_home_news_icon_play)
        } else {
            findViewById<ImageView>(ViewIds.iv_play_status).setImageResource(R.drawable.ic_home_news_icon_stop)
        }
    }

    private fun selectDot(pos: Int) {
        // A dot index past the last child is ignored, which also covers the case where there are
        // no dots.
        if (pos > findViewById<LinearLayout>(ViewIds.ll_dot_content).childCount - 1) return
        for (i in 0 until findViewById<LinearLayout>(ViewIds.ll_dot_content).childCount) {
            findViewById<LinearLayout>(ViewIds.ll_dot_content).getChildAt(i).isSelected = false
        }
        findViewById<LinearLayout>(ViewIds.ll_dot_content).getChildAt(pos).isSelected = true
    }

    fun getBitmap(resourceUrl: String): Bitmap? = bitmapCache[resourceUrl]

    /**
     * Update play status button for the currently visible item.
     */
    fun updatePlayStatus() {
        val position = findViewById<RtlViewPager>(ViewIds.picture_view_pager)
            .currentItem
        // The pager index is used directly on the wrapped list, which matches what the pager
        // displays.
        val item = pictureList[position]
        if (TextUtils.isEmpty(item.getResourceUrl())) return

        val playingResUrl = playController.currentInfo().getResourceUrl()
        // While the shown item is playing, auto scroll is held. Otherwise the loop is restarted
        // with the shorter initial delay.
        if (playerManager.isPlaying() && item.getResourceUrl() == playingResUrl) {
            findViewById<ImageView>(ViewIds.iv_play_status).setImageResource(R.drawable.icon_news_play)
            autoScrollHandler.removeCallbacksAndMessages(null)
        } else {
            findViewById<ImageView>(ViewIds.iv_play_status).setImageResource(R.drawable.icon_news_stop)
            autoScrollHandler.removeCallbacksAndMessages(null)
            autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, AUTO_SCROLL_DELAY_INITIAL)
        }
    }

    /**
     * Format publish time for display.
     */
    fun formatPubTime(pubTime: Long): String {
        val publishCalendar = Calendar.getInstance().apply { time = Date(pubTime) }
        val currentTime = System.currentTimeMillis()
        val currentCalendar = Calendar.getInstance().apply { time = Date(currentTime) }
        // Calendar days between both dates; -1 when they fall in years that are not adjacent
        val dayDiff = if (currentCalendar.get(Calendar.YEAR) == publishCalendar.get(Calendar.YEAR)) {
            currentCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR)
        } else if (publishCalendar.get(Calendar.YEAR) + 1 == currentCalendar.get(Calendar.YEAR)) {
            currentCalendar.get(Calendar.DAY_OF_YEAR) +
                publishCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR)
        } else {
            -1
        }
        // A pubTime in the future makes this negative, so it falls into the "just now" branch.
        val timeDiff = currentTime - pubTime

        return when {
            // The checks run in order. Up to 60 s shows "just now". Up to an hour shows whole
            // minutes, so 30 min 59 s gives 30. After that, dayDiff decides, and a same-day time
            // formats as an hour.
            timeDiff <= 60 * 1000L -> {
                context.getString(R.string.just_now)
            }

            timeDiff <= 60 * 60 * 1000L -> {
                String.format(context.getString(R.string.min_ago), timeDiff / 60000L)
            }

            dayDiff == 0 -> {
                DateFormatter.formatHourDate(pubTime)
            }

            dayDiff == 1 -> {
                context.getString(R.string.yesterday)
            }

            // The shown count is dayDiff: 3 calendar days back formats as 3.
            dayDiff == 2 || dayDiff == 3 || dayDiff == 4 -> {
                String.format(context.getString(R.string.days_ago), dayDiff)
            }

            // This branch is reached only when dayDiff is outside 0 to 4 or is -1, so older items
            // split by whether their year matches the current year.
            publishCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) -> {
                DateFormatter.formatThisYear(pubTime)
            }

            else -> {
                DateFormatter.formatOtherYear(pubTime)
            }
        }
    }

    /**
     * Map HomeTotalRequestItemBean to LiveStreamInfo.
     */
    fun toLiveStreamInfo(item: HomeTotalRequestItemBean): LiveStreamInfo {
        // Every mapped item is marked as a live show. The album and audio ids are narrowed with
        // toInt.
        return LiveStreamInfo().apply {
            isShows = true
            isLive = true
            setAlbumId(item.album_id.toInt())
            albumItemId = item.audio_id.toInt()
            setAuthor(item.author)
            setTitle(item.title)
            setDescription(item.description)
            duration = item.duration
            size = item.size.toLong()
            albumUrl = item.cover
            setResourceImgUrl(item.sound_picture)
            resourceUrl = item.resourceUrl
            playCount = item.play_count
            albumCount = item.item_count
            pubTime = item.update_time
            setAlbumName(item.album_name)
            requestId = item.requestId
            recommandDesc = item.recommendation
            setAb_group_id(item.ab_group_id)
            setTitle_id(item.title_id)
            setHtmlUrl(item.html_url)
        }
    }

    /**
     * Attach/detach lifecycle for automatic scrolling.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Clears any pending step before posting one, so repeated attach calls keep a single
        // scroll message queued.
        autoScrollHandler.removeCallbacksAndMessages(null)
        autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, AUTO_SCROLL_DELAY_LOOP)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        autoScrollHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Wire up all click listeners and page change listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupListeners() {
        // PageChangeListener is subclassed here, and each override calls super first.
        findViewById<RtlViewPager>(ViewIds.picture_view_pager)?.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // 0: pager is idle
                if (state == 0) {
                    findViewById<RtlViewPager>(ViewIds.picture_view_pager)
                        .setCurrentItem(currentPosition, false)
                }
            }

            override fun onPageSelected(position: Int) {
                // Page info is read from the raw pager position, before the end-copy remap below.
                updatePageInfo(position)
                currentPosition = position
                when (currentPosition) {
                    // With [C, A, B, C, A] (size 5), position 0 becomes 3 (the real C) and
                    // position 4 becomes 1 (the real A). The dot index is then currentPosition -
                    // 1.
                    0 -> currentPosition = pictureList.size - 2
                    pictureList.size - 1 -> currentPosition = 1
                }
                selectDot(currentPosition - 1)
                HomeDataTracker.getInstance().trackPageChange()
            }
        })

        findViewById<ImageView>(ViewIds.iv_play_status)?.setOnClickListener { onPlayStatusClick(it) }

        findViewById<RelativeLayout>(ViewIds.ll_headline_title)?.setOnClickListener { onTitleClick(it) }
    }

    /**
     * Handle play/pause button click.
     */
    private fun onPlayStatusClick(view: View) {
        val position = findViewById<RtlViewPager>(ViewIds.picture_view_pager)
            .currentItem
        // The item comes from the wrapped list, while the playlist set below is the unwrapped
        // sourceList.
        val item = pictureList[position]
        val analyticsInfo = AnalyticsInfo().apply { from = "home_headline_pl" }
        playerManager.playInfo(item, analyticsInfo)
        // The PlaylistBean gets the source size, 0 and 7 as its arguments.
        playController.setPlaylist(sourceList, PlaylistBean(sourceList.size, 0, 7))
        AnalyticsManager.getInstance().trackHeadlineClick(item.getTitle(), item.getAlbumItemId())
    }

    /**
     * Handle title area click - open detail page.
     */
    private fun onTitleClick(view: View) {
        val position = findViewById<RtlViewPager>(ViewIds.picture_view_pager)
            .currentItem
        openDetailAndPlay(pictureList[position])
    }

    /**
     * Open teletext play detail activity and start playback.
     */
    private fun openDetailAndPlay(item: LiveStreamInfo) {
        // Playback starts when the item has a URL different from the current one, or when the
        // player is not active. The playlist and detail page are set either way.
        val needPlay = (!TextUtils.isEmpty(item.getResourceUrl())
            && item.getResourceUrl() != playController.currentInfo().getResourceUrl())
            || !playerManager.isPlayerActive()

        if (needPlay) {
            val analyticsInfo = AnalyticsInfo().apply { from = "home_headline_pl" }
            playerManager.playItem(item, analyticsInfo)
        }
        playController.setPlaylist(sourceList, PlaylistBean(sourceList.size, 0, 7))

        // The detail activity gets the item under "intent_key_play_info" and opens with a custom
        // enter animation. The cast requires the view's context to be an Activity.
        val intent = Intent(context, TeletextPlayDetailActivity::class.java).apply {
            putExtra("intent_key_play_info", item)
        }
        (context as Activity).startActivity(intent)
        (context as Activity).overridePendingTransition(
            R.anim.activity_player_open_enter, R.anim.none
        )
        AnalyticsManager.getInstance().trackHeadlineShow(item.getTitle(), item.getAlbumItemId())
    }

    /**
     * Stop auto scrolling.
     */
    fun stopAutoScroll() {
        autoScrollHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Resume auto scrolling if adapter is in auto-play mode.
     */
    fun resumeAutoScroll() {
        // Auto scroll restarts only when the adapter reports auto-play mode; otherwise the handler
        // stays idle.
        if (adapter?.isAutoPlaying() == true) {
            autoScrollHandler.removeCallbacksAndMessages(null)
            autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, AUTO_SCROLL_DELAY_LOOP)
        }
    }

    /**
     * Update play status if currently auto-playing.
     */
    fun updatePlayStatusIfActive() {
        // Play status is refreshed only while the adapter reports auto-play, so updatePlayStatus
        // also restarts or holds the timer only in that mode.
        if (adapter?.isAutoPlaying() == true) {
            updatePlayStatus()
        }
    }

    fun cacheBitmap(resourceUrl: String, bitmap: Bitmap) {
        // The cache is keyed by resource URL, so a second bitmap for the same URL replaces the
        // first; getBitmap returns null for a URL never stored.
        bitmapCache[resourceUrl] = bitmap
    }

    /**
     * Update the view with new cover list data.
     */
    fun updateData(coverList: List<HomeTotalRequestItemBean>?) {
        sourceList.clear()
        // A null list is treated like an empty one. At most nine items are kept, and later ones
        // are ignored.
        coverList?.forEach { item ->
            if (sourceList.size < 9) {
                sourceList.add(toLiveStreamInfo(item))
            }
        }

        // Add dot indicators
        findViewById<LinearLayout>(ViewIds.ll_dot_content).removeAllViews()
        // One dot is added for each real item, not for the wrapped copies.
        for (i in sourceList.indices) {
            val dot = LayoutInflater.from(context)
                .inflate(R.layout.layout_picture_text_dot, null)
            findViewById<LinearLayout>(ViewIds.ll_dot_content).addView(dot)
        }

        // Copy to pictureList with loop wrapping
        pictureList.clear()
        pictureList.addAll(sourceList)
        // With A, B, C this yields [C, A, B, C, A]: the last item is put in front and the old
        // first item is added at the end.
        if (pictureList.size > 1) {
            val first = pictureList[0]
            pictureList.add(0, pictureList[pictureList.size - 1])
            pictureList.add(first)
        }

        // Setup adapter
        adapter = PictureAdapter(context, this, pictureList) { item ->
            openDetailAndPlay(item)
        }
        findViewById<RtlViewPager>(ViewIds.picture_view_pager)?.adapter = adapter

        // Set initial position
        currentPosition = 1
        // With a single item there is no wrapping, so updatePageInfo(1) shows index 0, the dots
        // are hidden, and no auto scroll is posted.
        if (pictureList.size == 1) {
            updatePageInfo(currentPosition)
            findViewById<LinearLayout>(ViewIds.ll_dot_content).visibility = GONE
            return
        }

        // Starts on the first real item and highlights dot 0; the first loop step follows after
        // the loop delay.
        findViewById<RtlViewPager>(ViewIds.picture_view_pager)
            .setCurrentItem(currentPosition)
        selectDot(currentPosition - 1)
        autoScrollHandler.removeCallbacksAndMessages(null)
        autoScrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, AUTO_SCROLL_DELAY_LOOP)
    }
}
