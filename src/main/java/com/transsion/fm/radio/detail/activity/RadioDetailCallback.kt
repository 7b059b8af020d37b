/*
 * Routes the activity's data callbacks by `caseIndex`. Each instance handles one case, and each
 * call casts `p1` to the type that case expects, so a value of another type throws
 * `ClassCastException`. Most cases write into `activity.cardAdapter` and rebuild tabs, load
 * states, schedule playback or header views from it. Cases share state through the activity: cases
 * 6 and 7 store a timed favorite override that case 11 reads, case 9 consumes `fromCache` once,
 * and the final branch consumes `pendingFlag` once a subject arrives. The override only affects
 * headers that arrive after it is set.
 */
package com.transsion.fm.radio.detail.activity

import analytics.AppPlayer
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.therouter.TheRouter
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.utils.setEllipsizeWithMore
import com.transsion.base.image.blurhash.BlurHashDecoder
import com.transsion.base.widgets.R
import com.transsion.fm.radio.detail.adapter.RadioDetailTabAdapter
import com.transsion.fm.radio.detail.model.ContentItem
import com.transsion.fm.radio.detail.model.IScheduleItem
import com.transsion.fm.radio.detail.model.RadioDetailHeader
import com.transsion.fm.radio.detail.model.RadioScheduleEmptyItem
import com.transsion.fm.radio.detail.model.RadioScheduleItem
import com.transsion.fm.radio.detail.utils.ScheduleType
import header.CardAdapter
import header.HeaderBinder
import media.ImageHelper
import app.support.AppLogUtils
import app.audio.AudioMediaItem

