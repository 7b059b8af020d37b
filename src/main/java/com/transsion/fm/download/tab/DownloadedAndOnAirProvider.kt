/*
 * Binds list rows in one of two modes, chosen by which constructor built the provider. In mode 0
 * (itemKind 0) a row is a downloaded entry or an album group; in mode 1 it is a radio detail
 * on-air schedule block. The three untyped fields hold different objects in each mode, so each
 * branch casts them back to the type its constructor stored. In mode 0, convert fills the cover,
 * title, size and listening progress, wires the click and edit-checkbox handlers, and reports
 * exposure once per id through the shared set. generateSceneCacheData turns every adapter row into
 * player scene data in SceneCache, and the payload overload only refreshes the selection state of
 * download rows.
 */
package com.transsion.fm.download.tab

import app.actions.ActionClickListener
import app.analytics4.AnalyticsReporter
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.common.data.bean.Audio
import com.transsion.base.common.data.bean.Author
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.FavInfo
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.deps.player.data.SceneCacheData
import com.transsion.base.deps.utils.getPlayHomeIcon
import com.transsion.base.deps.utils.toPlayerSubject
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.download.R
import com.transsion.fm.download.data.AdapterDownloadWrapType
import com.transsion.fm.download.data.DownloadManagerTab
import com.transsion.fm.player.api.SceneParams
import com.transsion.fm.radio.detail.activity.RadioDetailCallback
import com.transsion.fm.radio.detail.adapter.RadioDetailItemType
import com.transsion.fm.radio.detail.model.RadioDetailItem
import com.transsion.fm.radio.detail.model.RadioScheduleEmptyItem
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import com.transsion.fm.radio.detail.widget.ScheduleOnAirEmptyView
import com.transsion.fm.radio.detail.widget.ScheduleOnAirNowPlayingView
import com.transsion.fm.radio.detail.widget.ScheduleOnAirView
import voice.download.DownloadWrapItem
import voice.download.JalvaRelWrapData
import app.glide.GlideLoader as ImageHelper
import java.util.LinkedHashSet
import kotlin.math.roundToInt
import app.tab.DownloadTabClickListener as FullScheduleClickListener
import app.support.AppLogUtils
import app.utils.AppUtils
import utils.SceneCache
import com.transsion.fm.radio.detail.R as RadioDetailR

/**
 * 已下载条目与电台正在播出条目的 Provider
 */
class DownloadedAndOnAirProvider : BaseItemProvider<Any> {

    /**
     * sceneParams, from and exposedAlbumIds take their meaning from itemKind. In mode 0 they hold
     * the DownloadManagerTab, the fragment callback and a dedup set; in mode 1 they hold
     * SceneParams, a String and the RadioDetailCallback. The casts below only hold when the mode
     * matches.
     */
    val sceneParams: Parcelable?
    val from: Any?
    val exposedAlbumIds: Any?
    // 0：已下载条目；其他：电台正在播出
    val itemKind: Int

    /**
     * Download mode. mutableSetOf returns a Kotlin LinkedHashSet, which is the type
     * reportItemExposure casts exposedAlbumIds to.
     */
    constructor(fragment: DownloadTabListCallback?, downloadManagerTab: DownloadManagerTab?):super() {
        itemKind = 0
        this.from = fragment
        this.sceneParams = downloadManagerTab
        this.exposedAlbumIds = mutableSetOf<String>()
    }

    /**
     * Radio mode. The schedule views cast from to String and sceneParams to SceneParams.
     * exposedAlbumIds holds the callback here, so the set cast in reportItemExposure only works in
     * download mode.
     */
    constructor(from: String, sceneParams: SceneParams, callback: RadioDetailCallback?):super() {
        itemKind = 1
        this.from = from
        this.sceneParams = sceneParams
        this.exposedAlbumIds = callback
    }

