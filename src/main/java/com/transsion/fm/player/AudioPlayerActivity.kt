/*
 * Hosts the full-screen audio player page, which slides in from the bottom and slides out on
 * finish. Router-injected fields hold the launch arguments. onCreate builds one
 * AudioPlayerSourceController around the binding and the two view models, starts or resumes
 * playback of the passed subject, wires the controller's sections, and registers this class as the
 * floating player's target. onNewIntent merges new extras into the same fields and reloads the
 * playlist through that controller. The lifecycle callbacks only flip readiness and focus flags on
 * it, while onDestroy unhooks the global callbacks, listeners and ad state set up in onCreate.
 */
package com.transsion.fm.player

import adcache.AdCacheHolder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.therouter.TheRouter
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.BasePageActivity
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.PlayerFlags
import com.transsion.fm.aicharacter.api.AiCharacterScene
import com.transsion.fm.appplayer.ad.AudioPlayerAdManager
import com.transsion.fm.player.api.PlaylistRequest
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.download.DownloadProgressController
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import com.transsion.subtitle_download.task.TaskHelper
import app.utils.AppUtils2
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel
import app.support.AppLogUtils
import app.core2.ApiRequests
import viewbinding.AudioPlayerBinding

class AudioPlayerActivity : BasePageActivity<AudioPlayerBinding>() {

    companion object {
        private const val IGNORE_FLOAT = true

        /**
         * Walks up the parent chain recursively and returns true if this view is the ancestor or
         * sits anywhere below it. It stops with false once a parent is not a View, such as the
         * window root.
         */
        private fun View.isDescendantOf(ancestor: View): Boolean {
            if (this === ancestor) return true
            return (parent as? View)?.isDescendantOf(ancestor) == true
        }
    }

     @JvmField var subjectJson: String = ""


     @JvmField var subjectId: String = ""

     @JvmField var albumId: String = ""


     @JvmField var from: String = ""


     @JvmField var ops: String = ""

     var extra: String = ""

    private val soundInfoViewModel by viewModels<SoundInfoViewModel>()

    /**
     * Unlike soundInfoViewModel, which viewModels scopes to this activity, this instance comes
     * from GlobalViewModelHolder on first access.
     */
    val playerViewModel by lazy { GlobalViewModelHolder.getPlayerViewModel() }

     /**
      * Assigned in onCreate. Every later callback reads it, so touching it before then throws
      * UninitializedPropertyAccessException.
      */
     lateinit var delegate: AudioPlayerSourceController

 @JvmField var operateSectionTitle: String = ""

     @JvmField var radioScheduleJson: String = ""

    /** The router's "playerDataSourceType": where the pages come from (type_default, the list types). */
    @JvmField var playerDataSourceType: String = "type_default"

    override fun getViewBinding() = AudioPlayerBinding.inflate(layoutInflater)
    override fun isStatusDark(): Boolean = false
    override fun isTranslucent(): Boolean = true