//根据 caseIndex 分发 RadioDetailActivity 的数据回调
class RadioDetailCallback(
    val activity: RadioDetailActivity,
    val caseIndex: Int
) : (Any?) -> Unit {

    /**
     * Runs the branch chosen by `caseIndex` at construction. A bare `return` inside any branch,
     * including inside the inline `runCatching` block, leaves this method directly.
     */
    override fun invoke(p1: Any?) {
        // The `run` block only groups the `when`. Since `run` is inline, the early `return`
        // statements in case 9 still exit `invoke`.
        Unit.run {
            when (caseIndex) {
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    val highlights = p1 as List<Nothing>? ?: emptyList()
                    val cardAdapter = activity.cardAdapter
                    val firstLoad = activity.firstLoad
                    cardAdapter.highlights = highlights
                    cardAdapter.showSubtitle = firstLoad
                    // Slot 2 of `tabTypes` is the highlights tab. Slot 1 is columns and slot 3 is
                    // related, as in the next two cases.
                    if (highlights.isNotEmpty()) {
                        val type = RadioDetailTabAdapter.RadioDetailTabType.HIGHTLIGHTS
                        cardAdapter.tabTypes[2] = type
                        cardAdapter.navigator?.notifyDataSetChanged()
                        // Every list branch rebuilds the card list from all four stored sources.
                        // Highlights are capped at 10, so 14 highlights yield cards for the first
                        // 10 only.
                        val list = CardAdapter.buildCardItems(
                            cardAdapter.highlights.take(10),
                            cardAdapter.related,
                            cardAdapter.items,
                            cardAdapter.columns
                        )
                        cardAdapter.detailAdapter?.setItems(list)
                        cardAdapter.detailAdapter?.let { detailAdapter ->
                            val tabItems = cardAdapter.highlights.filterIsInstance<ContentItem>()
                            if (tabItems.isNotEmpty()) {
                                detailAdapter.highlightsItems = tabItems
                                detailAdapter.submitTabItems(type, tabItems)
                            }
                        }
                    }
                }

                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val columns = p1 as List<Nothing>? ?: emptyList()
                    val cardAdapter = activity.cardAdapter
                    val pendingRefresh = activity.pendingRefresh
                    cardAdapter.columns = columns
                    cardAdapter.showColumns = pendingRefresh
                    if (columns.isNotEmpty()) {
                        val type = RadioDetailTabAdapter.RadioDetailTabType.COLUMNS
                        cardAdapter.tabTypes[1] = type
                        cardAdapter.navigator?.notifyDataSetChanged()
                        val list = CardAdapter.buildCardItems(
                            cardAdapter.highlights.take(10),
                            cardAdapter.related,
                            cardAdapter.items,
                            cardAdapter.columns
                        )
                        cardAdapter.detailAdapter?.setItems(list)
                        cardAdapter.detailAdapter?.let { detailAdapter ->
                            val tabItems = cardAdapter.columns.filterIsInstance<ContentItem>()
                            if (tabItems.isNotEmpty()) {
                                detailAdapter.columnsItems = tabItems
                                detailAdapter.submitTabItems(type, tabItems)
                            }
                        }
                    }
                }

                2 -> {
                    // Same flow for related items in tab slot 3. Unlike the first two list cases,
                    // it sets no extra display flag.
                    @Suppress("UNCHECKED_CAST")
                    val related = p1 as List<Nothing>? ?: emptyList()
                    val cardAdapter = activity.cardAdapter
                    cardAdapter.related = related
                    if (related.isNotEmpty()) {
                        val type = RadioDetailTabAdapter.RadioDetailTabType.RELATED
                        cardAdapter.tabTypes[3] = type
                        cardAdapter.navigator?.notifyDataSetChanged()
                        val list = CardAdapter.buildCardItems(
                            cardAdapter.highlights.take(10),
                            cardAdapter.related,
                            cardAdapter.items,
                            cardAdapter.columns
                        )
                        cardAdapter.detailAdapter?.setItems(list)
                        cardAdapter.detailAdapter?.let { detailAdapter ->
                            val tabItems = cardAdapter.related.filterIsInstance<ContentItem>()
                            if (tabItems.isNotEmpty()) {
                                detailAdapter.relatedItems = tabItems
                                detailAdapter.submitTabItems(type, tabItems)
                            }
                        }
                    }
                }

                3 -> {
                    // Cases 3, 4 and 5 share one pattern. They clear the matching
                    // request-in-flight flag first, so a new request can start even after a
                    // failure.
                    val state = p1 as LoadState
                    activity.scheduleRequested = false
                    val success = state.isSuccess
                    val hasMore = state.hasMore
                    // The activity flag is updated only on success. A failed load keeps the
                    // previous `hasMore` state, so paging can be retried.
                    if (success) {
                        activity.firstLoad = hasMore
                    }
                    // The adapter still receives the raw success flag, so failures are forwarded
                    // to it as well.
                    activity.cardAdapter.applyOption(state.isRefresh, state.isSuccess, hasMore)
                }

                4 -> {
                    val state = p1 as LoadState
                    activity.detailRequested = false
                    val success = state.isSuccess
                    val hasMore = state.hasMore
                    if (success) {
                        activity.pendingRefresh = hasMore
                    }
                    // Same handling for the detail request, with the result stored in
                    // `pendingRefresh`.
                    activity.cardAdapter.applyFilter(state.isRefresh, state.isSuccess, hasMore)
                }

                5 -> {
                    val state = p1 as LoadState
                    activity.contentRequested = false
                    val success = state.isSuccess
                    val hasMore = state.hasMore
                    if (success) {
                        activity.active = hasMore
                    }
                    val refresh = state.isRefresh
                    // One load result can serve two views. Overview-type results go to
                    // `applyDisplay`, and all others go to `applyState`.
                    if (state.isOverviewType) {
                        activity.cardAdapter.applyDisplay(refresh, success, hasMore)
                    } else {
                        activity.cardAdapter.applyState(refresh, success, hasMore)
                    }
                }

                6 -> {
                    val favorite = p1 as Boolean
                    // Records the locally chosen favorite state together with a monotonic
                    // timestamp. Case 11 uses it for 3000 ms to override server headers that may
                    // still carry the old state.
                    activity.loadingHelper = FavoriteOverride(favorite, SystemClock.elapsedRealtime())
                }

                7 -> {
                    val favorite = p1 as Boolean
                    activity.loadingHelper = FavoriteOverride(favorite, SystemClock.elapsedRealtime())
                    // Unlike case 6, this case also pushes the new state to the activity right
                    // away.
                    activity.updateFavorite(favorite)
                }

                8 -> {
                    p1 as ScheduleType
                    // Logs the full-schedule click before navigating.
                    AppPlayer.trackClickRadioDetail(
                        0,
                        "",
                        "",
                        "full_schedule",
                        activity.ops ?: "",
                        ""
                    )
                    // Opens the schedule page and passes the subject id, radio id, ops and the
                    // source route.
                    val navigator = TheRouter.build("/radio/schedule")
                        .withString("subject_id", activity.entranceSubjectId)
                        .withString("radio_id", activity.viewModel.radioId)
                        .withString("ops", activity.viewModel.ops)
                        .withString("from", "/home/online_radio_detail")
                    // Request code 2 identifies the result of this page when it returns to the
                    // activity.
                    navigator.navigation(activity, 2)
                }

                9 -> {
                    @Suppress("UNCHECKED_CAST")
                    val scheduleItems = p1 as List<IScheduleItem>? ?: emptyList()
                    // Stores the schedule on the adapter. If the overview sink does not exist yet,
                    // the items are parked in `pendingOverviewItems` instead of being dropped.
                    val cardAdapter = activity.cardAdapter
                    cardAdapter.items = scheduleItems
                    val detailAdapter = cardAdapter.detailAdapter
                    if (detailAdapter != null) {
                        val overviewSink = detailAdapter.overviewSink
                        if (overviewSink == null) {
                            detailAdapter.pendingOverviewItems = scheduleItems
                        } else {
                            overviewSink.setScheduleList(scheduleItems)
                        }
                    }
                    // Auto-play runs only once per cached load, because the flag is cleared before
                    // anything else. It is also skipped while the global player is already
                    // playing.
                    if (activity.fromCache) {
                        activity.fromCache = false
                        if (!GlobalAudioPlayer.isPlaying()) {
                            //判断是否有正在直播的节目在播放
                            val item = scheduleItems.firstOrNull { it.live }

                            // A live schedule item takes priority. Without one, playback falls
                            // back to the subject URL in the else branch.
                            if (item != null) {
                                runCatching {
                                    //首先判断时间，在时间范围内才播放
                                    val (track, logPlay) = if (item is RadioScheduleItem) {
                                        // Schedule times are parsed as seconds and converted to
                                        // milliseconds. For example, "120" becomes 120000. An
                                        // unparsable or missing start counts as now.
                                        val now = System.currentTimeMillis()
                                        val start =
                                            item.startTime?.toLongOrNull()?.times(1000)
                                                ?: now

                                        val end = (item.endTime ?: System.currentTimeMillis()
                                            .toString()).toLongOrNull()?.times(1000)
                                            ?: System.currentTimeMillis()

                                        // Outside the window `start..end`, this logs and leaves
                                        // `invoke`. That non-local return skips both playback and
                                        // the `onFailure` log.
                                        if (!((start <= now) && (now <= end))) {
                                            AppLogUtils.logError("Schedule", "失效了。。。", false)

                                            return
                                        }

                                        // The paired boolean decides whether the play log is
                                        // written. Timed schedule items log, empty items do not.
                                        activity.buildPlayItem(
                                            item,
                                            item.url,
                                            item.radioCover?.url
                                        ) to true
                                    } else if (item is RadioScheduleEmptyItem) {
                                        activity.buildPlayItem(
                                            item,
                                            item.url,
                                            item.radioCover?.url
                                        ) to false
                                    } else {
                                        // Live items of any other `IScheduleItem` type are not
                                        // played.
                                        return
                                    }
                                    val trackSubjectId = track.subjectId
                                    // `pendingId` is set only for a non-blank id.
                                    // `playSceneSubject` still runs with an empty string when the
                                    // id is null.
                                    if (trackSubjectId != null && !trackSubjectId.isBlank()) {
                                        activity.pendingId = trackSubjectId
                                    }
                                    activity.playSceneSubject(trackSubjectId ?: "")

                                    // The data source must be set before `play()`, otherwise the
                                    // player would start its previous item.
                                    GlobalAudioPlayer.setDataSource(track, "scene_radio_detail")
                                    GlobalAudioPlayer.play()
                                    if (logPlay) AppLogUtils.logError(
                                        "Schedule",
                                        "play radio:${com.blankj.utilcode.util.GsonUtils.toJson(track)}",
                                        false
                                    )
                                }.onFailure {
                                    // Any exception thrown while building or playing the item is
                                    // caught and logged at debug level, not rethrown.
                                    AppLogUtils.logDebugIfEnabled(
                                        "Schedule",
                                        "<gotoPlay> fail:$it",
                                        false
                                    )
                                }
                            } else {
                                //没有直播节目时，按 subject 播放
                                val entranceUrl = activity.entranceUrl?.takeIf { !it.isBlank() }
                                // Blank URLs count as absent. The entrance URL is preferred, and
                                // with neither URL the method returns without playing.
                                val viewModelUrl =
                                    activity.viewModel.playUrl?.takeIf { !it.isBlank() }
                                val url = entranceUrl ?: viewModelUrl ?: return
                                // When the entrance URL is used, only the entrance subject is
                                // eligible. Otherwise the loaded subject is tried first, then the
                                // entrance subject, and with neither the method returns.
                                val subject = (if (entranceUrl == null) activity.subject else null)
                                    ?: activity.entranceSubject ?: return
                                val subjectId = subject.subjectId
                                val cover = subject.cover
                                val belongToAlbum = subject.belongToAlbum
                                // Builds the track from subject fields. Album count defaults to 1
                                // and the resource id is taken from the first radio entry, if
                                // present.
                                val mediaItem = AudioMediaItem(
                                    subjectId = subjectId,
                                    title = subject.title,
                                    description = subject.description,
                                    uri = url,
                                    subjectType = 1,
                                    ep = null,
                                    coverUrl = cover?.url,
                                    thumbnail = cover?.thumbnail,
                                    averageHueLight = cover?.averageHueLight,
                                    genre = subject.genre,
                                    ops = subject.ops,
                                    albumId = belongToAlbum?.albumId,
                                    albumTitle = belongToAlbum?.title,
                                    albumCover = belongToAlbum?.cover?.url,
                                    albumCount = belongToAlbum?.soundNum ?: 1,
                                    resourceId = subject.resources?.radioList?.getOrNull(0)?.radioId,
                                    publishId = "0",
                                    uploaderId = subject.uploader?.uploaderId
                                )
                                if (subjectId != null && !subjectId.isBlank()) {
                                    activity.pendingId = subjectId
                                }
                                activity.playSceneSubject(subject.subjectId ?: "")
                                GlobalAudioPlayer.setDataSource(mediaItem, "scene_radio_detail")
                                GlobalAudioPlayer.play()
                            }
                        }
                    }
                }

                10 -> {
                    val position = p1 as Int
                    activity.pageAdapter.getRealPosition(position)
                }

                11 -> {
                    // A null header is allowed and is stored as is. In that case the holder loop
                    // below skips every binding.
                    val header = p1 as RadioDetailHeader?
                    activity.logViewConfig?.enabled = true
                    val cardAdapter = activity.cardAdapter
                    val override = activity.loadingHelper
                    //短时间内以本地收藏状态为准
                    val radioDetailHeader =
                        if (header != null && override != null) {
                            // The override lasts 3000 ms from the tap. For example, a tap at 10000
                            // ms and a header at 11500 ms keeps the local state, while a header at
                            // 14200 ms clears the override and the server value wins.
                            if (SystemClock.elapsedRealtime() - override.timestampMs > 3000L) {
                                activity.loadingHelper = null
                                header
                            } else if (header.isFavorite != override.isFavorite) {
                                // The override only replaces `isFavorite`. All other header fields
                                // come from the server.
                                header.copy(isFavorite = override.isFavorite)
                            } else {
                                header
                            }
                        } else {
                            header
                        }
                    cardAdapter.header = radioDetailHeader
                    // Rebinds every live header holder, so all holders show the same header.
                    for (binding in cardAdapter.holders.values) {
                        val detailHeader = cardAdapter.header ?: continue
                        val headerBinder = cardAdapter.headerBinder
                        val context = headerBinder.context
                        binding.tvRadioName.text = detailHeader.title
                        binding.tvCollapsedTitle.text = detailHeader.title
                        // The key is trimmed before use, so a key of spaces only counts as blank
                        // and clears the tag.
                        val blurKey = detailHeader.blurKey.trim()
                        val headerBackground = binding.headerGradientBg
                        val background = headerBackground.background
                        if (blurKey.isBlank()) {
                            headerBackground.tag = null
                        } else {
                            // The view tag records which key is pending or applied. This lets
                            // repeated binds skip decoding, and stops a late result for an older
                            // key from overwriting a newer one.
                            val blurTag = "radio_header_blur#$blurKey"
                            val appliedTag = "$blurTag#applied"
                            val recycled =
                                (background as? BitmapDrawable)?.bitmap?.isRecycled ?: false
                            //已应用同一模糊图且背景可用时不再重新解码
                            if (headerBackground.tag != appliedTag || background == null ||
                                background is GradientDrawable || recycled
                            ) {
                                // The tag is set to pending before the async decode starts, so the
                                // callback can check that no newer key has replaced it.
                                val pendingTag = "$blurTag#pending"
                                headerBackground.tag = pendingTag
                                // Decodes at 20×20. The result is applied only if it is non-null
                                // and the tag still names this key as pending.
                                BlurHashDecoder.decode(blurKey, 20, 20) { bitmap ->
                                    val target = binding.headerGradientBg
                                    if (bitmap != null && target.tag == pendingTag) {
                                        target.background = BitmapDrawable(target.resources, bitmap.bitmap)
                                        target.tag = appliedTag
                                    }
                                }
                            }
                        }

                        // Loads the cover into the logo view on every bind.
                        ImageHelper.createBlurHashHelper(context).run {
                            setUrl(detailHeader.coverUrl)
                            load2(binding.ivRadioLogo)
                        }
                        // Blank tags are dropped. If none remain, the whole tag row is hidden.
                        val tags = detailHeader.tags.filter { !it.isBlank() }
                        val tagsEmpty = tags.isEmpty()
                        if (tagsEmpty) {
                            binding.tagScroll.visibility = View.GONE
                        } else {
                            binding.tagScroll.visibility = View.VISIBLE
                            val tagContainer = binding.tagContainer
                            // Clears the old chips before adding new ones, so repeated binds do
                            // not duplicate tags.
                            tagContainer.removeAllViews()
                            val inflater = LayoutInflater.from(context)
                            val marginEnd = context.resources.getDimensionPixelSize(R.dimen.dp_8)
                            for (tag in tags) {
                                val tagView = inflater.inflate(
                                    R.layout.view_tag_flow_item, tagContainer, false
                                )
                                tagView.findViewById<TextView>(R.id.tv_tag).text = tag
                                // Each chip gets an 8 dp end margin. The cast assumes the inflated
                                // layout params are margin params.
                                val layoutParams = tagView.layoutParams
                                    as ViewGroup.MarginLayoutParams
                                layoutParams.marginEnd = marginEnd; tagView.layoutParams = layoutParams
                                tagContainer.addView(tagView)
                            }
                        }
                        val descriptionBlank = detailHeader.description.isBlank()
                        val descriptionView = binding.tvDescription
                        if (descriptionBlank) {
                            descriptionView.text = ""
                            descriptionView.visibility = View.GONE
                        } else {
                            descriptionView.visibility = View.VISIBLE
                            val white = ContextCompat.getColor(
                                context,
                                com.transsion.baseui.resource.R.color.white
                            )
                            val host = headerBinder.host
                            // The callback ignores its three arguments and calls the header
                            // binder's host.
                            setEllipsizeWithMore(
                                2,
                                white,
                                descriptionView,
                                detailHeader.description,
                                { _, _, _ -> host() },
                                false
                            )
                        }
                        //标签和简介隐藏时，背景渐变区域相应收缩
                        val hiddenCount = (if (tagsEmpty) 1 else 0) + (if (descriptionBlank) 1 else 0)
                        // Each hidden section, tags or description, shrinks the gradient area. One
                        // hidden section gives dp_12, both give dp_24, and none gives 0.
                        val offsetRes = when (hiddenCount) {
                            1 -> R.dimen.dp_12
                            2 -> R.dimen.dp_24
                            else -> 0
                        }
                        // A zero resource means no offset, so no dimension lookup is done.
                        val offset =
                            if (offsetRes == 0) 0 else context.resources.getDimensionPixelSize(offsetRes)
                        // The background and its overlay get the same offset, so they stay
                        // aligned.
                        HeaderBinder.applyBottomOffset(
                            headerBackground,
                            com.transsion.fm.radio.detail.R.id.header_gradient_bg,
                            offset
                        )
                        HeaderBinder.applyBottomOffset(
                            binding.headerGradientOverlay,
                            com.transsion.fm.radio.detail.R.id.header_gradient_overlay,
                            offset
                        )
                        binding.tvTunedIn.text = detailHeader.tunedIn
                        binding.tvFavorited.text = detailHeader.favorited
                        binding.tvTunedInUnit.text = detailHeader.tunedInUnit
                        binding.tvFavoritedUnit.text = detailHeader.favoritedUnit
                        binding.layoutTunedIn.visibility =
                            if (detailHeader.isTunedInVisible) View.VISIBLE else View.GONE
                        val favoritedLayout = binding.layoutFavorited
                        favoritedLayout.visibility =
                            if (detailHeader.isFavoritedVisible) View.VISIBLE else View.GONE
                        (favoritedLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
                            // The favorited block gets a 32 dp start margin only when the tuned-in
                            // block is shown beside it.
                            val marginStartPx = if (detailHeader.isTunedInVisible) {
                                context.resources.getDimensionPixelSize(R.dimen.dp_32)
                            } else {
                                0
                            }
                            // Layout params are reassigned only when the margin changes. Setting
                            // them triggers a layout request.
                            if (marginStart != marginStartPx) {
                                marginStart = marginStartPx; favoritedLayout.layoutParams = this
                            }
                        }
                        binding.tvTunedInUnit.visibility =
                            if (detailHeader.isTunedInUnitVisible) View.VISIBLE else View.GONE
                        binding.tvFavoritedUnit.visibility =
                            if (detailHeader.isFavoritedUnitVisible) View.VISIBLE else View.GONE
                        val favoriteIconRes = if (detailHeader.isFavorite) {
                            com.transsion.fm.radio.detail.R.drawable.ic_favorite_select_black
                        } else {
                            com.transsion.fm.radio.detail.R.drawable.ic_favorite_unselect_black
                        }
                        val collapsedFavoriteIconRes = if (detailHeader.isFavorite) {
                            com.transsion.baseui.resource.R.drawable.ic_favorite_select
                        } else {
                            com.transsion.baseui.resource.R.drawable.ic_favorite_unselect
                        }
                        binding.ivFavorite.setImageResource(favoriteIconRes)
                        // The collapsed favorite icon is shown only while the item is not a
                        // favorite.
                        binding.ivCollapsedFavorite.run {
                            setImageResource(collapsedFavoriteIconRes)
                            visibility = if (detailHeader.isFavorite) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        }
                        binding.favoriteButton.isSelected = detailHeader.isFavorite
                    }
                }

                12 -> {
                    val visible = p1 as Boolean?
                    val cardAdapter = activity.cardAdapter
                    // A null payload counts as not visible.
                    cardAdapter.isVisible = visible == true
                    // Rebinds the favorite part of every holder with the new visibility.
                    for (binding in cardAdapter.holders.values) {
                        cardAdapter.bindFavorite(binding)
                    }
                }

                else -> {
                    // Any `caseIndex` above 12 lands here and stores the subject. A null subject
                    // is stored too.
                    val subject: Subject? = p1 as Subject?
                    activity.subject = subject
                    if (subject != null) {
                        // Copies the subject's favorite state to the player only when a subject
                        // exists.
                        with(RadioDetailActivity) { subject.syncFavoriteToPlayer() }
                    }
                    val pendingFavorite = activity.pendingFlag
                    // A favorite change that was waiting is applied once a subject exists, then
                    // cleared so it runs only once.
                    if (pendingFavorite != null && subject != null) {
                        activity.pendingFlag = null
                        activity.updateFavorite(pendingFavorite)
                    }
                }
            }
        }
    }
}
