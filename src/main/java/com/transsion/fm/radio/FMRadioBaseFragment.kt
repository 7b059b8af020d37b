/*
 * Serves as the base for FM radio pages. It inflates a subclass content layout into a shared root
 * through a ViewStub, registers for screen on/off broadcasts and EventBus, and reports page-in and
 * page-out analytics. Visibility arrives by three paths (onResume/onPause, setUserVisibleHint and
 * onHiddenChanged), and each one updates visibleToUser and then calls lazyInitView. lazyInitView
 * acts only when the page is visible, has resumed at least once and the user has agreed to GDPR.
 * It then shows or hides FM content by headset state, and calls loadData once per created view.
 * onAttach, onCreate, onCreateView, onViewCreated and onDestroyView are final, so subclasses hook
 * in through the abstract and open methods.
 */
package com.transsion.fm.radio

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import analytics.AnalyticsHolder
import com.transsion.base.BaseActivity
import com.transsion.base.BaseFragment
import com.transsion.fm.radio.bean.LiveStreamInfo
import com.transsion.fm.radio.utils.FmReportUtils
import com.transsion.fm.radio.utils.FmUtils2
import app.support.AppLogUtils
import org.greenrobot.eventbus.EventBus
import app.analytics4.AnalyticsReporter
import app.analytics4.LogViewConfig
import storage.PrefsStore
import app.ui2.FMRadioPlayerManager
import app.ui2.MultiStateHolder
import receiver.AppBroadcastReceiver
import valueutil.ValueUtils

/**
 * FM Radio 基础 Fragment
 */
abstract class FMRadioBaseFragment : BaseFragment() {

    /**
     * onViewCreated sets isValidView to true. reportPageIn and reportPageOut read this tracker's
     * start time, page name and pageCont map.
     */
    protected val pageTracker = LogViewConfig("fm_player", false)

    /**
     * Assigned in onAttach, so reading radioDelegate before attach throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var fmManager: MultiStateHolder
    /** The shared player state (playing station and playlist) under the name the radio page reads it by. */
    val radioDelegate: MultiStateHolder get() = fmManager
    private lateinit var playerHelper: FMRadioPlayerManager
    /** The FM player the page drives. */
    protected val player: FMRadioPlayerManager get() = playerHelper
    private var baseActivity: BaseActivity? = null
    /**
     * Throws NullPointerException before onAttach, since baseActivity is set only there.
     */
    protected val mActivity: BaseActivity get() = baseActivity!!

    // 根视图，包含ViewStub
    lateinit var rootView: View

    private var screenReceiver: AppBroadcastReceiver? = null
    /**
     * Pairs registerReceiver with unregisterReceiver across view recreation: it is set when
     * registering in onViewCreated and cleared in onDestroyView.
     */
    private var receiverRegistered = false

    // Context和Activity引用
    var hostContext: Context? = null
    protected val mContext: Context get() = hostContext!!

    /**
     * Becomes true at the first onResume and false in onDestroy. lazyInitView requires it, so no
     * loading starts before the fragment has resumed.
     */
    private var activityCreated = false
    private var visibleToUser = false
    protected val isVisibleToUser: Boolean get() = visibleToUser
    /**
     * Reset in every onCreateView so that loadData runs again for a new view, and set right after
     * loadData.
     */
    private var contentLoaded = false
    protected val mIsLoadEd: Boolean get() = contentLoaded

    private fun lazyInitView() {
        AppLogUtils.logError(
            TAG, "onLazyInitView " +
                    "mIsVisibleToUser = $visibleToUser " +
                    "mActivityCreated = $activityCreated " +
                    "mIsLoadEd = $contentLoaded",false
        )
        // For example, setUserVisibleHint(true) before the first onResume does nothing here
        // because activityCreated is still false. The later onResume then passes the gate and
        // loads.
        if (visibleToUser && activityCreated && isGdprAgreed()) {
            // The headset check runs every time the gate passes, so the content follows plug state
            // on each visibility change. loadData below runs only once per view.
            if (FmUtils2.isHeadsetConnected()) {
                loadFmContent()
            } else {
                setContentVisible(false)
            }

            if (!contentLoaded) {
                loadData()
                contentLoaded = true
            }
        }
    }