    /*
     公共视图
    */
    override fun convert(
       holder: BaseViewHolder,
       data: Any
    ) {
        // Each branch binds a different layout, the one chosen by layoutId for the same itemKind.
        when (itemKind) {
            0 -> {
                val item = data as DownloadWrapItem
                var covers: String? = null
                var images: String? = null
                var titles: String? = null
                // A null list becomes empty, but voiceData[0] is read below, so every
                // DownloadWrapItem must carry at least one entry.
                val voiceData = item.list?: arrayListOf()
                // position is -1 when there is no adapter or the item is not in its data. The
                // value is passed as is to the click listener and to analytics.
                val position = getAdapter()?.data?.indexOf(item) ?: -1

                // 共同数据
                val voice = voiceData[0].jalvaRelBean
                // More than one entry means an album group. The badge shows albumCount from the
                // first entry, and the cover and title come from the album fields rather than the
                // episode fields.
                if (voiceData.size > 1) {
                    // 合辑特有：隐藏中间播放 icon → 显示集数角标
                    holder.setVisible(R.id.provider_downloaded_play_icon, false)
                    holder.setVisible(R.id.provider_downloaded_album_count, true)
                    holder.setText(R.id.provider_downloaded_album_count, "${voice.albumCount}")

                    covers = voice.thumbnail
                    images = voice.albumCover
                    titles = voice.albumTitle

                } else if (voiceData.size == 1) {
                    // 单条数据：显示中间 icon
                    holder.setVisible(R.id.provider_downloaded_play_icon, true)
                    // For a single entry the centre icon is chosen from its voiceType by
                    // getPlayHomeIcon.
                    holder.setImageResource(R.id.provider_downloaded_play_icon, getPlayHomeIcon(voice.voiceType))
                    holder.setVisible(R.id.provider_downloaded_album_count, false)

                    covers = voice.thumbnail
                    images = voice.coverUrl
                    titles = voice.title
                }

                //图片显示尺寸调整
                val isShort = voice.voiceType == SubjectType.SHORT_TV.value
                // Short-TV rows get a 110 height instead of 90. Both values pass through
                // CommonUtils.c before the result is set as the cover's layout height.
                val heightDp = if (isShort) 110f else 90f
                val heightPx = CommonUtils.c(heightDp)
                val coverView = holder.getViewOrNull<ShapeableImageView>(R.id.provider_downloaded_cover)
                // getViewOrNull leaves the height unchanged when the layout has no cover view.
                if (coverView != null) coverView.layoutParams.height = heightPx

               // 封面加载
                ImageHelper.with(context).apply {
                    // Missing image or cover strings are passed to the loader as empty strings,
                    // not null.
                    size = CommonUtils.c(68f)
                    this.images = images ?: ""
                    this.covers = covers ?: ""
                }.into(holder.getView(R.id.provider_downloaded_cover))

                // 共同数据：标题
                holder.setText(R.id.provider_downloaded_title, titles)

                // 简介 用wrapType区分 音频/合辑
                val descView = holder.getView<TextView>(R.id.provider_downloaded_description)

                // For DOWNLOADED the description is the first task's size, with 0 when there is no
                // task. For DOWNLOADED_COLLECT it is the episode count plus the summed size: sizes
                // 10, 20 and one missing give 3 episodes and a total of 30. Any other type leaves
                // the text unchanged.
                if (item.type == AdapterDownloadWrapType.DOWNLOADED) {
                    val firstTaskBean = voiceData[0].jalvaRelBean.taskBean
                    val sizeBytes = firstTaskBean?.size ?: 0L

                    descView.text = CommonUtils.b(1, sizeBytes)
                }  else if (item.type == AdapterDownloadWrapType.DOWNLOADED_COLLECT) {
                    val albumCount = voiceData.size
                    val totalBytes = voiceData.sumOf { it.jalvaRelBean.taskBean?.size ?: 0L }

                    descView.text = context.getString(R.string.download_episodes,  albumCount) + " · " + CommonUtils.b(1, totalBytes)
                }

                // 收听进度
                val voiceType = voice.voiceType

                // Short-TV rows never show listening progress; every other voiceType uses the
                // per-type rules below.
                if (voiceType == SubjectType.SHORT_TV.value) {
                    // 短剧：直接隐藏收听进度
                    holder.setGone(R.id.provider_downloaded_listen_progress, true)
                } else {
                    // 音频/合辑：按类型逐条计算
                    val progressView = holder.getView<TextView>(R.id.provider_downloaded_listen_progress)

                    when (item.type) {
                        AdapterDownloadWrapType.DOWNLOADED -> {
                            // 音频：取第一条的 historyProgress / totalTime
                            val singleBean = voiceData[0]
                            val historyTimer = singleBean.historyProgress ?: 0L
                            val totalDuration = singleBean.totalTime ?: 0L

                            // Progress shows only when both values are positive. For example,
                            // historyProgress 30000 and totalTime 120000 give 25.0f, which rounds
                            // to 25 in the listened string.
                            if (historyTimer > 0 && totalDuration > 0) {
                                AppUtils.visible(progressView)

                                val percent = historyTimer * 1.0f / totalDuration.coerceAtLeast(1L) * 100
                                val displayPercent = percent.roundToInt()

                                progressView.text = context.getString(R.string.download_listened, displayPercent)
                            } else {
                                AppUtils.gone(progressView)
                            }
                        }

                        AdapterDownloadWrapType.DOWNLOADED_COLLECT -> {
                            //已收听几集
                            val listenedCount = voiceData.count { (it.historyProgress ?: 0L) > 0 }
                            val albumCount = voiceData[0].jalvaRelBean.albumCount
                            if(listenedCount>0 && albumCount>0){
                                AppUtils.visible(progressView)
                                var rate   = listenedCount.toFloat() / if (albumCount < 1) 1 else albumCount

                                var percent =  (rate * 100).roundToInt()
                                if(percent>100){
                                    percent = 100
                                }
                                progressView.text = context.getString(R.string.download_listened, percent)

                            }else{
                                AppUtils.gone(progressView)
                            }
                        }
                        else -> {}
                    }
                }

                // item 点击
                holder.itemView.setOnClickListener(DownloadTabClickListener(voiceData, this, position, 1))

                // 编辑态勾选
                bindSelectState(holder, item)

                // Exposure is sent on every bind, but reportItemExposure drops ids it has already
                // reported, so scrolling back over a row does not report it again.
                reportItemExposure(item.list, position, false)
            }

            else -> {
                // Radio mode: the row's schedule views are built in code inside
                // schedule_list_container.
                val item = data as RadioDetailItem
                val scheduleList = item.scheduleList
                AppLogUtils.log(
                    "RadioDetailActivity",
                    "<OnAirProvider> convert 01 called, scheduleList size: ${scheduleList?.size ?: "null"}",
                    false
                )

                val container = holder.getView<LinearLayout>(RadioDetailR.id.schedule_list_container)
                // The holder is recycled, so old schedule views are cleared first; without this,
                // rows from earlier binds would pile up.
                container.removeAllViews()

                val items = item.scheduleList
                // A null list adds nothing, and an empty list adds a single empty-state view.
                if (items != null) {
                    if (items.isEmpty()) {
                        // 直接在代码里加空布局
                        val emptyView = ScheduleOnAirEmptyView(context)
                        container.addView(emptyView)
                    } else {
                        // Empty items are drawn as the now-playing view only when the list has no
                        // RadioScheduleItem. For example, [empty, schedule] draws just the
                        // schedule view at index 1.
                        val hasRunning = items.any { it is RadioScheduleItem }

                        items.forEachIndexed { index, item1 ->
                            when (item1) {
                                is RadioScheduleItem -> {
                                    // index is the position in the full list, counting items that
                                    // were skipped.
                                    val view = ScheduleOnAirView(
                                        from as String,
                                        index,
                                        sceneParams as SceneParams,
                                        context
                                    ).apply {
                                        bind(item1)
                                    }
                                    container.addView(view)
                                }

                                is RadioScheduleEmptyItem -> {
                                    if (!hasRunning) {
                                        val nowPlaying = ScheduleOnAirNowPlayingView(
                                            from as String,
                                            index,
                                            sceneParams as SceneParams,
                                            context
                                        ).apply {
                                            bind(item1)
                                        }
                                        container.addView(nowPlaying)
                                    }
                                }
                            }
                        }
                    }
                }

                // 处理底部全部
                val tvFullSchedule = holder.getView<TextView>(RadioDetailR.id.tv_full_schedule)
                val ivArrow = holder.getView<ImageView>(RadioDetailR.id.iv_arrow)

                // INVISIBLE keeps the footer's space. A null or empty list hides it, a single
                // empty item shows it only when showMore is true, and any other list shows it,
                // even one made only of several empty items.
                val visibility = if (item.scheduleList.isNullOrEmpty()) {
                    View.INVISIBLE
                } else if (
                    item.scheduleList?.size == 1 && item.scheduleList?.getOrNull(0) is RadioScheduleEmptyItem
                ) {
                    // 只有空数据, 需要判断showMore
                    val emptyItem = item.scheduleList?.getOrNull(0) as? RadioScheduleEmptyItem
                    val isShowMore = emptyItem?.showMore

                    if (isShowMore == true) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                } else {
                    // 有数据
                    View.VISIBLE
                }

                tvFullSchedule.visibility = visibility
                ivArrow.visibility = visibility

                // The text and the arrow get the same listener type, told apart by the second
                // argument, 0 for the text and 1 for the arrow.
                tvFullSchedule.setOnClickListener(FullScheduleClickListener(this, 0))
                ivArrow.setOnClickListener(FullScheduleClickListener(this, 1))
            }
        }
    }

