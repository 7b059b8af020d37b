/*
 * Shows a bottom-sheet dialog with a paged strip of operate items. It auto-plays the current item
 * and dismisses itself through a scheduled task, and it reports browse, pt and play analytics.
 * bindViews builds the player bridge, the dismiss scheduler, the PlaybackCoordinator and the
 * pager, and installs a PlayerDeps callback and a global ApiRequests.statePolicy proxy.
 * onDestroyView undoes those installs and nulls every per-view field. onStart sizes the window and
 * plays the current item if data is already loaded. ListenNowReporting.a is stamped in bindViews
 * and read back in onDismiss to compute the pt duration.
 */
package com.transsion.fm.home.listennow

import account3.SwitchableDelegate
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import callback.CoordinatorCallback
import com.bumptech.glide.Glide
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.player.PlayerDeps
import com.transsion.base.widgets.R
import com.transsion.base.widgets.dialog.TRBaseDialog
import com.transsion.fm.home.R as HomeR
import com.transsion.fm.home.listennow.core.PagerCoordinator
import com.transsion.fm.home.listennow.core.PagerCoordinatorAction
import com.transsion.fm.home.listennow.core.PagerPageChangeListener
import com.transsion.fm.home.listennow.core.PlaybackCoordinator
import com.transsion.fm.home.listennow.core.ScheduledTask
import com.transsion.fm.home.listennow.core.WeakTrackListener
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.player.service.PlayerServiceImpl
import app.player.ui.PlayerUiConfig
import databinding.ListenNowBinding
import app.dispatch5.ActionDispatcher
import app.deferred.MultiListener
import app.core2.ApiRequests
import controls.StatePolicy
import kotlinx.coroutines.launch
import app.support.AppLogUtils
import app.category.detail.PlaybackListener
import app.analytics4.AnalyticsReporter
import app.playback.session.Session
import shape.RoundedShapeDrawable
import shape.ShapeBuilder
import ads.ui.ClickDispatcher
import ui.SheetLayoutListener
import com.transsion.fm.home.listennow.ListenNowAction2 as ActivityClickListener

/**
 * Per-view state is created in bindViews and torn down in onDestroyView. The fragment instance can
 * outlive its view, so every reader of these nullable fields must tolerate null.
 */
class ListenNowDialogFragment : TRBaseDialog() {
    @JvmField var binding: ListenNowBinding? = null
    /**
     * Resolved on first access; bindViews reaches it before building the coordinator. If invoke()
     * returns anything other than a ListenNowViewModel, the cast throws ClassCastException.
     */
    val viewModel: ListenNowViewModel by lazy { ListenNowAction(this, 1).invoke() as ListenNowViewModel }
    @JvmField var listenNowController: PlaybackCoordinator? = null
    @JvmField var pagerController: PagerCoordinator? = null
    /**
     * Holds the wrapped indices of the previous browse window. reportBrowseEvents replaces the set
     * instead of adding to it, so an index that leaves the window and later returns is reported
     * again. For example, moving from item 5 to item 6 reports only the new neighbour 7, provided
     * wrapPosition keeps those values unchanged.
     */
    private var reportedIndices: Set<Int> = emptySet()
    var pendingFlag = false
    /**
     * Set by the first animateDismiss call so later calls return early; nothing in this class sets
     * it back to false.
     */
    private var dismissing = false
    /**
     * onResume re-arms the dismiss scheduler only while this is true. onItemSelected and
     * onDestroyView both clear it.
     */
    @JvmField var resumePending = false
    /**
     * Holds the display index last handled by reportBrowseEvents. When it is null, the next call
     * always reports.
     */
    private var lastPosition: Int? = null
    @JvmField var albumKey: String? = null
    /**
     * The Session built in bindViews; its callback is animateDismiss, so a fired task slides the
     * sheet away.
     */
    @JvmField var autoPlayScheduler: Session? = null
    @JvmField var dataSource: ActionDispatcher? = null
    /**
     * Created in bindViews. Its b field gates auto-play, the pt report, browse reports and play
     * reports; each of them is skipped while b is null.
     */
    @JvmField var subjectBridge: com.facebook.biddingkit.logging.PlayerBridge? = null

