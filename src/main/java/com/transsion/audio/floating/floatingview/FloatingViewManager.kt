/*
 * Holds the current media item and its extra data for the whole process, keeps weak references to
 * floating views keyed by a page id, and pushes playback state and data changes to every live
 * view. play and pause set the item's state, attach a jump PendingIntent, hand a session action to
 * the media browser helper, then call dispatchPlayStatus, which checks PlaybackSessionRegistry's
 * current source before updating views. showIfNeeded shows a view for a page only when enabled,
 * not excluded, not already registered and some playback data exists, then seeds it from the held
 * fields or from the registry. startHideTimer posts an 8-second slide when no view is active, and
 * cancelHideTimer removes it.
 */
package com.transsion.audio.floating.floatingview

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.util.Log
import android.view.WindowManager
import app.gesture.DbQueryDispatcher
import app.support.AppLogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.transsion.audio.floating.floatingview.timer.FloatingViewSlideTask
import com.transsion.audio.floating.mediasession.MediaBrowserCompatHelper
import com.transsion.audio.floating.mediasession.MediaItemSessionAction
import com.transsion.player.mediasession.MediaItem
import floating.view.state.FloatViewUpdater
import floating.view.state.FloatingViewExtraData
import floating.view.state.MediaPlayer2
import floating.view.state.PlaybackCallback
import floating.view.state.PlaybackSessionRegistry
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry.Source
import java.lang.ref.WeakReference

public object FloatingViewManager {

    /**
     * 播放控制回调。
     */
    @JvmField var playbackCallback: PlaybackCallback? = null

    /**
     * 当前媒体的 [MediaItem]（播放中的资源元信息）。
     */
    @JvmField var mediaItem: MediaItem? = null

    /**
     * 与 [MediaItem] 配套的 [FloatingViewExtraData]（业务上下文，如 albumId、集数等）。
     */
    @JvmField var extraData: FloatingViewExtraData? = null

    /**
     * 触发播放（调用前会先做 FM 耳机校验、切换 MediaSession 提示信息）。
     */
    public fun play() {
        try {
            // For local FM items, playback is refused while the registry reports no headset, and
            // views are switched to STOP so the button does not stay in the playing state.
            if (isFlagged()) {
                if (!PlaybackSessionRegistry.headsetAvailable) {
                    Log.w("FloatingViewManager", "<play> skip due to headset unavailable for FM")
                    dispatchPlayStatus(PlayPauseProgressBar.MediaPlayStauts.STOP)
                    return
                }
            }
            // Without a current item there is nothing to send, so the call stops before any view
            // or session action is touched.
            val mediaItem = mediaItem ?: run {
                Log.w("FloatingViewManager", "<play> fail: mediaItem is null")
                return
            }
            mediaItem.state = "play"
            val pendingIntent = buildPendingIntent()
            // The jump intent is attached only for non-FM items, and only when buildPendingIntent
            // returns one (it returns null while targetClass is unset); otherwise the item keeps
            // whatever intent it already had.
            if (!isFlagged() && pendingIntent != null) {
                mediaItem.pendingIntent = pendingIntent
            }
            // Radio items always carry position -1L into the session action.
            if (isRadio()) {
                mediaItem.position = -1L
            }
            (MediaBrowserCompatHelper.lazyHelper.value as MediaBrowserCompatHelper)
                .whenConnected(MediaItemSessionAction(mediaItem, 0))
            // The action code is 0 here and 1 in pause; views are updated only after the action
            // has been handed to whenConnected.
            dispatchPlayStatus(PlayPauseProgressBar.MediaPlayStauts.PLAY)
        } catch (e: Throwable) {
        }
    }

    /**
     * 暂停播放。
     */
    public fun pause() {
        try {
            val mediaItem = mediaItem ?: run {
                Log.w("FloatingViewManager", "<pause> fail: mediaItem is null")
                return
            }
            // Same steps as play, except that there is no FM headset check, the action code is 1
            // and views are set to STOP.
            mediaItem.state = "pause"
            val pendingIntent = buildPendingIntent()
            if (!isFlagged() && pendingIntent != null) {
                mediaItem.pendingIntent = pendingIntent
            }
            if (isRadio()) {
                mediaItem.position = -1L
            }
            (MediaBrowserCompatHelper.lazyHelper.value as MediaBrowserCompatHelper)
                .whenConnected(MediaItemSessionAction(mediaItem, 1))
            dispatchPlayStatus(PlayPauseProgressBar.MediaPlayStauts.STOP)
        } catch (e: Throwable) {
        }
    }