    /**
     * For partial refreshes in download mode the selection state is bound again after super, so
     * entering or leaving edit mode updates the checkbox without a full convert.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: Any,
        payloads: List<Any>
    ) {
        when (itemKind) {
            0 -> {
                item as DownloadWrapItem
                super.convert(holder, item, payloads)
                bindSelectState(holder, item)
            }
            else -> {
                super.convert(holder, item, payloads)
            }
        }
    }

    /**
     * The view type uses an enum ordinal from each mode, so the adapter sends rows to this
     * provider only when it is registered under the same ordinal.
     */
    override val itemViewType: Int
        get() = when (itemKind) {
            0 -> AdapterDownloadWrapType.DOWNLOADED.ordinal
            else -> RadioDetailItemType.ON_AIR.ordinal
        }

    override val layoutId: Int
        get() =  when (itemKind) {
            0 -> R.layout.provider_voice_downloaded
            else -> RadioDetailR.layout.item_radio_detail_on_air
        }


    /**
     * Every adapter entry is cast to DownloadWrapItem, so this runs only while the adapter holds
     * download rows. Each row gives one SceneCacheData, keyed by albumId when that is non-empty
     * and by subjectId otherwise.
     */
    fun generateSceneCacheData() {
        val sceneList = arrayListOf<SceneCacheData>()
        val adapterData = getAdapter()?.data
        adapterData?.forEach { entry ->
            val wrapList = (entry as DownloadWrapItem).list
            val firstID = wrapList?.getOrNull(0)?.jalvaRelBean

            //获取 albumId或者subjectId
            val sourceId = firstID?.albumId

            val isAlbum = !sourceId.isNullOrEmpty()
            val id = if (isAlbum) {
                wrapList?.getOrNull(0)?.jalvaRelBean?.albumId
            } else {
                wrapList?.getOrNull(0)?.jalvaRelBean?.subjectId
            }.orEmpty()

            val subjectList = mutableListOf<PlayerSubject>()
            val sceneCacheData = SceneCacheData(id, subjectList, isAlbum, "1")

            wrapList?.forEach { wrap ->
                val voiceBean = wrap.jalvaRelBean
                val subject = voiceBean?.let {
                    toPlayerSubject(
                        Subject(
                            subjectId = it.subjectId,
                            subjectType = it.voiceType,
                            title = it.title,
                            cover = Cover(null, null, null, it.coverUrl, null, it.thumbnail),
                            resources = Resource(
                                audioList = {
                                    val audioList = mutableListOf<Audio>()
                                    if (it.voiceType == 1 && it.taskBean?.status == DownloadState.COMPLETED) {
                                        // An Audio entry is added only for voiceType 1 with a
                                        // COMPLETED task, using the task's size as a string and
                                        // its local path. voiceType 2 adds a Radio with only the
                                        // local path; other types get empty lists.
                                        audioList += Audio(
                                            it.subjectId,
                                            null,
                                            it.duration,
                                            it.taskBean?.size?.toString(),
                                            it.taskBean?.path,
                                            null
                                        )
                                    }
                                    audioList
                                }(),
                                radioList = {
                                    val radioList = mutableListOf<Radio>()
                                    if (it.voiceType == 2 && it.taskBean?.status == DownloadState.COMPLETED) {
                                        radioList += Radio(
                                            null,
                                            localPath = it.taskBean?.path,
                                            url = null
                                        )
                                    }
                                    radioList
                                }()
                            ),
                            description = "",
                            duration = it.duration,
                            genre = it.genres,
                            ops = it.ops,
                            belongToAlbum = BelongToAlbum(
                                it.albumId,
                                it.albumTitle,
                                it.ep,
                                Cover(null, null, null, it.albumCover, null, it.thumbnail),
                                it.albumCount
                            ),
                            author = Author("", ""),
                            favInfo = FavInfo(null, false, null)
                        )
                    ).apply {
                        // The download status and taskId are copied onto the player subject; a
                        // missing taskId becomes an empty string.
                        downloadStatus = it.taskBean?.status
                        taskId = it.taskBean?.taskId.orEmpty()
                    }
                }

                subject?.let {
                    // Entries whose jalvaRelBean is null produce no subject and are skipped.
                    it.isLocalSource = true
                    sceneCacheData.playerSubjects += it
                }
            }
            sceneList += sceneCacheData
        }

        sceneList.forEach { sc ->
            if (sc.playerSubjects.size > 1) {
                // Within a row, subjects are ordered by episode number so playback follows ep.
                // Kotlin's sortBy puts null ep values first.
                sc.playerSubjects.sortBy { it.belongToAlbum?.ep }
            }
        }
        // The whole cached list is replaced, so rows that were removed from the adapter drop out
        // of SceneCache.
        SceneCache.sceneCacheList = sceneList
    }

