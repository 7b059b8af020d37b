/*
 * Binds one home-feed row that holds a horizontal, page-snapping carousel of radio subjects, shows
 * the details of one "previewed" card, and starts or resumes the global audio player when that
 * card is tapped. convert wires the RecyclerView, adapter, snap helper and scroll listener, stores
 * the row's views in fields, picks a start position far from zero, and then calls bindCard.
 * bindCard works out previewIndex from currentIndex, fills the title, program, time and category
 * views, and then either drives playback or only syncs the play button through updatePlayButton.
 * The scroll, click and player listeners are all built with this provider, so they share its
 * fields; onDestroy clears them.
 */
package com.transsion.fm.home.operate.provider

import app.analytics4.AnalyticsReporter
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.audio.AudioMediaItem
import com.blankj.utilcode.util.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.utils.addSubjectParams
import com.transsion.baseui.resource.R as BaseUiR
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.adapter.RadioBigCardAdapter
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import apputils.AppUtils
import report.fillOperateItemParams
import app.utils.AppUtils2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * moduleType is passed to each carousel adapter and also picks the analytics path in reportEvent.
 */
class RadioBigCardProvider(
    val moduleType: Int
) : BaseItemProvider<OperateItem>(), DefaultLifecycleObserver {

    /**
     * Every convert overwrites these four fields, so they always point at the row bound most
     * recently, not at every row of this type.
     */
    var recyclerView: RecyclerView? = null
    var operateItem: OperateItem? = null
    var itemWidth = 0
    var holder: BaseViewHolder? = null

    var playButton: ImageView? = null
    var progressButton: View? = null
    /**
     * Only safe calls touch this field, so starting or stopping the indicator does nothing until a
     * drawable has been assigned.
     */
    @JvmField var playingGif: GifDrawable? = null
    /**
     * -1 means no position has been chosen yet; once set, it survives rebinds so the carousel
     * keeps its place.
     */
    var currentIndex = -1
    var previewIndex = -1

    /**
     * Created once per provider; it is registered on attach and removed on detach and in
     * onDestroy.
     */
    val playerListener = OperatePlayerListener(this)

    override val itemViewType: Int
        get() = OperateItemType.RADIO_BANNER.ordinal

    override val layoutId: Int
        get() = R.layout.operate_radio_big_card

    /**
     * Each new holder loads the animated "playing" GIF once, through a target that receives this
     * provider.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            val playingView = getView<ImageView>(R.id.provider_radio_big_playing)
            Glide.with(playingView)
                .asGif()
                .load(BaseUiR.drawable.ic_common_playing)
                .into(GifImageTarget(playingView, this@RadioBigCardProvider))
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        GlobalAudioPlayer.setPlayerListener(playerListener)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        GlobalAudioPlayer.removePlayerListener(playerListener)
    }

    override fun convert(helper: BaseViewHolder, item: OperateItem) {
        // An empty row returns before any field is written, so the fields still refer to the
        // previous row.
        if (item.contentItems.isNullOrEmpty()) return
        operateItem = item
        holder = helper
        recyclerView = helper.getView(R.id.provider_radio_big_recycler)
        playButton = helper.getView(R.id.provider_radio_big_play_btn)
        progressButton = helper.getView(R.id.provider_radio_big_progress_btn)

        val recyclerView = helper.getView<RecyclerView>(R.id.provider_radio_big_recycler)
        val context = recyclerView.context
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        // Holders get rebound, so old scroll listeners are cleared here to stop them piling up.
        // The fling listener is reset because SnapHelper.attachToRecyclerView throws if one is
        // already set.
        recyclerView.clearOnScrollListeners()

        recyclerView.onFlingListener = null
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)

        // five cards share the screen width minus 60dp
        itemWidth = (CommonUtils.n() - CommonUtils.c(60f)) / 5
        recyclerView.adapter = RadioBigCardAdapter(
            operateItem?.contentItems.orEmpty(), itemWidth, item, moduleType
        )
        // The scroll listener receives the snap helper, layout manager and holder, so it can act
        // on snap changes through this provider.
        recyclerView.addOnScrollListener(RadioBannerScrollListener(snapHelper, layoutManager, this@RadioBigCardProvider, helper))

        // 初始化滚动位置，从第一张卡片开始
        val playingIndex =
            if (GlobalAudioPlayer.isPlaying() && GlobalAudioPlayer.currentItem?.subjectId != null) {
                val curSubjectId = GlobalAudioPlayer.currentItem!!.subjectId
                operateItem?.contentItems?.indexOfFirst { it.sound?.subjectId == curSubjectId } ?: -1
            } else {
                -1
            }
        // 播放中的SubjectId在banner中时，滚动到该位置
        val itemSize = operateItem?.contentItems?.size ?: 1
        // The base position is chosen so that base % itemSize == itemSize - 2, which makes
        // bindCard's previewIndex land on playingIndex. With 5 items: 1073741823 - 2 - 3 =
        // 1073741818, and 1073741818 % 5 = 3, so 3 + 2 wraps to 0; adding playingIndex p gives a
        // preview of p.
        val targetIndex = if (playingIndex >= 0) {
            Int.MAX_VALUE / 2 - 2 - Int.MAX_VALUE / 2 % itemSize + playingIndex
        } else {
            if (currentIndex < 0) {
                Int.MAX_VALUE / 2 - 2 - Int.MAX_VALUE / 2 % itemSize
            } else {
                // When nothing from this row is playing, a rebind returns to the position that was
                // kept.
                currentIndex
            }
        }
        currentIndex = targetIndex
        recyclerView.scrollToPosition(targetIndex)
        // With false, bindCard only refreshes the views and the button state and never touches
        // playback.
        bindCard(helper, false)
        // The play button and the content area share one listener class and differ only in the
        // second argument, 0 or 1.
        playButton?.setOnClickListener(
            RadioBannerClickListener(this, 0)
        )
        helper.getView<View>(R.id.provider_radio_big_content)
            .setOnClickListener(
                RadioBannerClickListener(this, 1)
            )
    }

    /**
     * Any code that changes currentIndex must call this afterwards; isPlay = true also plays the
     * previewed card.
     */
    fun bindCard(helper: BaseViewHolder, isPlay: Boolean) {
        val itemSize = operateItem?.contentItems?.size ?: 1
        // The previewed card is two positions after currentIndex, the third of the five that fit
        // across. A modulo brings it back into range for any item count.
        previewIndex = currentIndex % itemSize + 2
        // Example with 4 items and currentIndex 7: 7 % 4 + 2 = 5, which wraps to 1.
        if (previewIndex >= itemSize) {
            previewIndex %= itemSize
        }

        val contentItem = operateItem?.contentItems?.getOrNull(previewIndex)
        val sound = contentItem?.sound
        // Only the first radio of the subject is used, which matches the stream that buildPlayInfo
        // plays.
        val radio = sound?.resources?.radioList?.getOrNull(0)
        val program = radio?.currentProgram

        helper.setText(R.id.provider_radio_big_title, sound?.title)

        val programTitle = program?.title.orEmpty()
        val subtitle = helper.getView<TextView>(R.id.provider_radio_big_subtitle)
        val subtitleLayout = helper.getView<View>(R.id.provider_radio_big_subtitle_linear)
        // With no current program, the subtitle row and the center title view are both hidden.
        if (programTitle.isEmpty()) {
            helper.getView<View>(R.id.provider_radio_big_title_center).visibility = View.GONE
            subtitleLayout.visibility = View.GONE
        } else {
            helper.getView<View>(R.id.provider_radio_big_title_center).visibility = View.VISIBLE
            subtitleLayout.visibility = View.VISIBLE
            subtitle.text = programTitle
        }

        val startTime = program?.startTime ?: 0L
        val endTime = program?.endTime ?: 0L
        // Times are in seconds and are converted to milliseconds; they are formatted in the
        // default time zone, so start 3600 shows "01:00" only in UTC. If either time is zero, the
        // label is blanked.
        if (startTime > 0 && endTime > 0) {
            val timePattern = "HH:mm"
            val startTimeFormat = SimpleDateFormat(
                timePattern, Locale.getDefault()
            ).format(Date(startTime * DateUtils.SECOND_IN_MILLIS))
            val endTimeFormat = SimpleDateFormat(
                timePattern, Locale.getDefault()
            ).format(Date(endTime * DateUtils.SECOND_IN_MILLIS))
            val timeText = "$startTimeFormat-$endTimeFormat"
            helper.setText(R.id.provider_radio_big_time, timeText)
        } else {
            helper.setText(R.id.provider_radio_big_time, "")
        }

        // 优先按照Genre排序，擢选出前2个展示
        val categoryList = mutableListOf<String>()
        // With both tags and genres, the first genre is followed by the first tag; with only tags,
        // the first two tags are used; otherwise up to two genres.
        if (sound?.tags?.isNotEmpty() == true) {
            if (sound?.genres?.isNotEmpty() == true) {
                if (sound?.tags?.isNotEmpty() == true && sound?.genres?.isNotEmpty() == true) {
                    categoryList.add(sound?.genres?.firstOrNull().orEmpty())
                    categoryList.add(sound?.tags?.firstOrNull().orEmpty())
                }
            } else {
                categoryList.addAll(sound?.tags?.take(2) ?: emptyList())
            }
        } else {
            categoryList.addAll(sound?.genres?.take(2) ?: emptyList())
        }

        val category1 = categoryList.getOrNull(0)
        val category2 = categoryList.getOrNull(1)
        val category1View = helper.getView<TextView>(R.id.provider_radio_big_category_first)
        val category2View = helper.getView<TextView>(R.id.provider_radio_big_category_second)
        // INVISIBLE rather than GONE keeps the layout space. A single label always goes in the
        // first view.
        if (category1.isNullOrEmpty() && category2.isNullOrEmpty()) {
            category1View.visibility = View.INVISIBLE
            category2View.visibility = View.INVISIBLE
        } else {
            if (category1.isNullOrEmpty() || category2.isNullOrEmpty()) {
                category1View.visibility = View.VISIBLE
                category2View.visibility = View.INVISIBLE
                category1View.text = if (category1.isNullOrEmpty()) category2 else category1
            } else {
                category1View.visibility = View.VISIBLE
                category2View.visibility = View.VISIBLE
                category1View.text = category1
                category2View.text = category2
            }
        }
        if (isPlay) {
            val item = buildPlayInfo(contentItem?.sound ?: Subject())
            val curPlayItem = GlobalAudioPlayer.currentItem
            // Both the subject and the stream URI are compared, so the same subject with a new URL
            // still restarts playback.
            if (curPlayItem?.subjectId != item.subjectId || curPlayItem?.uri != item.uri) {
                // The spinner is shown before the view model and the player are told to play; it
                // is replaced later when updatePlayButton is called again.
                updatePlayButton(true, false)
                AppUtils2.getGlobalViewModel().playItem(
                    item.subjectId ?: "",
                    item.ep ?: 0,
                    item,
                    listOf(item)
                )
                // The scene string tags where this playback came from.
                GlobalAudioPlayer.setDataSource(
                    item, "scene_operate_radio_banner"
                )
                GlobalAudioPlayer.play()
            } else {
                // Only an active player counts as playing, so a loaded but paused item resumes
                // here.
                val isPlaying = GlobalAudioPlayer.isPlaying()
                updatePlayButton(!isPlaying, isPlaying)
                if (!isPlaying) GlobalAudioPlayer.play()
            }
            return
        }

        // The pause icon and the animation show only when the previewed subject is both loaded and
        // actively playing.
        if (GlobalAudioPlayer.currentItem?.subjectId == contentItem?.sound?.subjectId && GlobalAudioPlayer.isPlaying()) {
            updatePlayButton(false, true)
        } else {
            updatePlayButton(false, false)
        }
    }

    /**
     * isLoading takes precedence: isPlaying is ignored while the spinner is shown.
     */
    fun updatePlayButton(isLoading: Boolean, isPlaying: Boolean) {
        if (isLoading) {
            playButton?.visibility = View.INVISIBLE
            progressButton?.visibility = View.VISIBLE
            playingGif?.stop()
        } else {
            playButton?.visibility = View.VISIBLE
            progressButton?.visibility = View.INVISIBLE
            if (isPlaying) {
                playButton?.setImageResource(BaseUiR.drawable.ic_pause_theme)
                playingGif?.start()
            } else {
                playButton?.setImageResource(BaseUiR.drawable.ic_play_theme)
                playingGif?.stop()
            }
        }
    }

    /**
     * Drops every view and item reference, and removes the player listener even if no detach
     * callback ran.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        playingGif = null
        GlobalAudioPlayer.removePlayerListener(playerListener)
        recyclerView = null
        playButton = null
        progressButton = null
        holder = null
        operateItem = null
    }

    /**
     * This only ever stops the indicator, when the previewed subject is not the one playing or the
     * player is paused; it never starts it.
     */
    override fun onResume(owner: LifecycleOwner) {
        val curSubjectId = GlobalAudioPlayer.currentItem?.subjectId
        val previewSubjectId =
            operateItem?.contentItems?.getOrNull(previewIndex)?.sound?.subjectId
        if (curSubjectId != previewSubjectId || !GlobalAudioPlayer.isPlaying()) playingGif?.stop()
    }

    fun reportEvent(
        index: Int,
        subject: Subject?,
        needActionId: String
    ) {
        // A LinkedHashMap keeps the keys in insertion order: position and module_name first, then
        // the operate-item and subject parameters.
        val tempParams = LinkedHashMap<String, String>()
        tempParams["position"] = index.toString()
        tempParams["module_name"] = needActionId
        operateItem?.let { fillOperateItemParams(it, tempParams) }
        subject?.let { it.addSubjectParams(tempParams) }
        AnalyticsReporter.reportClick(AppUtils.buildHomePath(moduleType), tempParams)
    }

    companion object {

        // builds the player item for the first radio stream of the subject
        @JvmStatic
        fun buildPlayInfo(subject: Subject): AudioMediaItem {
            val url = subject.resources?.radioList?.getOrNull(0)?.url
            return AudioMediaItem(
                subjectId = subject.subjectId,
                title = subject.title,
                uri = url ?: "",
                ep = subject.belongToAlbum?.ep ?: 0,
                subjectType = subject.subjectType ?: 0,
                coverUrl = subject.cover?.url,
                thumbnail = subject.cover?.thumbnail,
                averageHueLight = subject.cover?.averageHueLight,
                genre = subject.genre,
                ops = subject.ops,
                albumId = subject.belongToAlbum?.albumId,
                albumTitle = subject.belongToAlbum?.title,
                albumCover = subject.belongToAlbum?.cover?.url,
                albumCount = subject.belongToAlbum?.soundNum ?: 0,
                uploaderId = subject.uploader?.uploaderId
            )
        }
    }

}