    /**
     * 当前是否为“收音机”业务（由 [extraData.subjectType]==2 判定）。
     */
    public fun isRadio(): Boolean {
        // A null extraData yields false, because null == 2 is false.
        return extraData?.subjectType == 2
    }

    /**
     * 业务“FM”标记位（由 [extraData.isLocalFm] 决定）。
     */
    public fun isFlagged(): Boolean {
        // Comparing with true makes a null extraData count as not FM.
        return extraData?.isLocalFm == true
    }

    /**
     * 当前页名（埋点/上下文使用）。
     */
    @JvmField var currentPageName: String = ""

    /**
     * 上报页面事件回调到宿主。
     */
    public fun reportPageEvent(pageName: String, event: String) {
        // Nothing is reported while no callback is set; a missing item sends an empty subject id.
        playbackCallback?.onPageEvent(
            pageName,
            mediaItem?.subjectId ?: "",
            event
        )
    }

    /**
     * 悬浮窗点击：上报点击（模块名为 [source]），再由宿主打开播放页；[extra] 告诉宿主要打开的部分。
     */
    private fun onViewClick(source: String, extra: String?) {
        // Without a callback nothing is reported and no page is opened; activityName is null when
        // there is no top activity.
        val callback = playbackCallback ?: return
        val activityName = ActivityUtils.getTopActivity()?.javaClass?.simpleName
        callback.reportDialogClick(currentPageName, activityName, source)
        callback.sendPendingIntent(null, extra)
    }

    /** 专辑列表按钮：打开播放页并要求显示专辑列表。 */
    public fun onAlbumListClick() {
        // The module name and the extra are the same string here, whereas cover and title clicks
        // pass a null extra so the host opens the page without a specific section.
        onViewClick("album_list", "album_list")
    }

    /** 封面点击：打开播放页。 */
    public fun onCoverClick() {
        onViewClick("cover", null)
    }

    /** 标题点击：打开播放页。 */
    public fun onTitleClick() {
        onViewClick("title", null)
    }

    @JvmField var lastUpdateTime = 0L

    /**
     * Invoked at the end of showIfNeeded, only after a view has been created and seeded.
     */
    @JvmField var onShownCallback: (() -> Unit)? = null

    /**
     * extraData 更新时的监听。
     */
    @JvmField var extraDataListener: DbQueryDispatcher? = null

    public const val defaultDelayMs: Int = 1000

    /**
     * 屏幕真实高度（像素）。
     */
    @JvmField var screenHeight: Int = 0

    /**
     * 飞窗静态引用表（按 uniqueId 索引）。
     */
    val viewRefs = mutableMapOf<String, WeakReference<FloatingView>>()

    /**
     * 按 uniqueId 查找悬浮窗。
     */
    public fun findView(uniqueId: String): FloatingView? {
        // Returns null both when no entry exists and when the referenced view has already been
        // collected.
        return viewRefs[uniqueId]?.get()
    }