    override var ignoreFloatView: Boolean = IGNORE_FLOAT


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val slideIn = R.anim.player_slide_in_bottom
        // API 34 added overrideActivityTransition, and older versions use
        // overridePendingTransition. An exit animation of 0 leaves the underlying screen
        // unanimated.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, slideIn, 0)
        } else {
            overridePendingTransition(slideIn, 0)
        }
        // The global holder gets only a weak reference to this activity's lifecycle scope, and
        // onDestroy clears it.
        AdCacheHolder.scopeRef = WeakReference(androidx.lifecycle.LifecycleScopes.h(this))
        // Injection runs before the controller exists, so parseLaunchArguments at the later step
        // sees the routed values.
        TheRouter.inject(this)
        AppUtils2.initGlobalViewModel(application)
        val binding = this.binding
        val playerDelegate =
            AudioPlayerSourceController(this, binding, soundInfoViewModel, playerViewModel)
        delegate = playerDelegate

        GlobalAudioPlayer.initializePlayer()

        // The current page handles the back press before finish runs, and finish then plays the
        // slide-out animation.
        onBackPressedDispatcher.addCallback(this) {
            // The current page hears the back press first; then the screen slides away.
            playerDelegate.getPlayerHolder().pageViewManager?.onBackPressed()
            finish()
        }

        // Global download callback bound to this controller. onDestroy sets it back to null.
        ApiRequests.downloadCallback = AudioPlayerDownloadController(playerDelegate)

        playerDelegate.parseLaunchArguments()
        if (subjectJson.isNotEmpty()) {
            playerDelegate.currentSubject?.also { subject ->
                val downloadItem = TaskHelper.toDownloadItem(subject)
                AppLogUtils.logError("FM/GlobalAudioPlayer", "onCreate id = ${downloadItem.subjectId} url= ${downloadItem.uri}", false)
                // An empty uri skips playback entirely, even though a subject was passed.
                if (downloadItem.uri.isNotEmpty()) {
                    val sId = downloadItem.subjectId
                    val sUri = downloadItem.uri
                    val curItem = GlobalAudioPlayer.currentItem
                    // Playback restarts only when the global player holds a different item,
                    // meaning either the subjectId or the uri differs. For the same item, it plays
                    // only if nothing is playing and the source isn't ready yet. For example,
                    // reopening the subject that is already playing leaves the player untouched.
                    if (!(curItem?.subjectId == sId && curItem?.uri == sUri)) {
                        playerDelegate.getPlayerHolder().pendingAutoPlay = true
                        GlobalAudioPlayer.setDataSource(downloadItem, "AudioPlaybackController")
                        GlobalAudioPlayer.play()
                    } else if (!GlobalAudioPlayer.isPlaying() && !GlobalAudioPlayer.dataSourceReady) {
                        GlobalAudioPlayer.play()
                    }
                }
            }
        }
        playerDelegate.lazyOperateSection.value.bindObservers(this,playerDelegate.lazyCacheHelper.value,playerDelegate.trackingHelper,null,AudioPlayerDelegateFactory(playerDelegate, 10))
        playerDelegate.lazyOperateSection.value.bindNavigationCallbacks()
        playerDelegate.resumeListPlayback()
        playerDelegate.getRecommendManager().stateListener = PlayerFunction(playerDelegate, 0)
        // The last-but-one flag tells the history section whether a full subject JSON was supplied
        // or only ids.
        playerDelegate.lazyHistorySection.value.load(
            playerDelegate.getSourceType(),
            playerDelegate.currentSubject,
            subjectId,
            albumId,
            playerDelegate.playbackInfo?.radioScheduleInfo,
            subjectJson.isNotEmpty(),
            from
        )
        // onDestroy sets this back to null.
        playerDelegate.getPlayerHolder().onSubjectChanged = AudioPlayerDelegateFactory(playerDelegate, 26)

        playerDelegate.lazyFavoriteSyncer.value.start()

        // 初始化推荐列表状态
        playerDelegate.updateRecommendState(null, null)

        // Paired with onForegroundChanged(1) in onDestroy.
        GlobalAudioPlayer.onForegroundChanged(0)

        // 将当前播放页登记为悬浮播放器的目标页面
        FloatingViewManager.enabled = true
        // Points the floating player back at this activity class.
        FloatingViewManager.currentPageName = "/common/float_player"
        FloatingViewManager.targetClass = AudioPlayerActivity::class.java
        AppUtils2.syncAudioCallbacks()
        val sceneType = if (playerDelegate.currentSubject?.subjectType == SubjectType.AUDIO.value) AiCharacterScene.FM else AiCharacterScene.FM
        playerDelegate.checkNotCreated()
        // Posted to the root view, so it runs in a later UI-thread message after onCreate returns.
        binding.root.post(PlayerDeferredAction(playerDelegate, 2))
        playerDelegate.checkNotCreated()
        // onDestroy undoes this with AudioPlayerAdManager.clearAll.
        AudioPlayerAdManager.bind(androidx.lifecycle.LifecycleScopes.h(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        TheRouter.inject(this)
        val playerDelegate = delegate
        val newSubjectJson = intent.getStringExtra("subjectJson")
        val newSubjectId = intent.getStringExtra("subjectId")
        val newAlbumId = intent.getStringExtra("albumId")
        val newFrom = intent.getStringExtra("from")
        val newOps = intent.getStringExtra("ops")
        val newOperateSectionTitle = intent.getStringExtra("operate_section_title")
        val newRadioScheduleJson = intent.getStringExtra("radio_schedule_json")
        // A new intent counts as a new target if any of JSON, subjectId or albumId is non-empty.
        val hasNewIntentData = !newSubjectJson.isNullOrEmpty() || !newSubjectId.isNullOrEmpty() || !newAlbumId.isNullOrEmpty()

        // When the new target arrives by id or album without JSON, stale fields from the previous
        // subject are cleared unless the intent resupplies them. For example, with a stored
        // subjectJson and an intent carrying only subjectId "42", subjectJson, from, albumId and
        // ops become empty.
        if (hasNewIntentData && newSubjectJson.isNullOrEmpty()) {
            subjectJson = ""
            if (newFrom.isNullOrEmpty()) from = ""
            if (newOperateSectionTitle.isNullOrEmpty()) operateSectionTitle = ""
            if (newRadioScheduleJson == null) radioScheduleJson = ""
            if (newSubjectJson.isNullOrEmpty() && newSubjectId.isNullOrEmpty()) subjectId = ""
            if (newSubjectJson.isNullOrEmpty() && newAlbumId.isNullOrEmpty()) albumId = ""
            if (newOps.isNullOrEmpty()) ops = ""
        }

        // Only non-empty extras overwrite a field. radioScheduleJson is the exception: it accepts
        // an empty string whenever the extra is present, and it is reset on any new target.
        if (!newSubjectJson.isNullOrEmpty()) subjectJson = newSubjectJson!!
        if (!newSubjectId.isNullOrEmpty()) subjectId = newSubjectId!!
        if (!newAlbumId.isNullOrEmpty()) albumId = newAlbumId!!
        if (!newFrom.isNullOrEmpty()) from = newFrom!!
        if (!newOps.isNullOrEmpty()) ops = newOps!!
        if (!newOperateSectionTitle.isNullOrEmpty()) operateSectionTitle = newOperateSectionTitle!!
        if (newRadioScheduleJson != null) {
            radioScheduleJson = newRadioScheduleJson
        } else if (hasNewIntentData) {
            radioScheduleJson = ""
        }

        // When no id or album arrived but JSON is stored, both ids are cleared so the JSON alone
        // describes the subject. This also happens for an intent with no extras at all.
        if (newSubjectId.isNullOrEmpty() && newAlbumId.isNullOrEmpty() && subjectJson.isNotEmpty()) {
            subjectId = ""
            albumId = ""
        }

        // Drops the cached album-detail entry before the arguments are parsed again.
        playerDelegate.albumCache.store.remove("detail_album")



        playerDelegate.parseLaunchArguments()

        // Runs only when pages already exist. The target ids prefer the subject just parsed into
        // the controller and fall back to the injected subjectId and albumId when it has none.
        if (hasNewIntentData && playerDelegate.getPlayerController().pages.size > 0) {
            val currentSubjectId = playerDelegate.currentSubject?.subjectId ?: ""
            val targetSubjectId = if (currentSubjectId.isEmpty()) subjectId else currentSubjectId
            if (targetSubjectId.isNotEmpty()) {
                val playlistManager = playerDelegate.lazyHistorySection.value
                val subject = playerDelegate.currentSubject
                val subjectType = subject?.subjectType
                val currentAlbumId = playerDelegate.currentSubject?.belongToAlbum?.albumId ?: ""
                val targetAlbumId = if (currentAlbumId.isEmpty()) albumId else currentAlbumId
                val scheduleInfo = playerDelegate.playbackInfo?.radioScheduleInfo
                playlistManager.load(
                    playerDelegate.getSourceType(), PlaylistRequest(
                        subject, subjectType, targetAlbumId, targetSubjectId, null, null, null,
                        false, true, false, scheduleInfo
                    )
                )
                // Re-shows whatever page the ViewPager currently points at after the playlist
                // reload.
                val facade = playerDelegate.lazyOperateSection.value
                val currentItem = playerDelegate.binding.viewPager.currentItem
                (facade.pagePlaybackHandlerLazy.value as com.transsion.fm.player.core.handler.PagePlayHandler).showPage(currentItem)
            }
        }

        // Repeats the same resume-and-load sequence as onCreate, now with the merged fields.
        playerDelegate.resumeListPlayback()
        playerDelegate.lazyHistorySection.value.load(
            playerDelegate.getSourceType(),
            playerDelegate.currentSubject,
            subjectId,
            albumId,
            playerDelegate.playbackInfo?.radioScheduleInfo,
            subjectJson.isNotEmpty(),
            from
        )
    }

    override fun onPause() {
        // Marked not ready before the superclass pause runs.
        delegate.isPlayerReady = false
        delegate.checkNotCreated()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A resume the base class aborted leaves the flags unchanged.
        if (isResumeAborted) return

        val playerDelegate = delegate
        playerDelegate.isPlayerReady = true

        // isServiceBound tracks window focus here and in onWindowFocusChanged.
        playerDelegate.isServiceBound = playerDelegate.activity.hasWindowFocus()
        playerDelegate.resetPendingSubject()

        playerDelegate.checkNotCreated()

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        delegate.isServiceBound = hasFocus
        if (hasFocus) {
            delegate.resetPendingSubject()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only the first touch of a gesture triggers the check, and every event still goes to
        // super.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            delegate.checkNotCreated()
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDestroy() {
        // 执行 Activity 离开消除法释放全局强持有键盘焦点 View
        clearInputMethodReferences()
        val playerDelegate = delegate
        playerDelegate.checkNotCreated()

        GlobalAudioPlayer.onForegroundChanged(1)

        // 第三步：清理 PlayerFacade
        val facade = playerDelegate.lazyOperateSection.value
        val uc = facade.uiContext
        // The page callback is unregistered and every pager listener is dropped, so the pager no
        // longer calls into this page. dragging resets to false.
        uc.pagerLinker.pager.unregisterOnPageChangeCallback(uc.pagerLinker.pageCallback)
        uc.pagerLinker.onPageSelectedListener = null
        uc.pagerLinker.onPageSwitchedListener = null
        uc.pagerLinker.onEdgeReachedListener = null
        uc.pagerLinker.onDragStartListener = null
        uc.pagerLinker.onScrollStateListener = null
        uc.pagerLinker.dragging = false

        // 第四步：清理 Handler
        val swipeCtrl = playerDelegate.lazyScheduleSection.value
        swipeCtrl.cancelGuide()
        // Pending show and hide tasks are removed so they can't fire after destruction.
        swipeCtrl.handler.removeCallbacks(swipeCtrl.hideTask)
        swipeCtrl.handler.removeCallbacks(swipeCtrl.showTask)

        // 第五步：清理 DownloadProgressController
        DownloadProgressController.cancelScheduledHide()
        DownloadProgressController.subjectId = null
        DownloadProgressController.message = null
        DownloadProgressController.startTime = 0L

        // 第六步：清理回调引用
        playerDelegate.getRecommendManager().stateListener = null
        ApiRequests.downloadCallback = null
        val favorite = playerDelegate.lazyFavoriteSyncer.value
        // The previous global handler is restored only if the installed one is still this page's.
        // If another page replaced it meanwhile, that page's handler stays in place.
        if (favorite.hookInstalled) {
            // 仅当全局处理器仍是本页安装的实例时才恢复原处理器
            if (ApiRequests.globalHandler === favorite.installedHandler) {
                ApiRequests.globalHandler = favorite.previousHandler
            }
            favorite.installedHandler = null
            favorite.hookInstalled = false
            favorite.previousHandler = null
        }
        favorite.job?.cancel(null)
        favorite.job = null
        favorite.recentChanges.clear()
        playerDelegate.getPlayerHolder().onSubjectChanged = null

        // 第七步：重置全局 AtomicBoolean
        PlayerFlags.pageActive.set(false)

        // 第八步：释放 PlayerEventHolder，防止泄漏残留
        val holder = playerDelegate.getPlayerHolder()
        // Detaches this page from the global player, then cancels the countdown and the holder's
        // scope and resets all its playback state.
        GlobalAudioPlayer.removePlayerListener(holder.playerListener)
        holder.countdownJob?.cancel()
        holder.scope.cancel(null)
        holder.currentSubject = null
        holder.pendingSoundId = null
        holder.pendingLoadSoundId = null
        holder.subjectList = emptyList()
        holder.visibleIndex = null
        holder.ready = false
        holder.pendingAutoPlay = false
        holder.countdownJob = null

        // 第九步：广告缓存清理
        AdCacheHolder.downloadAdData?.adHelper?.destroy(0)
        AdCacheHolder.downloadAdData?.adHelper = null
        AdCacheHolder.downloadAdData = null
        AdCacheHolder.scopeRef?.clear()
        AdCacheHolder.scopeRef = null
        AudioPlayerAdManager.clearAll()

        // 第十步：ViewPager2 和适配器
        val vp = playerDelegate.binding.viewPager
        (vp.getChildAt(0) as? RecyclerView)?.setRecycledViewPool(RecyclerView.RecycledViewPool())
        (playerDelegate.lazyCacheHelper.value).pageAttachListener = null
        vp.adapter = null

        // The superclass destroy runs last, after all the teardown above.
        super.onDestroy()
    }

    /**
     * Uses reflection on InputMethodManager's private fields so it stops referencing views of this
     * activity. Each field gets its own runCatching, so a field missing on some Android version
     * doesn't skip the others. The outer catch swallows everything else.
     */
    private fun clearInputMethodReferences() {
        try {
            // If the system service isn't an InputMethodManager, it returns silently.
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
            currentFocus?.let {
                imm.hideSoftInputFromWindow(it.windowToken, 0)
                it.clearFocus()
            }
            val decorView = window?.decorView
            val fieldNames = arrayOf("mServedView", "mNextServedView", "mCurRootView")
            for (name in fieldNames) {
                runCatching {
                    val field = InputMethodManager::class.java.getDeclaredField(name)
                    field.isAccessible = true
                    val view = field.get(imm) as? View ?: return@runCatching
                    // A field is nulled only when its view belongs to this activity. That means
                    // the view's context is this activity or wraps it, or the view is the decor
                    // view or sits under it.
                    if (view.context === this
                            || (view.context as? ContextThemeWrapper)?.baseContext == this
                            || view === decorView
                            || (decorView != null && view.isDescendantOf(decorView))) {
                        field.set(imm, null)
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
    }

    /**
     * The close transition is set right after super.finish, which applies the bottom slide-out on
     * every exit path, including the back press.
     */
    override fun finish() {
        super.finish()
        val slideOut = R.anim.player_slide_out_bottom
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, slideOut)
        } else {
            overridePendingTransition(0, slideOut)
        }
    }
}