    //合辑列表页面曝光与点击
    /**
     * @param data 当前 item 对应的下载数据列表（单条/合辑）
     * @param position 当前 item 在列表中的位置
     * @param isClickEvent true：点击上报；false：曝光上报（内部去重）
     */
    fun reportItemExposure(
        data: List<JalvaRelWrapData>?,
        position: Int,
        isClickEvent: Boolean
    ) {
        // Both event types share one field map; only the choice between the click and show call
        // differs.
        val fields = mutableMapOf<String, String>()

        // 首条数据：合辑用 albumId，非合辑用 subjectId/voiceType
        val mainBean = data?.getOrNull(0)?.jalvaRelBean
        // Null or single-entry data counts as non-collection and is reported with subject_id and
        // subject_type.
        val isCollection = (data?.size ?: 0) > 1

        // The id chosen here, albumId for groups and subjectId otherwise, is also the dedup key
        // for exposure.
        val collected = if (isCollection) {
            fields["album_id"] = mainBean?.albumId ?: ""
            mainBean?.albumId ?: ""
        } else {
            fields["subject_id"] = mainBean?.subjectId ?: ""
            // A null voiceType is written as the text "null" by the string template.
            fields["subject_type"] = "${mainBean?.voiceType}"
            mainBean?.subjectId ?: ""
        }

        fields["ops"] = mainBean?.ops ?: ""
        // The cast assumes download mode. A null tab gives the page_tab_name "null".
        fields["page_tab_name"] = "${(sceneParams as DownloadManagerTab?)?.type}"
        fields["position"] = position.toString()
        fields["module_name"] = "item"

        if (isClickEvent) {
            // 点击上报：每次点都报
            AnalyticsReporter.reportClick("/downloads/manager", fields)
        } else {
            // 曝光上报：用 ID 判重
            val exposedAlbum = (exposedAlbumIds) as LinkedHashSet<String>
            val id = collected

            // The set lives as long as the provider, so each id is shown at most once per provider
            // instance, while clicks are never filtered.
            if (id !in exposedAlbum) {
                AnalyticsReporter.reportShow("/downloads/manager", fields)
                exposedAlbum.add(id)
            }
        }
    }


    //编辑状态专属逻辑
    fun bindSelectState(holder: BaseViewHolder, item: DownloadWrapItem) {
        // Binds the edit-mode controls of a download row; called from both convert overloads.
        val checkbox = holder.getView<AppCompatCheckBox>(R.id.provider_downloaded_select_checkbox)
        val clickArea = holder.getView<View>(R.id.provider_downloaded_edit_click_area)

        // The click listener is attached on every bind, even when the area is hidden.
        clickArea.setOnClickListener(ActionClickListener(checkbox, 3, item, this))

        // item.checked turns edit mode on for the row, and item.expanded is the checkbox's ticked
        // state. Outside edit mode the click area is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (item.checked) {
            AppUtils.visible(checkbox)
            checkbox.setChecked(item.expanded)
            AppUtils.visible(clickArea)

        } else {
            AppUtils.gone(checkbox)
            AppUtils.invisible(clickArea)
        }
    }
}