    /**
     * 关闭飞窗。
     */
    public fun dismissView(uniqueId: String) {
        try {
            // The entry is removed even if the view was already collected, so showIfNeeded can
            // create a new view for this id later.
            findView(uniqueId)?.dismiss(uniqueId = uniqueId)
            viewRefs.remove(uniqueId)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 构建跳转当前飞窗中的 MediaItem 的 pendingIntent
     */
    public fun buildPendingIntent(): PendingIntent? {
        // No target activity means no intent; play and pause then leave the item's existing intent
        // in place.
        val targetClass = targetClass ?: return null
        // buildSubjectJson returns an empty string when data is missing or serialization fails,
        // and the extra is then left out.
        val json = buildSubjectJson()
        val jumpIntent = Intent(com.blankj.utilcode.util.CommonUtils.f(), targetClass)
        jumpIntent.putExtra("subjectId", mediaItem?.subjectId)
        if (json.isNotEmpty()) {
            jumpIntent.putExtra("subjectJson", json)
        }
        // A fixed scene configuration, passed to the target activity as a raw JSON string.
        val SCENE_PARAMS_TEST_SYSTEM = """
{
  "scene": "scene_system_ui",
  "verticalEnabled": false,
  "horizontalEnabled": true,
  "recommendEnabled": false,
  "horizontalLoop": true,
  "horizontalOverflow": false
}""".trimIndent()
        jumpIntent.putExtra("sceneParams", SCENE_PARAMS_TEST_SYSTEM)
        jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // replace its extras with the newest item; FLAG_IMMUTABLE is added on API 31 and above,
        // where a mutability flag is required.
        return PendingIntent.getActivity(
            com.blankj.utilcode.util.CommonUtils.f(),
            0,
            jumpIntent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Builds a nested map from the item and extra data and serializes it with Gson; returns an
     * empty string when either is null or any exception is thrown.
     */
    public fun buildSubjectJson(): String{
        return try {
            val mediaItem = mediaItem ?: return ""
            val extra = extraData ?: return ""
            val extraOps = extra.ops
            val albumId = extra.albumId
            val thumbnail = extra.thumbnail
            val subjectType = extra.subjectType
            val hasUrl = !mediaItem.playUrl1.isNullOrEmpty()
            val playUrl = mediaItem.playUrl1
            // Uses the same rule as isRadio: subjectType 2 selects "radioList", any other value
            // "audioList".
            val key = if(subjectType == 2) "radioList" else "audioList"

            // The item's subjectId is written under both "subjectId" and "soundId".
            val map = mutableMapOf<String, Any?>(
                "subjectId" to mediaItem.subjectId,
                "soundId" to mediaItem.subjectId,
                "title" to mediaItem.title
            )

            val coverUrl = mediaItem.coverUrl
            // The top-level cover object is added only for a non-empty cover URL.
            if (!coverUrl.isNullOrEmpty()) {
                map["cover"] = mapOf(
                    "url" to coverUrl,
                    "thumbnail" to thumbnail,
                    "averageHueLight" to extra.averageHueLight
                )
            }

            map["soundType"] = subjectType

            // The album block is added only for a non-empty albumId; its cover reuses the item's
            // cover URL even when that is null.
            if (!albumId.isNullOrEmpty()) {
                val albumTitle = extra.albumTitle
                val episode = extra.episode
                val thumbnails = extra.thumbnail
                val albumCount = extra.albumCount
                map["belongToAlbum"] = mapOf(
                    "albumId" to albumId,
                    "title" to albumTitle,
                    "ep" to episode,
                    "cover" to mapOf(
                        "url" to coverUrl,
                        "thumbnail" to thumbnails
                    ),
                    "soundNum" to albumCount
                )
            }

            if (!extraOps.isNullOrEmpty()) {
                map["ops"] = extraOps
            }

            // Example: playUrl1 "u" with subjectType 2 gives "resources": {"radioList": [{"url":
            // "u"}]}.
            if (hasUrl) {
                map["resources"] = mapOf(
                    key to listOf(
                        mapOf(
                            "url" to playUrl
                        )
                    )
                )
            }
            GsonUtils.toJson(map)
        }catch (e : Exception){
            ""
        }
    }

    /**
     * 点击跳转的目标页面。
     */
    @JvmField var targetClass: Class<*>? = null

    /**
     * 飞窗总开关。
     */
    @JvmField public var enabled = false

    /**
     * 当前播放器。
     */
    @JvmField public var player: MediaPlayer2?= null

    /**
     *全局开关。
     */
    @Volatile
    public var floatingEnabled: Boolean = true

    /**
     * 内部定时任务。
     */
    private val hideTimer = FloatingViewSlideTask { slideAllToRight() }

    /**
     * Clearing the flag together with removing the runnable lets the next startHideTimer post it
     * again.
     */
    public fun cancelHideTimer() {
        val count = FloatingView.activeCount.get()
        if (hideTimer.isRunning) {
            hideTimer.isRunning = false
            hideTimer.handler.removeCallbacks(hideTimer.runnable)
        }
    }

    /**
     * 不再自动显示悬浮窗的页面 id 集合。
     */
    @JvmField public val pinnedIds = mutableSetOf<String>()

    /**
     * 将页面 id 加入 [pinnedIds]。
     */
    public fun excludePage(uniqueId: String) {
        // Once an id is added, showIfNeeded returns early for it.
        pinnedIds.add(uniqueId)
    }

    /**
     * 是否允许自动滑出屏幕。
     */
    @JvmField public var autoSlideEnabled = true

    /**
     * 由 [hideTimer] 延时调用，收起悬浮窗。
     */
    public fun slideAllToRight() {
        // Runs from the hide timer, and does nothing when the global switch is off, auto-slide is
        // off, or any view is counted as active.
        val activeCount = FloatingView.activeCount.get()
        if(!floatingEnabled) return
        if (autoSlideEnabled && activeCount == 0) {
            // An explicit iterator is used so that entries whose views have been collected can be
            // removed during the walk.
            val iterator = viewRefs.entries.iterator()
            while (iterator.hasNext()) {
                val view = iterator.next().value.get() ?: run {
                    iterator.remove()
                    continue
                }
                view.slideToRight()
            }
        }
    }

    /**
     * 派发播放状态变更。
     */
    @JvmStatic
    public fun dispatchPlayStatus(state: PlayPauseProgressBar.MediaPlayStauts) {
        // Updates belonging to the other source are dropped: the return inside the inline apply
        // leaves dispatchPlayStatus itself, so neither the item nor the views change when
        // AUDIO_STREAM is current and the data is FM, or when LOCAL_FM is current and the data is
        // not.
        extraData?.apply {
            val isFm = isLocalFm
            val currentCanonical = PlaybackSessionRegistry.currentSource
            if (currentCanonical == Source.AUDIO_STREAM && isFm) return
            if (currentCanonical == Source.LOCAL_FM && !isFm) return
        }
        // Any state other than PLAY is stored as "pause".
        mediaItem?.state = if (state == PlayPauseProgressBar.MediaPlayStauts.PLAY) "play" else "pause"
        val iterator = viewRefs.entries.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next().value.get() ?: run {
                iterator.remove()
                continue
            }
            view.updateMediaPlayStatus(state)
        }
    }

    /**
     * 启动隐藏计时器。
     */
    public fun startHideTimer() {
        // Posts only when no view is active and no slide is pending, so repeated calls do not
        // stack; the slide fires after 8000 ms.
        val count = FloatingView.activeCount.get()
        if(!floatingEnabled) return
        if (count == 0) {
            if (!hideTimer.isRunning) {
                hideTimer.isRunning = true
                hideTimer.handler.postDelayed(hideTimer.runnable, 8000L)
            }
        }
    }

    /**
     * 初始化屏幕高度。
     */
    public fun initScreenSize(activity: Activity) {
        // getRealSize reports the full display, including system bars.
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val realSize = Point()
        display.getRealSize(realSize)
        screenHeight = realSize.y
        AppLogUtils.logError("FloatView", "FloatingViewManager init", false)
    }

    /**
     * 展示悬浮窗（内部链）。
     */
    public fun showIfNeeded(context: Context, uniqueId: String) {
        try {
            // Screen height is initialized from the first Activity context; while it stays 0, for
            // example with a non-Activity context, the method returns at the data check below.
            if (screenHeight <= 0 && context is Activity) initScreenSize(context)
            if (!enabled) return
            if (uniqueId in pinnedIds) return
            // A page that already has a view entry never gets a second one.
            if (uniqueId in viewRefs) return
            // Either the held fields or a complete registry session for the current source is
            // enough to show a view.
            val hasPlaybackData = extraData != null && mediaItem != null
            val hasSessionData = when (PlaybackSessionRegistry.currentSource) {
                Source.LOCAL_FM -> {
                    val session = PlaybackSessionRegistry.localFmSession
                    session?.mediaItem != null && session?.extraData != null
                }
                Source.AUDIO_STREAM -> {
                    val session = PlaybackSessionRegistry.audioSession
                    session?.mediaItem != null && session?.extraData != null
                }
                else -> false
            }
            if (screenHeight <= 0 || (!hasPlaybackData && !hasSessionData)) return
            if (context is Activity && (context.isDestroyed || context.isFinishing)) return

            val floatingView =  FloatingView(context)

            floatingView.show(uniqueId = uniqueId,"",false)

            // Held fields take precedence over the registry session.
            var ext = extraData
            var mi = mediaItem
            if(ext != null && mi != null){
                val isPlaying = player?.isPlaying ?: false
                val status = if (isPlaying) PlayPauseProgressBar.MediaPlayStauts.PLAY else PlayPauseProgressBar.MediaPlayStauts.STOP

                setPlaybackData(mi, ext)
                // With a player, its isPlaying decides; without one, the item's stored "play"
                // state decides.
                dispatchPlayStatus( if (player != null) status else if (mi.state == "play") PlayPauseProgressBar.MediaPlayStauts.PLAY else PlayPauseProgressBar.MediaPlayStauts.STOP )
            } else {
                restoreFromRegistry()
            }
            onShownCallback?.invoke()
        } catch (e: Throwable) {
        }
    }

    /**
     * Copies the current source's session into the held fields and views; nothing happens when
     * that session lacks an item or extra data, or when the source is neither LOCAL_FM nor
     * AUDIO_STREAM.
     */
    public fun restoreFromRegistry() {
        val source = PlaybackSessionRegistry.currentSource
        when (source) {
            Source.LOCAL_FM -> {
                val session = PlaybackSessionRegistry.localFmSession
                val mi = session?.mediaItem
                val ext = session?.extraData
                if (mi != null && ext != null) {
                    setPlaybackData(mi, ext)
                    dispatchPlayStatus( if (session?.playing == true) PlayPauseProgressBar.MediaPlayStauts.PLAY else PlayPauseProgressBar.MediaPlayStauts.STOP )
                }
            }
            Source.AUDIO_STREAM -> {
                val session = PlaybackSessionRegistry.audioSession
                val mi = session?.mediaItem
                val ext = session?.extraData
                if (mi != null && ext != null) {
                    setPlaybackData(mi, ext)
                    dispatchPlayStatus( if (session?.playing == true) PlayPauseProgressBar.MediaPlayStauts.PLAY else PlayPauseProgressBar.MediaPlayStauts.STOP )
                }
            }
            else -> {}
        }
    }

    /**
     * Non-FM data is rejected while LOCAL_FM is the current source, but FM data is always
     * accepted; the new data is stored, then applied to each live view through FloatViewUpdater,
     * with collected entries pruned.
     */
    public fun setPlaybackData(mediaItem: MediaItem, extraData: FloatingViewExtraData) {
        val currentCanonical = PlaybackSessionRegistry.currentSource
        val isFm = extraData.isLocalFm
        if (!isFm && currentCanonical == Source.LOCAL_FM) return
        this.extraData = extraData
        this.mediaItem = mediaItem

        // Only items without an album id count as supporting a playback action; the updater
        // receives the negated value.
        val supportsPlaybackAction = extraData.albumId.isNullOrEmpty()

        val updater = FloatViewUpdater(isFm, !supportsPlaybackAction, mediaItem, extraData)
        val iterator = viewRefs.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val view = entry.value.get()
            if (view == null) {
                iterator.remove()
                continue
            }
            updater.invoke(view)
        }

        // The host's playback is cleared before the new item is sent.
        if (enabled) {
            playbackCallback?.clearPlayback()
            playbackCallback?.updatePlayback(mediaItem, extraData)
        }

        extraDataListener?.invoke(extraData)
        // The radio position is forced to -1L after listeners and the host have received the item.
        if (isRadio()) {
            this.mediaItem?.position = -1L
        }

        if (enabled) {
            val activity = com.blankj.utilcode.util.CommonUtils.q()
            if (activity != null) {
                val hashCode = activity.hashCode().toString()
                if (viewRefs.containsKey(hashCode) || pinnedIds.contains(hashCode)) {
                    showIfNeeded(activity, hashCode)
                }
            }
        }
    }


}
