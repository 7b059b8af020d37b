/*
 * Hosts the main fragment and decides when the floating player may appear over it. showFloatView
 * needs GDPR consent and a non-FM tab, and it returns early while the view model is loading or has
 * failed, or while ignoreFloatView is set. onCreate, onResume and handleDialogState each recompute
 * ignoreFloatView. onCreate also queues an idle handler, and the two internal set-up methods near
 * the end are the idle-time tasks.
 */
package com.transsion.fm.main

import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import main.binding.MainActivityBinding
import com.therouter.TheRouter
import com.transsion.audio.floating.floatingview.FloatingView
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.BasePageActivity
import com.transsion.base.ServiceLocator
import com.transsion.base.deps.config.FirebaseInitializer
import com.transsion.base.deps.config.RemoteConfigFetcher
import com.transsion.base.deps.dialog.CompletedState
import com.transsion.base.deps.dialog.DialogQueueManager
import com.transsion.base.deps.dialog.DialogState
import com.transsion.base.deps.start.AppStartDotState
import com.transsion.base.deps.start.AppStartTracker
import com.transsion.base.project.worker.IdealInitWorker
import com.transsion.fm.deeplink.InstallReferrerChecker
import com.transsion.fm.deeplink.checkInstallReferrer
import com.transsion.version.update.UpdateTracker
import app.core.CompositeHolder
import app.flow.SharedFlowHolder
import gdpr.GdprState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.support.AppLogUtils
import app.home.HomeTabNavigator
import app.ui.window.ContentViewWatcher

class MainActivity : BasePageActivity<MainActivityBinding>() {
    /**
     * TheRouter.inject fills this in onNewIntent. It is consumed once, then cleared after the
     * matching tab is selected, together with currentTab.
     */
    @JvmField
    var pendingRoute: String? = null
    @JvmField
    var currentTab: String = "Discover"

    // 提升到 Activity 作用域
    val viewModel by lazy { MainActivityProvider(this, 0).invoke() as MainViewModel }
    /**
     * The queue is tied to lifecycleScope and is cancelled and cleared in onDestroy.
     */
    val dialogManager by lazy { DialogQueueManager(lifecycleScope) }
    val gdprManager by lazy { GdprManager(this, lifecycleScope) }
    override fun isTranslucent() = true