    /**
     * The same instance is handed to PagerCoordinator in bindViews, so pager.adapter and
     * pagerAdapter refer to one object in reportBrowseEvents.
     */
    private val pagerAdapter by lazy {
        ListenNowAdapter(dispatch.ActionDispatcher(this, 15))
    }

    /**
     * Starts from the default player UI config, hides the progress bar and the previous/next
     * buttons, turns on marquee, and allows a subtitle even without an album.
     */
    val playerConfig = PlayerUiConfig.DEFAULT.copy(
        subtitleTextProvider = androidx.room.MultiLambda(9) as (app.player.ui.PlayerUiState) -> String?,
        allowSubtitleWithoutAlbum = true,
        showProgress = false,
        showPrevNext = false,
        marqueeEnabled = true
    )

    override fun getLayoutId(): Int {
        return HomeR.layout.dialog_listen_now
    }

    /**
     * Created with the fragment rather than the view. It becomes the PagerCoordinator host and is
     * detached in onDestroyView.
     */
    private val pageChangeListener = SwitchableDelegate(this, 17)

    override fun bindViews(view: View) {
        binding = ListenNowBinding.bind(view)
        setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        // Starts the sheet 1500 pixels below its resting place.
        binding?.sheetContainer?.translationY = 1500f

        // Both flags are raised while the sheet is shown; onDismiss lowers dataLoaded and runs any
        // pending loader once.
        ListenNowCoverUtil.dataLoaded = true
        ListenNowCoverUtil.initialized = true

        // Any Throwable is caught and only logged, including a ClassCastException if the
        // registered implementation is not a PlayerServiceImpl, so the rest of the view setup
        // still runs.
        try {
            val impl = ServiceLocator.get(PlayerMarker::class.java)
            if (impl != null) {
                (impl as PlayerServiceImpl).initServices()
            }
        } catch (e: Throwable) {
            AppLogUtils.logDebugIfEnabled("ListenNowDialogFragment", "ensurePlayerUiBridgeInitialized failed: ${e.message}", false)
        }

        val guard = com.facebook.biddingkit.logging.PlayerBridge(18)
        subjectBridge = guard
        dataSource = ActionDispatcher(guard.b as PlaybackListener?)

        // The handler and runnable are stored untyped, and every later removeCallbacks casts them
        // back to Handler and ScheduledTask. They must stay these types.
        val scheduler = Session()
        scheduler.callback = { animateDismiss() }
        scheduler.handler = Handler(Looper.getMainLooper())
        scheduler.runnable = ScheduledTask(scheduler, 0)
        autoPlayScheduler = scheduler

        val vm = viewModel
        val bridge = subjectBridge!!
        // The coordinator runs in the view's lifecycle scope, so its coroutines end when the view
        // is destroyed.
        val coordinator = PlaybackCoordinator(
            vm,
            bridge,
            viewLifecycleOwner.lifecycleScope,
            MultiListener(this, 14)
        )
        listenNowController = coordinator
        // The null check keeps a second bindViews on the same coordinator from registering twice.
        // onDestroyView unregisters the callback and nulls the field.
        if (coordinator.playerCallback == null) {
            val playerCallback = CoordinatorCallback(coordinator, 3)
            coordinator.playerCallback = playerCallback
            PlayerDeps.register(playerCallback)
        }
        if (coordinator.interceptorProxy == null) {
            // Install the proxy policy, remembering the previous one so it can be restored
            val previous = ApiRequests.statePolicy
            coordinator.itemCheck = previous
            val proxy = WeakTrackListener(previous)
            coordinator.interceptorProxy = proxy
            // From here until onDestroyView, the proxy wrapping the previous policy is the one
            // read globally through ApiRequests.statePolicy.
            ApiRequests.statePolicy = proxy
        }

        binding?.let { bindingInstance ->
            val vp = bindingInstance.viewPager
            val adapter = pagerAdapter
            pagerController = PagerCoordinator(vp, adapter, bindingInstance.pagerBackground).also { pagerCoord ->
                pagerCoord.host = pageChangeListener
                vp.adapter = adapter
                // The horizontal padding with clipping turned off lets neighbouring pages show
                // beside the current one. The offscreen limit and the item cache size of 3 keep
                // those neighbours bound.
                vp.offscreenPageLimit = 3
                val padding = com.blankj.utilcode.util.CommonUtils.c(50f)
                vp.setPadding(padding, 0, padding, 0)
                vp.clipToPadding = false
                vp.clipChildren = false
                // ViewPager2 hosts its pages in an inner RecyclerView at child 0, and the safe
                // cast skips this step if that is not the case. Clearing the inner padding leaves
                // the outer padding as the only inset. Removing the item animator stops change
                // animations on rebinds.
                val child = vp.getChildAt(0) as? RecyclerView
                if (child != null) {
                    child.clipToPadding = false
                    child.clipChildren = false
                    child.setPadding(0, 0, 0, 0)
                    child.itemAnimator = null
                    child.setItemViewCacheSize(3)
                }
                vp.registerOnPageChangeCallback(PagerPageChangeListener(pagerCoord))
                // Posted so the coordinator's first action runs after the pager has been laid out.
                vp.post(PagerCoordinatorAction(pagerCoord, 1))
            }
        }

        dialog?.window?.setDimAmount(0.3f)

        binding?.let { bindingInstance ->
            bindingInstance.sheetContainer.let { constraintLayout ->
                val cornerRadius = constraintLayout.resources.getDimension(R.dimen.dp_12)
                val shapeBuilder = ShapeBuilder()
                shapeBuilder.setTopLeftCornerSize(cornerRadius)
                shapeBuilder.setTopRightCornerSize(cornerRadius)
                shapeBuilder.setBottomRightCornerSize(cornerRadius)
                shapeBuilder.setBottomLeftCornerSize(cornerRadius)
                val shapeModel = shapeBuilder.build()
                val shapeDrawable = RoundedShapeDrawable(shapeModel)
                shapeDrawable.setFillColor(ColorStateList.valueOf(Color.TRANSPARENT))
                shapeDrawable.setTint(Color.TRANSPARENT)
                shapeDrawable.setShadowMode(1)
                constraintLayout.background = shapeDrawable
                constraintLayout.outlineProvider = ViewOutlineProvider.BACKGROUND
                constraintLayout.clipToOutline = true
            }
        }

        binding?.let { bindingInstance ->
            val imageView = bindingInstance.listenNowIcon
            Glide.with(imageView.context)
                .asGif()
                .load(HomeR.drawable.home_ic_listennow)
                .into(imageView)
        }

        binding?.closeButton?.setOnClickListener(ClickDispatcher(this, 20))

        binding?.touchArea?.setOnTouchListener(OutsideTouchListener(this))

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels collection when the view drops below STARTED and
                // restarts it on return, so state updates are not applied while the sheet is
                // stopped.
                viewModel.uiState.collect(androidx.compose.foundation.text.input.internal.TaggedFlowCollector(this@ListenNowDialogFragment, 11))
            }
        }

        // Starts the pt timing here; onDismiss subtracts this from elapsedRealtime to get the
        // reported duration.
        io.reactivex.rxjava3.core.ListenNowReporting.a = SystemClock.elapsedRealtime()
        io.reactivex.rxjava3.core.ListenNowReporting.b = false
        AppLogUtils.logError("ListenNowReport", "startPtTracking at ${io.reactivex.rxjava3.core.ListenNowReporting.a}", false)
    }

    /**
     * Unlike onPause, this also sets cancelled, so it marks a deliberate stop rather than a
     * temporary pause.
     */
    fun cancelScheduledTask() {
        autoPlayScheduler?.let { scheduler ->
            scheduler.cancelled = true
            (scheduler.handler as Handler).removeCallbacks(scheduler.runnable as ScheduledTask)
        }
    }

    override fun onStart() {
        super.onStart()
        // A ColorDrawable of 0 is fully transparent, which leaves only the sheet's own rounded
        // background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Gravity 80 is BOTTOM, so the
        // window hugs the bottom edge.
        dialog?.window?.setLayout(-1, -2)
        dialog?.window?.setGravity(80)
        dialog?.window?.setWindowAnimations(android.R.style.Animation)

        val navHeight = resources.getDimensionPixelSize(com.transsion.baseui.resource.R.dimen.tab_bottom_show_height)
        dialog?.window?.let { window ->
            val params = dialog?.window?.attributes
            // With bottom gravity, y offsets the window upward from the bottom edge, here by the
            // tab bar height, so the sheet sits above it.
            params?.y = navHeight
            window.attributes = params
        }

        binding?.let { bindingInstance ->
            bindingInstance.touchArea.post(com.cloud.tornetra.sdk.common.activity.PostedTask(bindingInstance.touchArea, 29))
        }

        // Reads the state once. If items are still empty it only logs; getOrNull guards a
        // currentIndex outside the list.
        val state = viewModel.uiState.value
        if (state.items.isEmpty()) {
            AppLogUtils.logError("ListenNowDialogFragment", "tryAutoPlayIfDataReady: data not ready yet", false)
        } else {
            val operateItem = state.items.getOrNull(state.currentIndex)
            if (operateItem != null && subjectBridge?.b != null) {
                val subject = PlaybackListener.subjectOf(operateItem)
                if (subject != null) {
                    AppLogUtils.logError("ListenNowDialogFragment", "tryAutoPlayIfDataReady: data ready, trigger auto play", false)
                    listenNowController?.play(subject)
                }
            }
        }

        binding?.let { bindingInstance ->
            val root = bindingInstance.sheetContainer
            root.viewTreeObserver.addOnGlobalLayoutListener(SheetLayoutListener(root, this))
        }
    }

    /**
     * If the sheet has not been laid out (height 0), it dismisses at once because there is no
     * distance to animate. Otherwise it slides down by its own height, for example 600 pixels over
     * 300 ms, accelerating. If binding is gone it dismisses directly.
     */
    fun animateDismiss() {
        if (dismissing) return
        dismissing = true
        binding?.let { bindingInstance ->
            val view = bindingInstance.sheetContainer
            val height = view.height.toFloat()
            if (height <= 0f) {
                dismissAllowingStateLoss()
                return
            }
            view.animate()
                .translationY(height)
                .setDuration(300L)
                .setInterpolator(AccelerateInterpolator(1.5f))
                .withEndAction(ActivityClickListener(this, 0))
                .start()
        } ?: dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending pager work is removed before release so it cannot run against a released
        // coordinator.
        pagerController?.let { pagerCoord ->
            pagerCoord.handler.removeCallbacks(pagerCoord.pendingRunnable)
            pagerCoord.release()
            pagerCoord.host = null
        }
        // Undoes the bindViews installs: the PlayerDeps callback first, then the policy proxy.
        listenNowController?.let { coordinator ->
            val playerCallback = coordinator.playerCallback
            if (playerCallback != null) {
                PlayerDeps.unregister(playerCallback)
                coordinator.playerCallback = null
            }
            val proxy = coordinator.interceptorProxy
            if (proxy != null) {
                // Restore the previous policy only if ours is still the installed one
                if (ApiRequests.statePolicy === proxy) {
                    ApiRequests.statePolicy = coordinator.itemCheck as StatePolicy?
                }
                // Both fields are cleared so a later call cannot restore the policy again.
                coordinator.interceptorProxy = null
                coordinator.itemCheck = null
            }
        }
        // Drops any pending dismiss so it cannot fire after the view is gone.
        autoPlayScheduler?.let { scheduler ->
            (scheduler.handler as Handler).removeCallbacks(scheduler.runnable as ScheduledTask)
        }
        // Clearing the browse-report state as well means the next view reports its first window
        // afresh.
        pagerController = null
        listenNowController = null
        autoPlayScheduler = null
        subjectBridge = null
        dataSource = null
        albumKey = null
        binding = null
        resumePending = false
        lastPosition = null
        reportedIndices = emptySet()
    }

    override fun onPause() {
        super.onPause()
        // The pending dismiss is removed but cancelled is left false, so onResume can schedule it
        // again when resumePending is set.
        autoPlayScheduler?.let { scheduler ->
            (scheduler.handler as Handler).removeCallbacks(scheduler.runnable as ScheduledTask)
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumePending) {
            autoPlayScheduler?.schedule()
        }
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // The dismiss task is removed first so it cannot fire after the dialog is already gone.
        autoPlayScheduler?.let { scheduler ->
            (scheduler.handler as Handler).removeCallbacks(scheduler.runnable as ScheduledTask)
        }
        ListenNowCoverUtil.dataLoaded = false
        ListenNowCoverUtil.loader?.invoke()
        ListenNowCoverUtil.loader = null

        val currentItem = viewModel.currentOperateItem()
        if (currentItem != null && subjectBridge?.b != null) {
            val subject = PlaybackListener.subjectOf(currentItem)
            if (subject != null) {
                val albumId = resolveAlbumId(currentItem)
                val subjectType = resolveSubjectType(currentItem)
                // Elapsed time since bindViews, for example 25500 minus 10000 gives a duration of
                // "15500" ms.
                val duration = SystemClock.elapsedRealtime() - io.reactivex.rxjava3.core.ListenNowReporting.a
                val eventParams = HashMap<String, String>().apply {
                    put("subject_id", subject.subjectId ?: "")
                    // Falls back from the resolved type to the subject's own type, then to "1".
                    put("subject_type", subjectType ?: subject.subjectType?.toString() ?: "1")
                    put("album_id", albumId ?: "")
                    put("ops", subject.ops ?: "")
                    put("duration", duration.toString())
                    put("is_load_success", io.reactivex.rxjava3.core.ListenNowReporting.b.toString())
                }
                AppLogUtils.logError("ListenNowReport", "reportPT: $eventParams", false)
                AnalyticsReporter.reportEvent("/common/half_page_float_player", "pt", eventParams)
                // Reset after each pt report.
                io.reactivex.rxjava3.core.ListenNowReporting.b = false
            }
        }
    }

    fun reportBrowseEvents() {
        // Nothing is reported without a pager or with empty items.
        val pager = pagerController ?: return
        val items = viewModel.uiState.value.items
        if (items.isEmpty()) return

        val viewPager = pager.viewPager
        val currentItem = viewPager.currentItem
        val currentPosition = currentItem

        // The wrapped index drives the de-duplication, so repeats of one item at different raw
        // positions count as the same card.
        val displayIndex = pager.adapter.wrapPosition(currentPosition)

        if (lastPosition == null || lastPosition != displayIndex) {
            lastPosition = displayIndex
            // The window is the current page and its two neighbours; filtering drops -1, so at
            // item 0 the window is {0, 1} after wrapping.
            val windowIndices = listOf(currentItem - 1, currentItem, currentItem + 1)
                .filter { it >= 0 }
                .map { pagerAdapter.wrapPosition(it) }
                .toSet()

            val unreportedIndices = windowIndices - reportedIndices
            val bridge = subjectBridge
            if (bridge == null || bridge.b == null) return

            // Items without a subject or with an empty subject id are skipped silently, and their
            // indices still go into reportedIndices.
            unreportedIndices.forEach { index ->
                val operateItem = items.getOrNull(index) ?: return@forEach
                val subject = PlaybackListener.subjectOf(operateItem) ?: return@forEach
                val subjectId = subject.subjectId.orEmpty()
                if (subjectId.isEmpty()) return@forEach

                val albumId = resolveAlbumId(operateItem)
                val subjectType = resolveSubjectType(operateItem) ?: subject.subjectType?.toString() ?: "1"
                val eventParams = HashMap<String, String>().apply {
                    put("subject_id", subjectId)
                    put("subject_type", subjectType)
                    put("album_id", albumId ?: "")
                    put("ops", subject.ops ?: "")
                    put("is_load_success", true.toString())
                }
                AppLogUtils.logError("ListenNowReport", "reportBrowse: $eventParams", false)
                AnalyticsReporter.reportBrowse("/common/half_page_float_player", eventParams)
            }

            reportedIndices = windowIndices
        }
    }

    /** Set once a chosen card has opened the player, so the sheet is dismissed only once. */
    @JvmField var isHandled = false

    /** What opens the player for a chosen card: present while the sheet's view and coordinator live. */
    val navigator: PlaybackCoordinator?
        get() = listenNowController

    /** The centre button's icon as the play toggle last set it: "play" or "pause". */
    var playButtonIcon: String = "play"
        private set

    /** A card was chosen: the player page takes over, so onResume must not re-arm the auto-dismiss. */
    fun onItemSelected() {
        // Called when a card is chosen; after this, onResume will not re-arm the auto-dismiss.
        resumePending = false
    }

    /** The play toggle was tapped: the user took over, so the sheet no longer dismisses itself. */
    fun onToggleClicked() {
        // Once the user taps the play toggle, the scheduled dismiss is cancelled and the sheet
        // stays open.
        cancelScheduledTask()
    }

    fun updatePlayButton(icon: String) {
        playButtonIcon = icon
    }

    /**
     * Uses the same gates as the pt report: a current item, the bridge's b, and a subject. It
     * passes the resolved album id and type to ListenNowReporting.n with the caller's event code.
     */
    fun reportPlayEvent(eventCode: String) {
        val currentItem = viewModel.currentOperateItem()
        if (currentItem == null) {
            return
        }
        val bridge = subjectBridge
        if (bridge == null || bridge.b == null) {
            return
        }
        val subject = PlaybackListener.subjectOf(currentItem)
        if (subject == null) {
            return
        }
        val albumId = resolveAlbumId(currentItem)
        val subjectType = resolveSubjectType(currentItem)
        io.reactivex.rxjava3.core.ListenNowReporting.n(subject, albumId, eventCode, subjectType)
    }

    companion object {
        @JvmStatic
        fun resolveAlbumId(item: OperateItem): String? {
            val content = item.contentItems?.firstOrNull()
            if (content != null) {
                val albumId = content.album?.albumId
                if (albumId != null) return albumId
                val sound = content.sound
                if (sound != null) {
                    val belongToAlbum = sound.belongToAlbum
                    if (belongToAlbum != null) {
                        val soundAlbumId = belongToAlbum.albumId
                        if (soundAlbumId != null) return soundAlbumId
                    }
                }
            }
            val subject = item.subjects?.firstOrNull()
            if (subject == null) return null
            return subject.belongToAlbum?.albumId
        }

        @JvmStatic
        fun resolveSubjectType(item: OperateItem): String? {
            val content = item.contentItems?.firstOrNull()
            if (content != null) {
                if (content.contentType == "ALBUM") return "ALBUM"
                val sound = content.sound
                if (sound != null) {
                    val type = sound.subjectType
                    if (type != null) return type.toInt().toString()
                }
            }
            val subject = item.subjects?.firstOrNull() ?: return null
            val type = subject.subjectType ?: return null
            return type.toInt().toString()
        }
    }
}