    /**
     * 获取内容布局资源ID
     * 每个子类必须提供这个资源ID
     */
    abstract fun getContentLayoutRes(): Int

    /**
     * 初始化UI控件，在内容布局加载后调用
     */
    abstract fun initView()

    /**
     * 初始化FM特定内容
     */
    abstract fun loadFmContent()

    /**
     * 设置内容可见性
     */
    abstract fun setContentVisible(isVisible: Boolean)

    /**
     * Hooks for subclasses that show their content on headset plug-in and hide it on plug-out.
     */
    open fun onVisible() {}

    open fun onPlugOn() {}

    open fun onPlugOff(report: Boolean) {}

    /**
     * 加载数据，仅在页面首次可见时调用
     */
    abstract fun loadData()

    // =============== 生命周期方法 ===============

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        this.hostContext = context
        // The host context must be a BaseActivity, otherwise this cast throws ClassCastException.
        this.baseActivity = context as BaseActivity
        fmManager = MultiStateHolder.getInstance()
        playerHelper = FMRadioPlayerManager

        // Runs after the singletons are fetched, so FmManager is prepared before any view is
        // created.
        ensureFmManagerInitialized(context)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pageTracker.isValidView = true

        // The receiver object outlives the view and is reused; only its registration follows the
        // view's lifetime.
        if (screenReceiver == null) {
            // 4：屏幕亮灭广播
            screenReceiver = AppBroadcastReceiver(4)
        }
        val ctx = hostContext
        val re = screenReceiver
        if (!receiverRegistered && ctx != null && re != null) {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            ctx.registerReceiver(re, filter)
            receiverRegistered = true
            AppLogUtils.logError(TAG, "FMRadioFragment register screen receiver",true)
        }
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment can still resume. It leaves visibleToUser unchanged and reports no
        // page-in, but activityCreated is set anyway and lazyInitView re-checks the gate.
        if (!isHidden) {
            visibleToUser = true
            reportPageIn()
        }
        activityCreated = true
        lazyInitView()
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            reportPageOut()
        }
        // Cleared unconditionally, whereas page-out is reported only for pages that were not
        // hidden.
        visibleToUser = false
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        ValueUtils.logBoolean("setUserVisibleHint isVisibleToUser = ", TAG, isVisibleToUser,false)
        super.setUserVisibleHint(isVisibleToUser)
        // Overwrites whatever onResume or onHiddenChanged set. This path reports no page-in or
        // page-out.
        visibleToUser = (isVisibleToUser)
        lazyInitView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        AppLogUtils.logError(
            TAG,
            "onHiddenChanged hidden = $hidden " +
                    "isAdded = $isAdded " +
                    "isResumed() = ${isResumed()}",false
        )
        super.onHiddenChanged(hidden)
        if (!isAdded) return
        // Only a resumed fragment changes visibility and reports here. Otherwise onResume and
        // onPause handle it later.
        if (isResumed()) {
            visibleToUser = (!hidden)
            if (hidden) {
                reportPageOut()
            } else {
                reportPageIn()
            }
        }
        lazyInitView()
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The root is inflated only once and kept across later onCreateView calls.
        if (!this::rootView.isInitialized) {
            rootView = inflater.inflate(R.layout.fragment_common_root_layout, container, false)
        }
        contentLoaded = false
        // On a kept root the stub has already replaced itself, so findViewById returns null and
        // the content is not inflated again. initView still runs on every call.
        rootView?.findViewById<ViewStub>(R.id.vs_content)?.let { vs ->
            vs.layoutResource = getContentLayoutRes()
            vs.inflate()
        }

        initView()

        return rootView
    }

    override fun onDestroy() {
        // Cleared so that lazyInitView stops passing its gate once the fragment is destroyed.
        activityCreated = false
        super.onDestroy()
        // Undoes the EventBus registration made in onCreate.
        unregisterEventBus()
    }

    private fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and the catch swallows any exception. When both context and receiver are
        // present, the flag is cleared either way, so the next onViewCreated registers again.
        if (receiverRegistered) {
            val ctx = hostContext
            val re = screenReceiver
            if (ctx != null && re != null) {
                try {
                    ctx.unregisterReceiver(re)
                    AppLogUtils.logError(TAG, "FMRadioFragment unregister screen receiver",true)
                } catch (_: Exception) {
                }
                receiverRegistered = false
            }
        }
    }

    private fun ensureFmManagerInitialized(context: Context) {
        try {
            // Initialisation happens only on devices that report FM support, and only while
            // FmManager has no player. Any Throwable is logged rather than letting onAttach fail.
            if (unnamed.DeviceUtils.isFmSupported()) {
                val fmManager = com.dorverix.fmplay.FmManager.getInstance()
                if (fmManager.player == null) {
                    // The application context is preferred, so the singleton does not keep a
                    // reference to the activity.
                    fmManager.init(context.applicationContext ?: context)
                    AppLogUtils.logError(TAG, "ensureFmManagerInitialized done",false)
                }
            }
        } catch (throwable: Throwable) {
            AppLogUtils.logWarning(TAG, "ensureFmManagerInitialized failed: ${throwable.message}", true)
        }
    }

    /**
     * 上报页面进入事件，在页面可见时调用
     */
    open fun reportPageIn() {
        val pageTracker = pageTracker
        if (pageTracker != null) {
            // elapsedRealtime keeps counting through deep sleep, which gives a monotonic start for
            // the later page-time report. The screen_view event below is logged even when
            // isValidView is false.
            pageTracker.startLogTime = (SystemClock.elapsedRealtime())
            if (pageTracker.isValidView) {
                AnalyticsReporter.reportPageView(pageTracker)
            }
            val pageName = pageTracker.pageName
            AppLogUtils.logError("page_pv", "now in $pageName", true)
            AnalyticsHolder.getAnalytics().logEvent(
                "screen_view",
                ValueUtils.bundleWithStrings(
                    "screen_name",
                    pageName,
                    "screen_class",
                    javaClass.simpleName
                )
            )
        }
    }

    /**
     * 上报页面离开事件，在页面隐藏或暂停时调用
     */
    open fun reportPageOut() {
        val pageTracker = pageTracker
        if (pageTracker != null) {
            // fmManager.payload must be a LiveStreamInfo, otherwise the cast throws. Common FM
            // parameters from it are merged into pageCont before reportPageTime.
            if (pageTracker.isValidPageView) {
                val newRef =
                    FmReportUtils.addCommonParams(
                        fmManager.payload as LiveStreamInfo,
                        HashMap<String, String>()
                    )
                pageTracker.pageCont.putAll(newRef)
                AnalyticsReporter.reportPageTime(pageTracker)
            }

            val pageName = pageTracker.pageName
            com.cloud.tornetra.sdk.SdkHelpers.B(
                StringBuilder("now out "),
                pageName,
                "page_pv",
                true
            )
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if an object is registered twice, so the check keeps onCreate safe to
        // repeat.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 检查用户是否明确同意了GDPR隐私协议
     *
     * @return true表示用户已明确同意,false表示用户未同意
     */
    protected fun isGdprAgreed(): Boolean {
        // 读取用户同意状态,默认false(未同意)
        val userAgreedGdpr = PrefsStore.getInstance().getBoolean("gdpr_user_agreed", false)

        AppLogUtils.logError( TAG, "isUserAgreedGdpr userAgreedGdpr = $userAgreedGdpr",false)
        return userAgreedGdpr
    }

    companion object {
        private const val TAG = "FMRadioFragment"
    }
}