    /**
     *  检查点击是否在当前展示的 View 范围内
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only a press is checked. Touching outside the guide's visible area dismisses it, and so
        // does any touch while the guide is fully hidden. The event is always passed on to super.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val rawX = ev.rawX
            val rawY = ev.rawY

            FmTabGuide.getAttachedGuideView()?.apply {
                val outRect = Rect()
                if (!getGlobalVisibleRect(outRect) || !outRect.contains(rawX.toInt(), rawY.toInt())) {
                    FmTabGuide.dismiss()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getViewBinding() = MainActivityBinding.inflate(layoutInflater)
    fun showFloatView(delay: Boolean) {
        if (!GdprState.isAccepted) return
        val fragment = binding.fragmentContainer.getFragment<MainFragment>()
        // While the FM tab is selected, this page's id (its hashCode as a string) is dismissed and
        // excluded, so the floating view never covers that tab.
        if (fragment?.isFmTabSelected() == true) {
            val id = hashCode().toString()
            FloatingViewManager.run {
                dismissView(id)
                excludePage(id)
            }
            return
        }
        if (viewModel.loadingState.value || viewModel.hasFailed.value || ignoreFloatView) return
        val thisId = hashCode().toString()
        // Only the first enabling call sets the screen size and page name. Later calls leave them
        // unchanged.
        val floatingViewManager = FloatingViewManager.apply {
            if (!enabled) {
                initScreenSize(this@MainActivity)
                enabled = true
                currentPageName = "/common/float_player"
            }
        }
        // Only the dialog-completed path passes true, which resets activeCount to 0 before the
        // view is shown.
        if (delay)
            FloatingView.activeCount.set(0)
        floatingViewManager.showIfNeeded(this@MainActivity, thisId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppStartTracker.record(AppStartDotState("main_create"))
        AppLogUtils.logError("AppInit", "MainActivity onCreate")
        // Keeps the floating view suppressed during creation until onResume or a finished dialog
        // queue recomputes the flag.
        ignoreFloatView = true
        // 初始化 UI/Window 相关
        val contentViewWatcher = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContentViewWatcher(this)
        } else {
            CompositeHolder(this)
        }.apply {
            applySplashTheme()
            super.onCreate(savedInstanceState)
            fitAndroidV(binding.bottomView)
            bindToContent(MainTabVisibilityProvider(this@MainActivity))
        }

        viewModel.load(lifecycleScope, this@MainActivity)
        lifecycleScope.launch {
            // Collects for as long as lifecycleScope is active.
            viewModel.hasFailed.collect { failed ->
                if (failed) {
                    showFloatView(false)
                }
            }
        }

        // Once per onCreate, at the first idle pass: the startup dialogs, the floating view and these tasks.
        Looper.getMainLooper().queue.addIdleHandler(MainActivityIdleHandler(this))
    }

    override fun onDestroy() {
        AppLogUtils.logError("AppInit", "MainActivity onDestroy")
        super.onDestroy()
        // Runs after super.onDestroy. The dialog queue stops processing before it is cleared.
        viewModel.destroyApiTracker()
        gdprManager.cleanup()
        dialogManager.cancelProcessing()
        dialogManager.clear()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            setIntent(intent)
            TheRouter.inject(this)
            // Nothing happens if injection leaves pendingRoute null. Any exception from injection
            // or tab selection is printed and swallowed.
            pendingRoute?.let { code ->
                (binding.fragmentContainer.getFragment<MainFragment>()).selectTabByCode(code, currentTab)
                pendingRoute = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onResume() {
        AppStartTracker.record(AppStartDotState("main_resume"))
        AppLogUtils.logError("AppInit", "MainActivity onResume")

        // Both values are read before super.onResume so the flag is already set during base resume
        // work. If a dialog is busy, the flag becomes true and no delayed show is scheduled.
        val isDialogBusy = dialogManager.isBusy()
        val isHomePageLoading = viewModel.loadingState.value || viewModel.hasFailed.value || ((binding.fragmentContainer.getFragment<MainFragment>())?.isFmTabSelected() == true)

        ignoreFloatView = isDialogBusy || isHomePageLoading
        super.onResume()
        if (isResumeAborted) return
        if (!isDialogBusy) {
            lifecycleScope.launch{
                // After one second the dialog queue is checked again, because a dialog may have
                // started in the meantime.
                delay(1000)
                if (!dialogManager.isBusy()) {
                    showFloatView(false)
                }
            }
        }
    }

    fun handleDialogState(state: DialogState) {
        AppLogUtils.logError("AppInit", "DialogQueue state: $state")
        // Only CompletedState acts. Every other state is ignored.
        when (state) {
            is CompletedState -> {
                ignoreFloatView = viewModel.hasFailed.value
                if(!ignoreFloatView) FloatingViewManager.pinnedIds.remove(hashCode().toString())
                ServiceLocator.get(HomeTabNavigator::class.java).let {
                    // consumeFlag runs whenever a navigator exists, so the flag is used up even
                    // while resumed. The show is skipped only when it was set and the activity is
                    // below RESUMED.
                    if(it != null && it.consumeFlag() && !lifecycle.currentState.isAtLeast (Lifecycle.State.RESUMED)) return@let
                    showFloatView(true)
                }
                // The hide timer starts whether or not the view was shown.
                FloatingViewManager.startHideTimer()
            }

            else -> {}
        }
    }

    internal fun initInstallReferrer() {
        // Does nothing if no checker is registered. The result callback is empty.
        lifecycleScope.launch {
            ServiceLocator.get(InstallReferrerChecker::class.java)?.run {
                checkInstallReferrer(this@MainActivity) { }
            }
        }
    }

    private fun getAppConfig() {
        lifecycleScope.launch { FirebaseInitializer.requestRemoteConfig() }
    }

    internal fun startIdealTask() {
        // The modules' idle-time set-up (downloads, push, local notifications) runs as a background job.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(IdealInitWorker::class.java))
        lifecycleScope.launch {
            // Remote config, Firebase config and the update check wait 4 s after the call. A true
            // update result emits true on the shared event flow.
            delay(4000)
            RemoteConfigFetcher.fetchSimbaConfigs(false)
            getAppConfig()
            if(UpdateTracker.getInstance().checkUpdate(this@MainActivity, "main_page", "wefeed-fm-bff", false)){
                SharedFlowHolder.eventFlow.emit(true)
            }
        }
    }
}
