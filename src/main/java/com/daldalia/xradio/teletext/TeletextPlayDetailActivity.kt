/*
 * Shows one playable item as a web page in a collapsible top area, with a player footer (seek bar,
 * previous, next, play/pause) and a paged comment list scrolling beneath it. initView wires the
 * nested scroll layout, WebView and footer views; initData starts a Handler loop that redraws
 * playback progress every second. Every network call goes through TeletextPlayDetailViewModel, and
 * the LiveData observers in observeViewModel apply each result to the views. Actions that need an
 * account either run at once for logged-in users, use a stored traveller open id when the area
 * code is "NG", or start a login and are replayed later through ActionEvent. The reply fields set
 * in showCommentDialog are read by submitComment and by the submit observer, so they must be set
 * before the input dialog sends text.
 */
package com.daldalia.xradio.teletext

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.R
import com.daldalia.xradio.account.FmUserInfo
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.area.AreaDataTool
import com.daldalia.xradio.bean.AlbumItemLikeResult
import com.daldalia.xradio.bean.CommentInfoItemBean
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.libray.activity.LibraryFeedbackActivity
import com.daldalia.xradio.libray.activity.LibraryUserInfoActivity
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaySeekBar
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.views.nestedScroll.QDContinuousBottomView
import com.daldalia.xradio.views.nestedScroll.QMUIContinuousNestedBottomAreaBehavior
import com.daldalia.xradio.views.nestedScroll.QMUIContinuousNestedScrollLayout
import com.daldalia.xradio.views.nestedScroll.QMUIContinuousNestedTopAreaBehavior
import com.daldalia.xradio.views.nestedScroll.QMUIContinuousNestedTopWebView
import com.daldalia.xradio.views.nestedScroll.QMUIECContinuousNestedTopDelegateLayout
import com.daldalia.xradio.webview.indicator.WebIndicator
import com.transsion.bean.LiveStreamInfo
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.math.abs
import unnamed.AccountManager
import unnamed.ActionEvent
import unnamed.AnalyticsManager
import unnamed.AnalyticsPageCode
import unnamed.AndroidJsInterface
import unnamed.AutoPlayNextEvent
import unnamed.BaseBottomDialog
import unnamed.ClickUtils
import unnamed.CommentInputDialog
import unnamed.DeviceUtils
import unnamed.EventDispatcher
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import unnamed.FeatureFlags
import unnamed.JsBridge
import unnamed.LoginResultEvent
import unnamed.PageFinishedWebViewClient
import unnamed.PopupBuilder as PopupFactory
import unnamed.ProgressWebChromeClient
import unnamed.Resource
import unnamed.ScreenshotUtil
import unnamed.SpUtil
import unnamed.ToastUtils
import unnamed.WebDarkModeUtil
import unnamed.WebIndicatorManager
import org.greenrobot.eventbus.ThreadMode

/**
 * Handles its own clicks through onClick and receives typed comment text from CommentInputDialog
 * through onTextSend.
 */
class TeletextPlayDetailActivity : XRadioBaseActivity(), View.OnClickListener,
    CommentInputDialog.OnTextSendListener {

    /**
     * Intent keys read only by readIntentExtras.
     */
    companion object {
        private const val INTENT_KEY_PLAY_INFO = "intent_key_play_info"
        private const val INTENT_KEY_ANALYTIC_INFO = "intent_key_analytic_info"
        /**
         * A positive value makes readIntentExtras fetch the stream by id; the default -1 means the
         * play info came in the intent or from the data manager.
         */
        private const val INTENT_KEY_PLAY_ID = "play_id"
    }

    /**
     * Set in observeViewModel, which initView runs before readIntentExtras; if the order were
     * swapped, viewModel?.loadLiveStream would be skipped silently because the field would still
     * be null.
     */
    private var viewModel: TeletextPlayDetailViewModel? = null

    /**
     * Set by loadComments and read by the comments observer to append a page instead of replacing
     * the list; the observer resets it to false after appending.
     */
    private var loadMore: Boolean = false
    /**
     * Id of the comment whose delete was last requested, kept so the 1002 retry in onEvent can
     * repeat the delete after login.
     */
    private var deleteId: Int? = null
    private var downloadDialog: DownloadSchedulerDialog? = null
    private var inputDialog: CommentInputDialog? = null
    /**
     * openId, commentId and parentCommentId are filled by showCommentDialog and cleared by the
     * add-comment buttons; a null commentId makes the submit observer add the result as a new
     * top-level comment.
     */
    private var openId: String? = null
    private var commentId: Int? = null
    private var parentCommentId: Int? = null
    /**
     * The top-level comment a new reply is attached under; for a reply to a top-level comment this
     * is that comment itself.
     */
    private var parentComment: CommentInfoItemBean? = null
    /**
     * The reply being answered when commentMode is false; the delete observer also removes this
     * bean from parentComment's replyList.
     */
    private var replyTarget: CommentInfoItemBean? = null
    /**
     * Tells the delete observer whether to remove the whole comment row or only one reply inside
     * parentComment.
     */
    private var topLevelComment: Boolean = false
    /**
     * True when replying to a top-level comment; selects which bean the new reply points to, the
     * success toast and the failure dialog text.
     */
    private var commentMode = true
    /**
     * Last text sent from the input dialog, kept so the failure dialog, its retry button and the
     * 1000 login retry can submit or copy it again.
     */
    private var commentText: String? = null
    /**
     * Checked only on the logged-in submit path; traveller submissions ignore it.
     */
    private var canComment: Boolean = true
    /**
     * replyParent and replyPageNo remember which comment's replies loadReplies asked for, so the
     * replies observer knows where to put the result.
     */
    private var replyParent: CommentInfoItemBean? = null
    private var replyPageNo = 0
    /**
     * Stops a second comment-like request while one is pending; cleared when likeResult arrives.
     * The local toggle still runs on every tap.
     */
    private var thumbsInFlight = false
    /**
     * Comment the last thumbs-up targeted, used by the local toggle, by the failure path and by
     * the 1001 retry.
     */
    private var selectedComment: CommentInfoItemBean? = null
    private var progressRunnable: Runnable? = null
    private var progressHandler: Handler? = null
    private var seekPopup: PopupWindow? = null
    private var seekTimeView: TextView? = null
    /**
     * Last known positive duration in milliseconds, zeroed while a new item prepares; the seek bar
     * maps its 0 to 100 progress onto it.
     */
    private var duration: Long = 0L
    /**
     * Start times in milliseconds used to report how long the page was open and how long it stayed
     * expanded.
     */
    private var sessionStart = 0L
    private var expandStart = 0L
    /**
     * Last scroll state passed to the scroll listener; a nonzero value makes toggleCollapse call
     * A0 before collapsing or expanding.
     */
    private var scrollState = 0
    /**
     * Set by onAutoPlayNextEvent and consumed once by the next onPageFinished, which then calls x0
     * on the scroll layout.
     */
    private var autoPlayed = false
    /**
     * True when the nested scroll offset is within 5 px of its range; together with expandState it
     * decides whether the bottom controls and thin progress bar show.
     */
    private var atBottom = false
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * One-based page number sent to queryComments. Every reload resets it to 1, and the comments
     * observer increments it only when more pages remain; onDestroy reports its final value.
     */
    private var commentPage = 1
    /**
     * Set only in initView and zeroed after the first finished page load, so later loads for next
     * or previous items are never timed.
     */
    private var pageLoadStart = 0L
    /**
     * Like count shown next to the like icon: replaced by albumLikeResult, then moved by one on
     * each local toggle.
     */
    private var likeCount = 0
    /**
     * Blocks a second item-like request while one is pending; cleared in the followResult
     * observer.
     */
    private var likeInFlight = false

    private var playId = -1
    private var fromSource = ""
    private var liked = false

    /**
     * True asks the server for hot ordering and false for newest; sent with both comment and reply
     * queries.
     */
    private var hotOrder = true
    /**
     * Reused buffer for one comments response: the user's own comments first, then the page.
     */
    private var comments: MutableList<CommentInfoItemBean> = ArrayList()

    // 来自两个子 View：暴露给 Activity 便于直接更新
    private var playPauseView: ImageView? = null
    private var loadingView: ImageView? = null
    private var seekBar: PlaySeekBar? = null
    private var commentCountView: TextView? = null
    private var hotTabView: TextView? = null
    private var newTabView: TextView? = null
    private var playingTimeView: TextView? = null
    private var totalDurationView: TextView? = null
    private var commentBgView: ImageView? = null
    /**
     * Created in initScrollLayout; initWebView returns early when it is still null, so
     * initScrollLayout has to run first.
     */
    private var topWebView: QMUIContinuousNestedTopWebView? = null
    private var commentView: QDContinuousBottomView? = null
    private var scrollLayout: QMUIContinuousNestedScrollLayout? = null
    private var topAreaBehavior: QMUIContinuousNestedTopAreaBehavior? = null
    private var topDelegateLayout: QMUIECContinuousNestedTopDelegateLayout? = null

    /**
     * 0 while collapsed and 1 while expanded; only toggleCollapse changes it, and it picks the URL
     * suffix, paddings and animation direction.
     */
    private var expandState = 0

    /**
     * expandedHeight is the web area height while collapsed, animated up to the screen height on
     * expand; footerHeight is the player footer height, animated down to 0.
     */
    private var expandedHeight = DeviceUtils.dp2px(315)
    private var footerHeight = DeviceUtils.dp2px(185)
    /**
     * Height of the top area's coordinator layout params while collapsed; onCollapseAnimate grows
     * it to the screen height.
     */
    private val topAreaHeight = DeviceUtils.dp2px(500)



    /**
     * Picked once from the app's dark mode; used both as the WebView background and as the page's
     * bgColor query parameter so the two match.
     */
    private val bgColor = if (DeviceUtils.isDarkMode(MainApp.getInstance())) {
        "#121212"
    } else {
        "#fafafa"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_teletext_play_detail
    }

    /**
     * Setup order matters: the view model first, then intent data, then the scroll layout that
     * creates the WebView and footer which the next steps look up.
     */
    override fun initView() {
        // Taken before the WebView starts loading so onPageFinished can report the whole load
        // time.
        pageLoadStart = System.currentTimeMillis()
        observeViewModel()
        readIntentExtras()
        initScrollLayout()

        // 初始化WebView
        initWebView()

        bindFooterViews()
        bindHeaderViews()

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        // Toggles the item like locally first and reports the click with the current title and
        // item id.
        findViewById<ImageView>(R.id.iv_like).setOnClickListener {
            onLikeClicked()
            AnalyticsManager.getInstance()
                .reportLikeClick(mCurrentPlayInfo.title, mCurrentPlayInfo.albumItemId)
        }

        findViewById<ImageView>(R.id.iv_menu).setOnClickListener {
            showDownloadDialog()

            AnalyticsManager.getInstance().reportMenuClick()
        }

        // These controls share onClick, which ignores fast repeat taps.
        findViewById<LinearLayout>(R.id.ll_collapse).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_play_pause_bottom).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_next_bottom).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_comment_collapse).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_comment_expand).setOnClickListener(this)

        // Built once and reused for every comment and reply; only the hint changes, and the text
        // comes back through onTextSend.
        inputDialog = CommentInputDialog(
            this,
            R.style.InputDialog,
            this.getString(R.string.add_a_comment)
        )

        inputDialog?.setOnTextSendListener(this)

        // Holds only a weak reference to the activity; onDestroy removes all of its callbacks and
        // messages.
        progressHandler = ProgressHandler(this)

        sessionStart = System.currentTimeMillis()
        AnalyticsManager.getInstance().reportPageShow(mCurrentPlayInfo.title, mCurrentPlayInfo.albumItemId)
        // Collapse bar background follows the current dark mode setting.
        findViewById<ImageView>(R.id.iv_collapse_bg)
            .setImageResource(
                if (DeviceUtils.isDarkMode(this)) {
                    R.drawable.news_img_mask_seeall_darkmode
                } else {
                    R.drawable.news_img_mask_seeall_lightmode
                }
            )
    }

    /**
     * progressRunnable is created here, and message 1 starts the progress loop that
     * scheduleProgressUpdate keeps alive.
     */
    override fun initData() {
        progressRunnable = ProgressRunnable(this)
        // 开始进度条更新
        progressHandler?.sendEmptyMessage(1)

        // 加载评论数据
        if (playId < 0) {
            // Only when no play id arrived (-1) are comments, user state and like count loaded
            // here; a positive id defers them to the liveStreamResult observer, and an id of
            // exactly 0 takes neither path.
            mCurrentPlayInfo?.let {
                loadComments(false)
                loadUserState()
                loadLikeStatus()
            }
        }
    }

    /**
     * Sets up the top WebView: background, JS bridge, progress indicator, load callbacks, dark
     * mode and the first URL.
     */
    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        // Returns silently when initScrollLayout has not created the view yet.
        val webView: QMUIContinuousNestedTopWebView = topWebView ?: return
        webView.setBackgroundColor(Color.parseColor(bgColor))
        JsBridge.setupWebView(webView)
        findViewById<WebIndicator>(R.id.wb_indicator).setColor(getColor(R.color.c_FF8900))
        // The chrome client feeds page load progress to this indicator.
        val indicator = WebIndicatorManager.getInstance()
            .inJectIndicator(findViewById<WebIndicator>(R.id.wb_indicator))
        webView.webChromeClient = ProgressWebChromeClient(
            indicator
        )
        // After an auto-played item's page finishes, x0 is called once; the first finished load
        // also reports its duration.
        webView.webViewClient = PageFinishedWebViewClient { url ->
            Log.d("TeletextPlayDetailActivity", "onPageFinished:$url")
            if (autoPlayed) {
                autoPlayed = false
                scrollLayout?.x0()
            }
            if (pageLoadStart > 0) {
                // 埋点
                mCurrentPlayInfo?.let { info ->
                    val endTime = System.currentTimeMillis()
                    AnalyticsManager.getInstance().reportPageLoadTime(
                        info.albumId,
                        info.albumItemId,
                        endTime - pageLoadStart
                    )
                    // Zeroing it makes the report fire once per activity, on the first page that
                    // finishes.
                    pageLoadStart = 0
                }
            }
        }
        // Page scripts reach AndroidJsInterface under the name "android".
        webView.addJavascriptInterface(AndroidJsInterface(), "android")

        // 深色模式适配
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below Android 13 force dark follows the night-mode bits, with an undefined mode
            // treated as day; from Android 13 only algorithmic darkening is set, and on both paths
            // only when FeatureFlags reports support.
            if (FeatureFlags.isSupported("FORCE_DARK")) {
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED ->
                        WebDarkModeUtil.setForceDark(webView.settings, WebSettings.FORCE_DARK_OFF)

                    Configuration.UI_MODE_NIGHT_YES ->
                        WebDarkModeUtil.setForceDark(webView.settings, WebSettings.FORCE_DARK_ON)
                }
                if (FeatureFlags.isSupported("ALGORITHMIC_DARKENING")) {
                    WebDarkModeUtil.setAlgorithmicDarkening(webView.settings, true)
                }
            }
        } else {
            if (FeatureFlags.isSupported("ALGORITHMIC_DARKENING")) {
                WebDarkModeUtil.setAlgorithmicDarkening(webView.settings, true)
            }
        }
        // The first load never adds "&expand=true" because expandState starts at 0.
        webView.loadUrl(mCurrentPlayInfo.htmlUrl + "&bgColor=" + bgColor)
    }

    /**
     * Obtains the PlayManager when the base class has not set one yet.
     */
    override fun onResume() {
        super.onResume()
        if (mPlayManager == null) {
            mPlayManager = PlayManager.getInstance(applicationContext)
        }
    }

    /**
     * On each player state change the download dialog restores its schedule and the play/pause
     * icons, duration and spinner are refreshed.
     */
    override fun onPlayerStatusChange(playManager: PlayManager) {
        super.onPlayerStatusChange(playManager)
        downloadDialog?.restoreSchedule()
        updatePlayPauseUi()
    }

    /**
     * overridePendingTransition is called after finish so the custom exit animation replaces the
     * default one.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.none, R.anim.activity_player_open_exit)
    }

    /**
     * Reports page duration and the comment page count, then stops the spinner; removing all
     * handler callbacks ends the once-a-second progress loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        downloadDialog?.release()
        progressHandler?.removeCallbacksAndMessages(null)
        AnalyticsManager.getInstance().reportPageDuration(
            mCurrentPlayInfo.title,
            mCurrentPlayInfo.albumItemId, System.currentTimeMillis() - sessionStart
        )
        AnalyticsManager.getInstance().reportCommentPages(
            mCurrentPlayInfo.title, mCurrentPlayInfo.albumItemId, commentPage
        )
        topWebView?.b(mCurrentPlayInfo.title, mCurrentPlayInfo.albumItemId)
        stopProgressUpdate()
    }

    /**
     * Builds the nested scroll layout: a top delegate holding the WebView plus the player footer,
     * and a bottom comment view, and listens to scrolling to track state and whether the bottom
     * was reached.
     */
    private fun initScrollLayout() {
        scrollLayout = findViewById(R.id.coordinator)

        topDelegateLayout = QMUIECContinuousNestedTopDelegateLayout(this)
        topWebView = QMUIContinuousNestedTopWebView(this)
        topDelegateLayout?.n(topWebView!!, expandedHeight)
        topDelegateLayout?.setTopDelegateLayoutHeight(expandedHeight)

        // header - webview
        val c: Context = this
        val factory = LayoutInflater.from(c)
        // Inflated without a parent; bindFooterViews later finds the seek bar, time labels and
        // buttons inside it.
        val footerView: View = factory.inflate(R.layout.view_teletext_play_info, null)
        topDelegateLayout?.setFooterView(footerView)
        topDelegateLayout?.setTopFooterViewHeight(footerHeight)
        topDelegateLayout?.setTopAreaIsCollapse(expandState == 0)
        // Fixed at topAreaHeight while collapsed; onCollapseAnimate rewrites this height during
        // each toggle.
        val topAreaLp = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            topAreaHeight
        )
        topAreaBehavior = QMUIContinuousNestedTopAreaBehavior(c)
        topAreaBehavior?.P(expandState == 0)
        topAreaLp.setBehavior(topAreaBehavior)
        scrollLayout?.z0(topDelegateLayout, topAreaLp)

        commentView = QDContinuousBottomView(this)
        val commentParam = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        commentParam.setBehavior(QMUIContinuousNestedBottomAreaBehavior())
        scrollLayout?.y0(commentView, commentParam)
        // The 54dp bottom padding matches the collapsed state; toggleCollapse switches it to 80dp
        // when expanded and back.
        commentView?.getRecyclerView()?.setPadding(
                DeviceUtils.dp2px(16),
                0,
                DeviceUtils.dp2px(16),
                DeviceUtils.dp2px(54)
            )
        // The first callback only records the scroll state; the second recomputes atBottom from
        // the offsets and updates the bottom controls.
        scrollLayout?.addOnScrollListener(object : QMUIContinuousNestedScrollLayout.d {
                override fun a(
                    scrollLayout: QMUIContinuousNestedScrollLayout,
                    newScrollState: Int,
                    fromTopBehavior: Boolean
                ) {
                    Log.d(
                        "TeletextPlayDetailActivity",
                        "newScrollState:$newScrollState"
                    )
                    scrollState = newScrollState
                }

                override fun b(
                    scrollLayout: QMUIContinuousNestedScrollLayout,
                    topCurrent: Int,
                    topRange: Int,
                    offsetCurrent: Int,
                    offsetRange: Int,
                    bottomCurrent: Int,
                    bottomRange: Int
                ) {
                    val log = String.format(
                        "topCurrent = %d; topRange = %d; offsetCurrent = %d; offsetRange = %d; bottomCurrent = %d, bottomRange = %d",
                        topCurrent,
                        topRange,
                        offsetCurrent,
                        offsetRange,
                        bottomCurrent,
                        bottomRange
                    )
                    Log.i(
                        "TeletextPlayDetailActivity",
                        log
                    )
                    // Within 5 px counts as the bottom: offsetCurrent 297 with offsetRange 300
                    // gives 3, so true; 290 gives 10, so false.
                    atBottom = abs(offsetCurrent - offsetRange) <= 5
                    // Called without animation because scroll callbacks arrive many times per
                    // gesture.
                    updatePlayControls(false)
                }
            })

    }

    /**
     * Runs on the main thread when the player moves on by itself: loads the new item's page with
     * the current expand flag, reloads comments from page 1 with like state, and marks autoPlayed
     * for onPageFinished.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onAutoPlayNextEvent(event: AutoPlayNextEvent) {
        event.getPlayInfo()?.let { info ->
            mCurrentPlayInfo = info
            // 根据当前折叠状态加载 URL
            if (expandState == 1) {
                topWebView?.loadUrl(
                    info.htmlUrl + "&bgColor=" + bgColor + "&expand=true"
                )
            } else {
                topWebView?.loadUrl(info.htmlUrl + "&bgColor=" + bgColor)
            }
            commentPage = 1
            loadComments(loadMore = false)
            loadUserState()
            loadLikeStatus()
            autoPlayed = true
        }
    }

    /**
     * Fast repeat taps are dropped before any branch runs.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(v: View) {
        if(ClickUtils.isFastClick()){
            return
        }
        when (v.id) {
            R.id.tv_comment_hot -> {
                // 切换热评
                commentBgView?.animate()?.translationX(0F)?.start()
                hotOrder = true
                commentPage = 1
                loadComments(loadMore = false)
                hotTabView?.setTextColor(getColor(R.color.os_text_primary_color))
                newTabView?.setTextColor(getColor(R.color.os_text_tertiary_color))
                // 埋点
                AnalyticsManager.getInstance().reportHotTabClick()
            }

            R.id.tv_comment_new -> {
                // 切换最新
                commentBgView?.animate()?.translationX(DeviceUtils.dp2px(64).toFloat())?.start()
                hotOrder = false
                commentPage = 1
                loadComments(loadMore = false)
                hotTabView?.setTextColor(getColor(R.color.os_text_tertiary_color))
                newTabView?.setTextColor(getColor(R.color.os_text_primary_color))
                // 埋点
                AnalyticsManager.getInstance().reportNewTabClick()
            }

            R.id.tv_comment_collapse, R.id.tv_comment_expand -> {
                // Clearing the reply fields makes the next submission a new top-level comment,
                // since the submit observer checks commentId.
                commentId = null
                parentCommentId = null
                openId = null
                onAddCommentClick()
                AnalyticsManager.getInstance()
                    .reportCommentClick(mCurrentPlayInfo.title, mCurrentPlayInfo.albumItemId)

            }

            R.id.ll_expand, R.id.ll_collapse -> {
                toggleCollapse()
            }

            R.id.iv_pre -> {
                playPrevious()
            }

            R.id.iv_next, R.id.iv_next_bottom -> {
                // 切换下一条
                playNext()
            }

            R.id.iv_play_pause, R.id.iv_play_pause_bottom -> {
                // Toggles the data manager's current item rather than mCurrentPlayInfo, so the
                // button always acts on what the player holds.
                mPlayManager.playOrPause(
                    mDataManager.getCurrentPlayInfo(),
                    AnalyticsPageCode.current(),
                    false
                )

                AnalyticsManager.getInstance().reportPlayPauseClick()
            }

            else -> {
            }
        }
    }

    /**
     * Redraws both play/pause icons from the player state, resets times while a new item prepares,
     * shows the spinner while preparing, and schedules another progress tick.
     */
    private fun updatePlayPauseUi() {
        if (mPlayManager.isPaused()) {
            findViewById<ImageView>(R.id.iv_play_pause)?.setImageResource(R.drawable.icon_news_play)
            findViewById<ImageView>(R.id.iv_play_pause_bottom)?.setImageResource(R.drawable.icon_news_play)
        } else {
            findViewById<ImageView>(R.id.iv_play_pause)?.setImageResource(R.drawable.icon_news_stop)
            findViewById<ImageView>(R.id.iv_play_pause_bottom)?.setImageResource(R.drawable.icon_news_stop)
        }
        seekBar?.let {
            // Preparing without buffering means a new item is starting, so the times and both seek
            // bar layers go back to zero.
            if (mPlayManager.isPreparing() && !mPlayManager.isBuffering()) {
                duration = 0
                playingTimeView?.text = formatTime(duration)
                totalDurationView?.text = formatTime(duration)
                seekBar?.progress = 0
                seekBar?.secondaryProgress = 0
            }
        }
        // Only a positive duration replaces the stored one, so the label keeps the last known
        // value while the player reports 0.
        if (mPlayManager.getDuration() > 0) {
            duration = mPlayManager.getDuration()
        }
        totalDurationView?.text = formatTime(duration)
        if (mPlayManager.isPreparing()) {
            loadingView?.visibility = View.VISIBLE
            startRotation()
        } else {
            loadingView?.visibility = View.GONE
            stopProgressUpdate()
        }
        // Posts one more progress tick a second later; scheduleProgressUpdate removes pending
        // ticks before posting, which stops two chains from piling up there.
        progressHandler?.postDelayed(progressRunnable!!, 1000)

        topWebView?.d()
    }

    /**
     * Creates the view model and binds every result LiveData to this activity's lifecycle, so
     * results arriving after destruction are not delivered.
     */
    private fun observeViewModel() {
        val vm = ViewModelProvider(this).get(TeletextPlayDetailViewModel::class.java)
        viewModel = vm

        // Stores the server's favorite flag on the play info and redraws the like icon from it.
        vm.favoriteResult.observe(this) { collected: Boolean ->
            mCurrentPlayInfo?.setCollectFlag(collected)
            liked = collected
            updateLikeIcon()
        }

        // Result of an item like toggle. On failure the optimistic flip is undone: liked true with
        // count 11 flips back to false and updateLikeCount gives 10. On success a returned string
        // is stored as the traveller open id.
        vm.followResult.observe(this) { resource: Resource<String> ->
            likeInFlight = false
            if (!resource.isSuccess()) {
                // 异常时恢复为想要的最终状态（此处即未 toggle）
                liked = !liked
                updateLikeIcon()
                // 同步计数显示
                updateLikeCount()
            } else {
                if (resource.getData() != null) {
                    SpUtil.putString(
                        this@TeletextPlayDetailActivity,
                        "TAVELLER_OPEN_ID",
                        "TAVELLER_OPEN_ID",
                        resource.getData() as String)
                }
            }
        }

        // Replaces the local count with the server's; 0 or less shows no number.
        vm.albumLikeResult.observe(this) { data: AlbumItemLikeResult ->
            likeCount = data.albumItemCount
            if (likeCount > 0) {
                findViewById<TextView>(R.id.tv_like_count).text =
                    DeviceUtils.formatCount(likeCount.toLong())
            } else {
                findViewById<TextView>(R.id.tv_like_count).text = null
            }
        }

        // Applies one page of comments: a missing comments field stops here, a missing result
        // shows the empty view and a failure shows the error view.
        vm.queryCommentsResult.observe(this) { result: TeletextPlayDetailViewModel.QueryCommentsResult ->
            if (result.success) {
                result.result?.let { data ->
                    val commentInfoBean = data.comments ?: return@observe

                    val listComment =
                        data.myComments
                    // The empty view shows only when both the page and the user's own comments are
                    // empty.
                    if (commentInfoBean.isEmpty() && !(listComment != null && listComment.isNotEmpty())) {
                        commentView?.showEmptyView()
                    } else {
                        // The buffer is rebuilt for each response with the user's own comments
                        // placed before the page.
                        comments.clear()
                        comments.addAll(commentInfoBean)
                        val myCommentCount: Int
                        if (listComment != null) {
                            comments.addAll(0, listComment)
                            myCommentCount = listComment.size
                        } else {
                            myCommentCount = 0
                        }

                        val total = data.total
                        // The header count adds own comments to the server total: total 40 with 2
                        // own comments shows 42, and 0 leaves the label blank.
                        val tsTotal = total + myCommentCount
                        val tvCount = findViewById<TextView>(R.id.tv_comment_count)

                        if (tsTotal > 0) {
                            tvCount?.text = "" + tsTotal
                        } else {
                            tvCount?.text = ""
                        }

                        // A load-more page is appended; a fresh load replaces the list and resets
                        // its stored count.
                        if (loadMore) {
                            commentView?.addComments(comments)
                            loadMore = false
                        } else {
                            commentView?.setList(comments)
                            commentView?.setCommentCount(tsTotal)
                        }

                        // Ends paging once the list minus own comments reaches the server total:
                        // 42 rows, 2 own and total 40 gives 40 >= 40, so no more pages; otherwise
                        // commentPage moves on for the next load-more request.
                        if (commentView!!.getCommentSize() - myCommentCount >= total) {
                            commentView?.loadMoreModule?.loadMoreEnd(true)
                        } else {
                            commentView?.loadMoreModule?.loadMoreComplete()
                            commentPage++
                        }
                    }
                } ?: commentView?.showEmptyView()
            } else {
                commentView?.showErrorView()
            }
        }

        // Applies a fetched replies page to replyParent: a reply list of exactly one entry is
        // replaced by the result, a longer one is appended to, and the row is redrawn with payload
        // 2.
        vm.queryReplyResult.observe(this) { res: TeletextPlayDetailViewModel.QueryReplyResult ->
            if (res.success) {
                val replyList = res.replyResult ?: return@observe
                val beanList = replyParent?.replyList
                // 判断回复条数
                if (beanList != null && beanList.size == 1) {
                    beanList.clear()
                    beanList.addAll(replyList)
                } else {
                    // 直接添加
                    beanList?.addAll(replyList)
                }
                commentView?.getCommentList()?.let { commentList ->
                    val indexOf = commentList.indexOf(replyParent)
                    if (indexOf >= 0 && indexOf < commentList.size) {
                        commentView?.notifyCommentChangedWithPayload(indexOf, 2)
                        // The stored page moves on only after the row is found: pageNo 0 asked for
                        // page 1, so pageNo becomes 1 and the next request asks for page 2.
                        replyParent?.pageNo = (replyPageNo + 1)
                    }
                }
            } else {
                ToastUtils.show(this.getString(R.string.network_exception))
            }
        }

        // A success with status 401 asks for login with code 1002, and onEvent repeats the delete
        // using deleteId afterwards.
        vm.deleteResult.observe(this) { resource: TeletextPlayDetailViewModel.DoDeleteResult ->
            if (resource.success) {
                if (resource.statusCode == 401) {
                    AccountManager.requestLogin(1002)
                } else {
                    // Top-level deletes remove the whole row; reply deletes remove replyTarget
                    // from the parent's replies, lower subCommentCount by one and redraw that row.
                    if (topLevelComment) {
                        parentComment?.let { commentView?.removeComment(it) }
                    } else {
                        parentComment?.let { parent ->
                            val position = commentView!!.getCommentPosition(parent)
                            val replyList = parent.replyList
                            if (replyList != null && replyList.isNotEmpty()) {
                                replyList.remove(replyTarget)
                                parent.subCommentCount = parent.subCommentCount - 1
                                commentView?.notifyCommentChanged(position)
                            }
                        }
                    }
                    // After a delete, load-more is turned off and the header count is taken from
                    // the comment view.
                    commentView?.setLoadMoreEnabled(false)
                    findViewById<TextView>(R.id.tv_comment_count)
                        ?.text = commentView?.getCommentCount().toString()
                    ToastUtils.show(this.getString(R.string.delete_success))
                }
            } else {
                ToastUtils.show(this.getString(R.string.fail_to_delete))
            }
        }

        // On success a local bean is built from commentText and the returned id, so the new entry
        // shows without a reload.
        vm.submitResult.observe(this) { resource: TeletextPlayDetailViewModel.DoSubmitResult ->
            if (resource.success) {
                // 执行内容添加
                val addCommentBean = CommentInfoItemBean()
                addCommentBean.commentContent = (this.commentText)
                val id = resource.id!!
                addCommentBean.id = (id)
                // Marks the bean as the user's own, which makes tapping it open the own-comment
                // menu in showCommentDialog.
                addCommentBean.myCommentStatus = 1
                addCommentBean.createTime = (System.currentTimeMillis())
                addCommentBean.commentStatus = (1)
                // A traveller account in the response supplies name and open id, and its open id
                // is stored; otherwise the logged-in profile is used, with the user name when the
                // nickname is null or empty.
                val account = resource.travellerAccount
                if (account != null) {
                    addCommentBean.nickName = (account.nickname)
                    addCommentBean.openId = (account.openId)
                    addCommentBean.avatar = (null)
                    addCommentBean.identifierType = (account.identifierType)

                    if (account.openId != null) {
                        SpUtil.putString(
                            this,
                            "TAVELLER_OPEN_ID",
                            "TAVELLER_OPEN_ID",
                            account.openId
                        )
                    }
                } else {
                    val userInfo: FmUserInfo? = AccountManager.getUserInfo()
                    if (userInfo != null) {
                        addCommentBean.nickName = if (userInfo.getNickName() == null || userInfo.getNickName()
                                .isEmpty()
                        ) {
                            userInfo.getUserName()
                        } else {
                            userInfo.getNickName()
                        }
                        addCommentBean.avatar = (userInfo.getAvatarUrl())
                        addCommentBean.openId = (userInfo.openId)
                    }
                }

                // 回复：挂到所回复的一级评论下
                val replied = commentId?.let {
                    // replied is non-null only when commentId is set and parentComment is
                    // non-null, because the inner let yields Unit; any other case falls through to
                    // the top-level insert below.
                    val position = commentView?.getCommentPosition(parentComment)
                    // A reply to a top-level comment points at parentComment; a reply to a reply
                    // points at replyTarget, yet both are stored under parentComment.
                    if (commentMode) {
                        parentComment?.let { target ->
                            addCommentBean.commentId = target.id
                            addCommentBean.commentedOpenId = target.openId
                            addCommentBean.commentedNickname = target.nickName
                        }
                    } else {
                        replyTarget?.let { target ->
                            addCommentBean.commentId = target.id
                            addCommentBean.commentedOpenId = target.openId
                            addCommentBean.commentedNickname = target.nickName
                        }
                    }
                    parentComment?.let { parent ->
                        var tempList = parent.replyList
                        // New replies go to the front of the parent's list, which is created when
                        // missing, and the parent's count rises by one.
                        if (tempList != null && tempList.isNotEmpty()) {
                            // 有回复列表
                            tempList.add(0, addCommentBean)
                            parent.replyList = (tempList)
                        } else {
                            tempList = ArrayList()
                            tempList.add(addCommentBean)
                            parent.replyList = (tempList)
                        }
                        parent.subCommentCount = parent.subCommentCount + 1
                        commentView?.notifyCommentChanged(position!!)
                        commentView?.setLoadMoreEnabled(true)

                        ToastUtils.show(
                            if (commentMode) {
                                this.getString(R.string.comment_added)
                            } else {
                                this.getString(R.string.reply_added)
                            }
                        )
                        Unit
                    }
                }

                // Top-level path: insert at row 0, end paging when this is the only row, and
                // scroll the list to the top.
                if (replied == null) {
                    // 直接添加
                    commentView?.addComment(0, addCommentBean)
                    if (commentView?.getCommentSize() == 1) {
                        commentView?.getLoadMoreModule()?.loadMoreEnd(true)
                    }
                    findViewById<RecyclerView>(R.id.recycler_view)?.smoothScrollToPosition(0)
                    commentView?.setLoadMoreEnabled(true)
                    ToastUtils.show(this.getString(R.string.comment_added))
                    commentView?.getRecyclerView()?.scrollToPosition(0)
                }
                findViewById<TextView>(R.id.tv_comment_count)
                    ?.text = commentView?.getCommentCount().toString()
            } else {
                // 401 asks for login with code 1000 so onEvent resubmits commentText; 403 shows an
                // account message; anything else opens the retry dialog.
                when (resource.statusCode) {
                    401 -> AccountManager.requestLogin(1000)
                    403 -> ToastUtils.show(
                        this.getString(R.string.account_exception)
                    )

                    else -> showFailDialog()
                }
            }
        }

        // Result of a comment like. On failure applyCommentLike changes the selected comment's
        // thumbs from its isLike flag and redraws it; a 401 asks for login with code 1001; a
        // returned traveller open id is stored.
        vm.likeResult.observe(this) { resource: TeletextPlayDetailViewModel.DoLikeResult ->
            thumbsInFlight = false
            if (!resource.success) {
                ToastUtils.show(this.getString(R.string.network_exception))
                applyCommentLike()
            } else {
                if (resource.statusCode == 401) {
                    AccountManager.requestLogin(1001)
                }
                if (resource.travellerOpenId != null) {
                    SpUtil.putString(
                        this@TeletextPlayDetailActivity,
                        "TAVELLER_OPEN_ID",
                        "TAVELLER_OPEN_ID", resource.travellerOpenId
                    )
                }
            }
        }

        // Uses the fetched stream, or on failure the data manager's current item, as the only
        // playlist entry, starts playing it and loads comments, user state and like count.
        vm.liveStreamResult.observe(this) { resource: Resource<LiveStreamInfo> ->
            val info = if (resource.isSuccess()) {
                resource.getData()
            } else {
                mDataManager.getCurrentPlayInfo()
            }
            mCurrentPlayInfo = (info!!)
            val playList: MutableList<LiveStreamInfo> = ArrayList()
            playList.add(mCurrentPlayInfo)
            val analyticsInfo = AnalyticsInfo()
            analyticsInfo.from = (fromSource)
            mPlayManager.play(mCurrentPlayInfo, analyticsInfo)
            mDataManager.setPlaylist(playList, PlaylistBean(playList.size, 0, 7))
            loadComments(loadMore = false)
            loadUserState()
            loadLikeStatus()
        }
    }

    /**
     * Thumbs-up on a comment, with three paths: logged in, not logged in in the "NG" area using
     * the stored traveller id, or login first. Each path toggles the row locally right away.
     */
    fun likeComment(comment: CommentInfoItemBean) {
        // Activity版（评论点赞）
        selectedComment = comment
        if (!AccountManager.isLoggedIn()) {
            if ("NG" == AreaDataTool.areaShortCode) {
                // The stored traveller open id, or an empty string when none was saved.
                val openId: String = SpUtil.getString(
                    this@TeletextPlayDetailActivity,
                    "TAVELLER_OPEN_ID",
                    "TAVELLER_OPEN_ID", ""
                )
                if (!thumbsInFlight) {
                    thumbsInFlight = true
                    selectedComment?.let {
                        viewModel?.submitReply(
                            mContext,
                            mCurrentPlayInfo.albumItemId
                                .toString(),
                            2,
                            it.id, it.isLike, it.openId, openId
                        )
                    }
                }
                toggleCommentLike()
            } else {
                AccountManager.login(
                    this,
                    object : AccountManager.LoginCallback {
                        override fun onFailure(code: Int, errMsg: String) {
                            ToastUtils.show(this@TeletextPlayDetailActivity.getString(R.string.net_error))
                            EventDispatcher.getInstance().post(
                                LoginResultEvent(false, null)
                            )
                        }

                        override fun onSuccess(userInfo: FmUserInfo) {
                            EventDispatcher.getInstance().post(LoginResultEvent(true, userInfo))
                            // The login result is handled on the UI thread and skipped once the
                            // activity is finishing or destroyed.
                            runOnUiThread {
                                if (!isDestroyed && !isFinishing) {
                                    if (!thumbsInFlight) {
                                        thumbsInFlight = true
                                        selectedComment?.let {
                                            viewModel?.likeComment(
                                                mContext,
                                                mCurrentPlayInfo.albumItemId.toString(), 2,
                                                it.id, it.isLike, it.openId
                                            )
                                        }
                                    }
                                    toggleCommentLike()
                                }
                            }
                        }

                        override fun onCancel() {
                            EventDispatcher.getInstance().post(
                                LoginResultEvent(false, null)
                            )
                        }
                    })
            }
        } else {
            if (!thumbsInFlight) {
                thumbsInFlight = true
                selectedComment?.let {
                    viewModel?.likeComment(
                        mContext,
                        mCurrentPlayInfo.albumItemId.toString(), 2, it.id, it.isLike, it.openId
                    )
                }
            }
            toggleCommentLike()
        }
    }

    /**
     * Asks for 20 comments of page commentPage in hotOrder; callers set commentPage first, and the
     * loadMore flag tells the observer whether to append.
     */
    fun loadComments(loadMore: Boolean) {
        this.loadMore = loadMore
        viewModel?.queryComments(
            this, commentPage, 20, mCurrentPlayInfo.albumItemId.toString(),
            2, 0, hotOrder
        )
    }

    /**
     * Fetches the item's like count; albumLikeResult applies it.
     */
    private fun loadLikeStatus() {
        viewModel?.queryAlbumLike(mCurrentPlayInfo.albumItemId, 1)
    }

    /**
     * Logged-in users and users outside the "NG" area query favorite status; "NG" users who are
     * not logged in query like status with the stored traveller open id.
     */
    private fun loadUserState() {
        if (AccountManager.isLoggedIn()) {
            viewModel?.queryFavoriteStatus(
                this,
                mCurrentPlayInfo.albumItemId, 1
            )
        } else {
            if ("NG" == AreaDataTool.areaShortCode) {
                val openId: String = SpUtil.getString(
                    this@TeletextPlayDetailActivity,
                    "TAVELLER_OPEN_ID",
                    "TAVELLER_OPEN_ID", ""
                )
                viewModel?.queryLikeStatus(
                    this, mCurrentPlayInfo.albumItemId, 1, openId
                )
            } else {
                viewModel?.queryFavoriteStatus(
                    this, mCurrentPlayInfo.albumItemId, 1
                )
            }
        }
    }

    /**
     * Fast repeat sends are dropped; otherwise the text is kept for retries and submitted.
     */
    override fun onTextSend(msg: String) {
        if (ClickUtils.isFastClick()) {
            return
        }
        commentText = msg
        submitComment()
    }

    /**
     * Users who are not logged in outside the "NG" area only get a login; its callbacks post
     * LoginResultEvent and do not open the input here.
     */
    private fun onAddCommentClick() {
        if (!AccountManager.isLoggedIn()) {
            if ("NG" == AreaDataTool.areaShortCode) {
                showCommentInput(this.getString(R.string.add_a_comment))
            } else {
                AccountManager.login(
                    this,
                    object : AccountManager.LoginCallback {
                        override fun onFailure(code: Int, errMsg: String) {
                            EventDispatcher.getInstance().post(
                                LoginResultEvent(
                                    false,
                                    null
                                )
                            )
                            ToastUtils.show(this@TeletextPlayDetailActivity.getString(R.string.net_error))
                        }

                        override fun onSuccess(userInfo: FmUserInfo) {
                            EventDispatcher.getInstance().post(
                                LoginResultEvent(
                                    true,
                                    userInfo
                                )
                            )
                        }

                        override fun onCancel() {
                            EventDispatcher.getInstance().post(
                                LoginResultEvent(
                                    false,
                                    null
                                )
                            )
                        }
                    })
            }
        } else {
            showCommentInput(this.getString(R.string.add_a_comment))
        }
    }

    /**
     * Updates the page and comments for the next playlist item and then tells the player to move
     * on. A one-item list returns before the player is called.
     */
    private fun playNext() {
        scrollLayout?.x0()
        val infos: MutableList<LiveStreamInfo> = mDataManager.getPlaylist()
        if (infos.size == 1) {
            return
        }
        var nextInfo: LiveStreamInfo? = null
        if (mCurrentPlayInfo != null) {
            // indexOfPlay gives 0 when the item is missing. With 3 items and the current one at
            // index 2, playedIndex is 3, which equals the size, so the first item is chosen.
            val playedIndex = indexOfPlay(mCurrentPlayInfo, infos) + 1
            if (infos.size - 1 >= playedIndex) {
                nextInfo = infos[playedIndex]
            } else if (infos.size == playedIndex) {
                nextInfo = infos[0]
            }
        }

        nextInfo?.let {
            mCurrentPlayInfo = it
            // 根据当前折叠状态加载 URL
            val url = if (expandState == 1) {
                it.htmlUrl + "&bgColor=" + bgColor + "&expand=true"
            } else {
                it.htmlUrl + "&bgColor=" + bgColor
            }
            topWebView?.loadUrl(url)
            commentPage = 1
            loadComments(loadMore = false)
            loadUserState()
            loadLikeStatus()
        }
        // The player is told to move on even when no next item was found, for example with an
        // empty playlist.
        mPlayManager.playNext(AnalyticsPageCode.current(), false)
        AnalyticsManager.getInstance().reportNextClick()
    }

    /**
     * Mirror of playNext going backwards; the page is always loaded without "&expand=true",
     * whatever expandState is.
     */
    private fun playPrevious() {
        scrollLayout?.x0()
        val infos: MutableList<LiveStreamInfo> = mDataManager.getPlaylist()
        if (infos.size == 1) {
            return
        }
        var preInfo: LiveStreamInfo? = null
        if (mCurrentPlayInfo != null) {
            // Index 0 gives -1, which picks the last item: with 3 items the previous of the first
            // is index 2.
            val playIndex = indexOfPlay(mCurrentPlayInfo, infos) - 1
            if (infos.size - 1 > playIndex && playIndex >= 0) {
                preInfo = infos[playIndex]
            } else if (playIndex == -1 && infos.size > 0) {
                preInfo = infos[infos.size - 1]
            }
        }

        preInfo?.let {
            mCurrentPlayInfo = it
            topWebView?.loadUrl(it.htmlUrl + "&bgColor=" + bgColor)
            commentPage = 1
            loadComments(loadMore = false)
            loadUserState()
            loadLikeStatus()
        }
        mPlayManager.playPrevious(AnalyticsPageCode.current())
        AnalyticsManager.getInstance().reportPreviousClick()
    }

    /**
     * The dialog is built once and reused; onDestroy releases it. Its feedback action opens the
     * feedback screen.
     */
    private fun showDownloadDialog() {
        if (downloadDialog == null) {
            downloadDialog = PopupFactory.Builder(this@TeletextPlayDetailActivity).asCustom(
                DownloadSchedulerDialog(
                    this@TeletextPlayDetailActivity,
                    object : DownloadSchedulerDialog.FeedbackListener {
                        override fun onFeedbackRequested() {
                            // The feedback screen receives a screenshot of root_content and the
                            // current item id. A failed screenshot is logged and opens nothing.
                            val file: File = try {
                                ScreenshotUtil.capture(
                                    this@TeletextPlayDetailActivity,
                                    findViewById<ConstraintLayout>(R.id.root_content)
                                )
                            } catch (e: IOException) {
                                e.printStackTrace()
                                return
                            }
                            val intent: Intent =
                                Intent(this@TeletextPlayDetailActivity, LibraryFeedbackActivity::class.java)
                            intent.putExtra("BITMAP_FILE_PATH", file.absolutePath)
                            intent.putExtra("ITEM_ID", mCurrentPlayInfo?.albumItemId?.toString())
                            intent.putExtra("ENTRY_SOURCE", 2)
                            startActivity(intent)

                            AnalyticsManager.getInstance().reportFeedbackClick()
                        }
                    })
            ) as DownloadSchedulerDialog
        }
        downloadDialog?.show()
    }

    /**
     * Stores the reply target and mode, then shows the own-comment menu for the user's own
     * comments or opens the input with a "reply to name" hint; a null nickname opens nothing.
     */
    fun showCommentDialog(
        myCommentDialogTitle: String,
        commentInfoItemBean: CommentInfoItemBean,
        parentItem: CommentInfoItemBean?, isComment: Boolean
    ) {
        commentMode = isComment
        if (isComment) {
            parentComment = commentInfoItemBean
            topLevelComment = true
        } else {
            parentComment = parentItem
            replyTarget = commentInfoItemBean
            topLevelComment = false
        }
        // Users who are not logged in outside the "NG" area only get a login here, and commentId,
        // parentCommentId and openId keep their earlier values.
        if (!AccountManager.isLoggedIn()) {
            if ("NG" == AreaDataTool.areaShortCode) {
                canComment = commentInfoItemBean.isCanComment()
                commentId = commentInfoItemBean.id
                parentCommentId = parentComment?.id
                openId = commentInfoItemBean.openId
                if (commentInfoItemBean.isMyComment) {
                    showMyCommentMenu(myCommentDialogTitle, commentInfoItemBean)
                } else {
                    val name = commentInfoItemBean.nickName
                    if (name != null) {
                        val tips: String = String.format(
                            this.getString(R.string.reply_to_name),
                            name
                        )
                        showCommentInput(tips)
                    }
                }
            } else {
                AccountManager.login(
                    this,
                    object : AccountManager.LoginCallback {
                        override fun onFailure(code: Int, errMsg: String) {
                            EventDispatcher.getInstance().post(
                                LoginResultEvent(
                                    false,
                                    null
                                )
                            )
                            ToastUtils.show(this@TeletextPlayDetailActivity.getString(R.string.net_error))
                        }

                        override fun onSuccess(userInfo: FmUserInfo) {
                            EventDispatcher.getInstance().post(
                                LoginResultEvent(
                                    true,
                                    userInfo
                                )
                            )
                        }

                        override fun onCancel() {
                            EventDispatcher.getInstance().post(
                                LoginResultEvent(
                                    false,
                                    null
                                )
                            )
                        }
                    })
            }
        } else {
            canComment = commentInfoItemBean.isCanComment()
            commentId = commentInfoItemBean.id
            parentCommentId = parentComment?.id
            openId = commentInfoItemBean.openId
            if (commentInfoItemBean.isMyComment) {
                showMyCommentMenu(myCommentDialogTitle, commentInfoItemBean)
            } else {
                val name = commentInfoItemBean.nickName
                if (name != null) {
                    val tips: String = String.format(
                        this.getString(R.string.reply_to_name),
                        name
                    )
                    showCommentInput(tips)
                }
            }
        }
    }

    /**
     * Stretches the input dialog to the display width, sets the hint and asks for the soft
     * keyboard before showing it.
     */
    private fun showCommentInput(content: String) {
        val display = windowManager.defaultDisplay
        val lp: WindowManager.LayoutParams = inputDialog?.window!!.attributes
        lp.width = display.width
        inputDialog?.window!!.attributes = lp
        inputDialog?.setCancelable(true)
        inputDialog?.setHintText(content)
        inputDialog?.window!!.setSoftInputMode(
            WindowManager
                .LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
        inputDialog?.show()
    }

    /**
     * Bottom sheet for the user's own comment; reply, copy and delete each act and then dismiss.
     */
    private fun showMyCommentMenu(
        c: String,
        d: CommentInfoItemBean?
    ) {
        object : BaseBottomDialog(
            this
        ) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.dialog_my_comment_click_layout)
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                val tvTitle = findViewById<TextView>(R.id.tv_title)!!
                val tvReply = findViewById<TextView>(R.id.tv_reply)!!
                val tvCopy = findViewById<TextView>(R.id.tv_copy)!!
                val tvDelete = findViewById<TextView>(R.id.tv_delete)!!
                val tvCancel = findViewById<TextView>(R.id.tv_cancel)!!
                tvTitle.text = c
                tvReply.setOnClickListener {
                    if (d != null) {
                        val name = d.nickName
                        if (name != null) {
                            val tips: String = String.format(
                                this@TeletextPlayDetailActivity.getString(R.string.reply_to_name),
                                name
                            )
                            showCommentInput(tips)
                        }
                    }
                    dismiss()
                }
                tvCopy.setOnClickListener {
                    val content: String? = d?.commentContent
                    if (content != null) {
                        val cmb = this@TeletextPlayDetailActivity
                            .getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        cmb.setPrimaryClip(ClipData.newPlainText("text", content))
                        ToastUtils.show(
                            this@TeletextPlayDetailActivity
                                .getString(R.string.copied_successfully)
                        )
                    }
                    dismiss()
                }
                tvDelete.setOnClickListener {
                    if (d != null) {
                        // Keeping the id lets onEvent retry this delete after a login triggered by
                        // a 401.
                        deleteId = d.id
                        viewModel?.deleteItem(mContext, d.id)
                    }
                    dismiss()
                }
                tvCancel.setOnClickListener { dismiss() }
            }
        }.show()
    }

    /**
     * Shown when a submission fails for a reason other than 401 or 403; it cannot be dismissed by
     * back or an outside tap, and retry resubmits the same text with the same reply fields.
     */
    private fun showFailDialog() {
        object : BaseBottomDialog(
            this@TeletextPlayDetailActivity
        ) {
            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setContentView(R.layout.dialog_fail_comment_layout)
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                // content
                val tips: String
                if (commentMode) {
                    tips = String.format(
                        this@TeletextPlayDetailActivity.getString(R.string.fail_to_comment),
                        commentText
                    )
                } else {
                    tips = String.format(
                        this@TeletextPlayDetailActivity.getString(R.string.fail_to_reply),
                        commentText
                    )
                }
                findViewById<TextView>(R.id.tv_fail_content)!!
                    .text = tips
                val tvRetry = findViewById<View>(R.id.tv_retry)!!

                tvRetry.setOnClickListener {
                    submitComment()
                    dismiss()
                }
                val tvCopy = findViewById<View>(R.id.tv_copy)!!
                tvCopy.setOnClickListener(View.OnClickListener {
                    val cmb =
                        this@TeletextPlayDetailActivity
                            .getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(
                        ClipData.newPlainText(
                            "text",
                            this@TeletextPlayDetailActivity.commentText
                        )
                    )
                    ToastUtils.show(this@TeletextPlayDetailActivity.getString(R.string.copied_successfully))
                    dismiss()
                })
                val tvOk = findViewById<View>(R.id.tv_ok)!!
                tvOk.setOnClickListener(View.OnClickListener { dismiss() })
            }
        }.show()
    }

    /**
     * Pauses and cancels the loading spinner rotation; the progress handler loop is not touched
     * here.
     */
    private fun stopProgressUpdate() {
        rotateAnimator?.let {
            it.pause()
            it.cancel()
        }
    }

    /**
     * Item like. When isLikeWithoutLogin is true, or the user is logged in, the icon and count
     * flip at once and a request is sent unless one is pending; otherwise "NG" users send with the
     * traveller id and others log in first.
     */
    private fun onLikeClicked() {
        if (!DeviceUtils.isLikeWithoutLogin()) {
            if (!AccountManager.isLoggedIn()) {
                if ("NG" == AreaDataTool.areaShortCode) {
                    val openId: String = SpUtil.getString(
                        this@TeletextPlayDetailActivity,
                        "TAVELLER_OPEN_ID",
                        "TAVELLER_OPEN_ID", ""
                    )
                    mCurrentPlayInfo?.let {
                        val itemId = it.albumItemId
                        // Posted to the main handler so the view updates in toggleLikeRemote run
                        // on the UI thread.
                        MainApp.getMainHandler().post({ toggleLikeRemote(itemId, openId) })
                    }
                } else {
                    AccountManager.login(
                        this,
                        object : AccountManager.LoginCallback {
                            override fun onFailure(code: Int, errMsg: String) {
                                EventDispatcher.getInstance().post(
                                    LoginResultEvent(
                                        false,
                                        null
                                    )
                                )
                                ToastUtils.show(this@TeletextPlayDetailActivity.getString(R.string.net_error))
                            }

                            override fun onSuccess(userInfo: FmUserInfo) {
                                EventDispatcher.getInstance()
                                    .post(LoginResultEvent(true, userInfo))

                                mCurrentPlayInfo?.let {
                                    val itemId = it.albumItemId
                                    MainApp.getMainHandler().post({ toggleLikeRemote(itemId, null) })
                                }
                            }

                            override fun onCancel() {
                                EventDispatcher.getInstance().post(
                                    LoginResultEvent(
                                        false,
                                        null
                                    )
                                )
                            }
                        })
                }
            } else {
                mCurrentPlayInfo?.let {
                    val itemId = it.albumItemId
                    // Optimistic update: liked flips and the count moves before the request; if a
                    // request is pending the view still flips but no new request is sent.
                    liked = !liked
                    updateLikeIcon()
                    updateLikeCount()
                    if (!likeInFlight) {
                        likeInFlight = true
                        viewModel?.toggleItemLike(this, itemId, 1, liked)
                    }
                }
            }
        } else {
            mCurrentPlayInfo?.let {
                val itemId = it.albumItemId
                liked = !liked
                updateLikeIcon()
                updateLikeCount()
                if (!likeInFlight) {
                    likeInFlight = true
                    viewModel?.toggleItemLike(this, itemId, 1, liked)
                }
            }
        }
    }

    // 游客带 openId 点赞，登录用户直接点赞
    private fun toggleLikeRemote(itemId: Int, openId: String?) {
        // A non-null openId sends the traveller request with that id; null sends the plain item
        // request used after login.
        liked = !liked
        updateLikeIcon()
        updateLikeCount()
        if (!likeInFlight) {
            likeInFlight = true
            if (openId != null) {
                viewModel?.toggleCommentLike(mContext, itemId, 1, liked, openId)
            } else {
                viewModel?.toggleItemLike(mContext, itemId, 1, liked)
            }
        }
    }

    private fun updateLikeIcon() {
        if (liked) {
            findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_icon_like_pressed)
            findViewById<TextView>(R.id.tv_like_count).setTextColor(getColor(R.color.c_FF8900))
        } else {
            findViewById<ImageView>(R.id.iv_like).setImageResource(R.drawable.ic_icon_like)
            findViewById<TextView>(R.id.tv_like_count).setTextColor(getColor(R.color.os_text_primary_color))
        }
    }

    /**
     * Moves the shown count by one for the new liked state and never below 0: 0 then unliked gives
     * -1, clamped to 0, which shows as blank.
     */
    private fun updateLikeCount() {
        // 推算计数
        if (liked) {
            likeCount += 1
        } else {
            likeCount -= 1
            if (likeCount < 0) likeCount = 0
        }

        if (likeCount > 0) {
            findViewById<TextView>(R.id.tv_like_count).text =
                DeviceUtils.formatCount(likeCount.toLong())
        } else {
            findViewById<TextView>(R.id.tv_like_count).text = null
        }
    }

    /**
     * Heart of the progress loop: redraw, then keep a single 1 s tick posted while the player is
     * playing, preparing or buffering, and drop it otherwise.
     */
    private fun scheduleProgressUpdate() {
        if (seekBar != null) {
            refreshProgress()
            val handler: Handler? = progressHandler
            if (mPlayManager.isPlaying() || mPlayManager!!.isPreparing() || mPlayManager!!.isBuffering()) {
                handler?.removeCallbacks(progressRunnable!!)
                handler?.postDelayed(progressRunnable!!, 1000)
            } else {
                handler?.removeCallbacks(progressRunnable!!)
            }
        }
    }

    /**
     * Percentages of duration: duration 200000 ms at position 50000 gives progress 25, and
     * buffered 100000 gives secondary progress 50. Nothing is drawn when duration is 0 or position
     * passes it.
     */
    private fun refreshProgress() {
        val duration: Long = mPlayManager!!.getDuration()
        val position: Long = mPlayManager!!.getCurrentPosition()
        if (duration > 0 && position <= duration) {
            seekBar?.secondaryProgress = (mPlayManager!!.getBufferedPosition() * 100 / duration).toInt()
            seekBar?.progress = (100 * position / duration).toInt()
            playingTimeView?.text = formatTime(position)
            totalDurationView?.text = formatTime(duration)
        }
        updateProgressBar()
    }

    /**
     * The animator is built once: one turn in 2 s, restarting forever until stopProgressUpdate
     * cancels it. The icon is chosen from the dark mode each time.
     */
    private fun startRotation() {
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(
                this.loadingView!!, "rotation",
                0f, 360f
            )
            rotateAnimator!!.duration = 2000
            rotateAnimator!!.setInterpolator(AccelerateDecelerateInterpolator())
            rotateAnimator!!.repeatMode = ObjectAnimator.RESTART
            rotateAnimator!!.repeatCount = ObjectAnimator.INFINITE
        }
        if (DeviceUtils.isDarkMode(this)) {
            this.loadingView?.setImageResource(R.drawable.icon_news_play_loading_darkmode)
        } else {
            this.loadingView?.setImageResource(R.drawable.icon_news_play_loading_lightmode)
        }
        rotateAnimator!!.start()
    }

    /**
     * Flips expandState, adjusts paddings and analytics, then animates heights; the end listener
     * applies the final collapse flags, controls and collapse bar, and sends the state to the page
     * through jsBridge.collapse.
     */
    private fun toggleCollapse() {
        if (scrollState != 0) {
            scrollLayout?.A0()
        }
        scrollLayout?.x0()

        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = 300
        anim.start()
        // Expanding: 80dp bottom padding and the time of the expand is kept so the later collapse
        // can report how long it lasted.
        if (expandState == 0) {
            expandState = 1
            commentView?.getRecyclerView()
                ?.setPadding(
                    DeviceUtils.dp2px(16),
                    0,
                    DeviceUtils.dp2px(16),
                    DeviceUtils.dp2px(80)
                )
            expandStart = System.currentTimeMillis()
            AnalyticsManager.getInstance()
                .reportExpand(mCurrentPlayInfo.title, mCurrentPlayInfo.albumItemId)
        } else {
            expandState = 0
            commentView?.getRecyclerView()
                ?.setPadding(
                    DeviceUtils.dp2px(16),
                    0,
                    DeviceUtils.dp2px(16),
                    DeviceUtils.dp2px(54)
                )
            AnalyticsManager.getInstance()
                .reportCollapse(mCurrentPlayInfo.title, mCurrentPlayInfo.albumItemId)

            // Milliseconds spent expanded, from expandStart set by the previous expand.
            val duration = System.currentTimeMillis() - expandStart

            AnalyticsManager.getInstance().reportExpandDuration(
                mCurrentPlayInfo.title,
                mCurrentPlayInfo.albumItemId, duration
            )
        }

        topWebView?.e = expandState == 0

        anim.addUpdateListener { animation: ValueAnimator -> onCollapseAnimate(animation) }

        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // The bar and its mask stay visible while expanded or scrolled to the bottom, and hide
            // otherwise.
            override fun onAnimationEnd(animation: Animator) {
                topAreaBehavior?.P(expandState == 0)
                topDelegateLayout?.setTopAreaIsCollapse(expandState == 0)
                updatePlayControls(true)
                if (expandState == 1 || atBottom) {
                    findViewById<LinearLayout>(R.id.ll_collapse).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_collapse_bg).alpha = 1f
                } else {
                    findViewById<LinearLayout>(R.id.ll_collapse).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_collapse_bg).alpha = 0f
                }
                // 告诉 web
                val expand: String = if (expandState == 0) "false" else "true"
                JsBridge.evaluate(topWebView!!, "jsBridge.collapse($expand)")
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * Interpolates heights from the animation fraction. With a 2000 px screen, a 945 px collapsed
     * web height and a 555 px footer, fraction 0.5 while expanding gives 945 + 527 = 1472 px and a
     * footer of 277 px; collapsing uses 1 minus the fraction, so it runs backwards.
     */
    private fun onCollapseAnimate(animation: ValueAnimator) {
        val screenHeight = DeviceUtils.getScreenHeight(this)
        var currentHeight = if (expandState == 1) {
            expandedHeight + ((screenHeight - expandedHeight) * animation.animatedFraction).toInt()
        } else {
            expandedHeight + ((screenHeight - expandedHeight) * (1 - animation.animatedFraction)).toInt()
        }
        topDelegateLayout?.setTopDelegateLayoutHeight(currentHeight)

        val footerCurrent = if (expandState == 1) {
            (footerHeight * (1 - animation.animatedFraction)).toInt()
        } else {
            (footerHeight * animation.animatedFraction).toInt()
        }
        topDelegateLayout?.setTopFooterViewHeight(footerCurrent)

        val lp: CoordinatorLayout.LayoutParams =
            topDelegateLayout!!.layoutParams as CoordinatorLayout.LayoutParams
        if (expandState == 1) {
            lp.height = topAreaHeight + ((screenHeight - topAreaHeight) * animation.animatedFraction).toInt()
        } else {
            lp.height =
                topAreaHeight + ((screenHeight - topAreaHeight) * (1 - animation.animatedFraction)).toInt()
        }
        topDelegateLayout?.layoutParams = lp
        topDelegateLayout?.requestLayout()
    }

    /**
     * Finds the item by both id and albumItemId; a null item, an empty list or no match all return
     * 0.
     */
    private fun indexOfPlay(data: LiveStreamInfo?, list: MutableList<LiveStreamInfo>?): Int {
        var index = 0
        if (data != null && list != null && list.isNotEmpty()) {
            val size: Int = list.size

            for (i in 0 until size) {
                val p = list[i]
                val id: Long = p.id
                val albumId: Int = p.albumItemId

                if (id == data.id && albumId == data.albumItemId) {
                    index = i
                    break
                }
            }
        }

        return index
    }

    /**
     * Turns milliseconds into "mm:ss", or "hh:mm:ss" when hours are positive: 65000 gives "01:05"
     * and 3725000 gives "01:02:05".
     */
    private fun formatTime(time: Long): String {
        var result = ""
        // hour first holds total seconds, then total minutes, then hours, as each remainder is
        // taken off.
        var hour = time.toInt() / 1000
        var second = hour % 60
        hour /= 60
        var minute = hour % 60
        hour /= 60
        hour %= 60
        result = "" + hour
        var resultMinute = "" + minute
        var resultSecond = "" + second
        if (hour < 10) {
            result = "0$hour"
        }
        if (minute < 10) {
            resultMinute = "0$minute"
        }
        if (second < 10) {
            resultSecond = "0$second"
        }
        if (hour > 0) {
            result = "$result:$resultMinute:$resultSecond"
        } else {
            result = "$resultMinute:$resultSecond"
        }
        return result
    }

    /**
     * Asks for the next 20-reply page of this comment; the replies observer appends the result and
     * advances the stored page.
     */
    fun loadReplies(item: CommentInfoItemBean) {
        replyParent = item
        replyPageNo = item.pageNo
        viewModel?.queryReplies(
            mContext, replyPageNo + 1, 20,
            mCurrentPlayInfo.albumItemId.toString(), 2,
            item.id, hotOrder
        )
    }

    /**
     * The thin progress bar mirrors the seek bar only while expanded or scrolled to the bottom;
     * otherwise it shows 0.
     */
    private fun updateProgressBar() {
        val progressBar = findViewById<ProgressBar>(R.id.pb_progress)
        if (expandState == 1 || atBottom) {
            progressBar.progress = seekBar?.progress ?: 0
        } else {
            progressBar.progress = 0
        }
    }

    /**
     * Shows the bottom play/pause and next buttons while expanded or at the bottom, and hides them
     * otherwise. The fade runs only after a toggle; scroll updates set the alpha directly.
     */
    private fun updatePlayControls(anim: Boolean) {
        // 底部播放控件和图标处理
        if (expandState == 1 || atBottom) {
            if (anim) {
                // 从折叠进入展开，true
                findViewById<ConstraintLayout>(R.id.cl_play_pause_comment).animate().alpha(1f)
                    .setDuration(200).start()
            } else {
                findViewById<ConstraintLayout>(R.id.cl_play_pause_comment).alpha = 1f
            }
            findViewById<ImageView>(R.id.iv_play_pause_bottom).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_next_bottom).visibility = View.VISIBLE
        } else {
            if (anim) {
                // 从展开进入折叠，false
                findViewById<ConstraintLayout>(R.id.cl_play_pause_comment).animate().alpha(0f)
                    .setDuration(200).start()

            } else {
                findViewById<ConstraintLayout>(R.id.cl_play_pause_comment).alpha = 0f
            }
            findViewById<ImageView>(R.id.iv_play_pause_bottom).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_next_bottom).visibility = View.GONE
        }
        updateProgressBar()
    }

    /**
     * Looks up the footer controls, so it must run after initScrollLayout has set the footer view.
     * It also wires the seek bar and its time preview popup.
     */
    private fun bindFooterViews() {
        val footer: View? = topDelegateLayout?.footerView
        seekBar = footer?.findViewById(R.id.time_seek_bar)
        playingTimeView = footer?.findViewById(R.id.tv_playing_time)
        totalDurationView = footer?.findViewById(R.id.tv_total_duration)
        playPauseView = footer?.findViewById(R.id.iv_play_pause)
        loadingView = footer?.findViewById(R.id.iv_loading)

        val seekPopupContent =
            LayoutInflater.from(this).inflate(R.layout.play_seek_bar_indicater_layout, null)
        // The popup is not focusable, so touches keep going to the seek bar while it shows.
        seekPopup = PopupWindow(seekPopupContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        seekTimeView = seekPopupContent.findViewById<TextView>(R.id.tv_time)
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Places the popup over the thumb: bar width 1000 px, 20dp = 60 px, progress 50
                // and popup width 200 px give 940 × 50 / 100 − 100 + 30 = 400 px.
                val xOffset: Int = (seekBar.measuredWidth - DeviceUtils.dp2px(20)) * progress / 100 -
                        seekPopup!!.contentView.measuredWidth / 2 + DeviceUtils.dp2px(10)
                // Lifts the popup above the bar by its own height plus 8dp.
                val yOffset: Int = -seekBar.height -
                        seekPopup!!.contentView.measuredHeight -
                        DeviceUtils.dp2px(8)
                seekPopup?.update(seekBar, xOffset, yOffset, -1, -1)
                // Maps percent to milliseconds: progress 25 with duration 200000 gives 50000,
                // shown as "00:50".
                val position: Long = progress * duration / 100
                val playingTime: String = formatTime(position)
                val totalTime: String = formatTime(duration)
                val timeText = "$playingTime/$totalTime"
                val tvTime = seekTimeView
                if (tvTime != null) {
                    tvTime.text = timeText
                }
            }

            // The preview shows 100 ms after the touch starts.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                MainApp.getMainHandler().postDelayed({
                    showSeekPreview(seekBar)
                }, 100)

                AnalyticsManager.getInstance().reportSeekStart()
            }

            // Restores the small bar look, hides the popup, restarts the one-second loop and seeks
            // to the chosen percent of duration.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekBar.progressDrawable = getDrawable(R.drawable.play_seekbar_progress)
                seekBar.thumb = getDrawable(R.drawable.circle_2d2d2d_10)
                seekPopup!!.dismiss()
                // 重置更新进度条
                progressHandler?.removeCallbacks(progressRunnable!!)
                progressHandler?.postDelayed(progressRunnable!!, 1000)
                val seekTo = seekBar.progress * duration / 100
                mPlayManager!!.seekTo(seekTo.toInt())
                playingTimeView?.text = formatTime(seekTo)
                if (seekTo >= 0) {
                    playingTimeView?.visibility = View.VISIBLE
                    totalDurationView?.visibility = View.VISIBLE
                }

                AnalyticsManager.getInstance().reportSeekStop()
            }
        })
        topDelegateLayout?.getFooterView()?.findViewById<View>(R.id.ll_expand)
            ?.setOnClickListener(this)
        topDelegateLayout?.getFooterView()?.findViewById<View>(R.id.iv_pre)?.setOnClickListener(this)
        topDelegateLayout?.getFooterView()?.findViewById<View>(R.id.iv_next)
            ?.setOnClickListener(this)
        playPauseView?.setOnClickListener(this)
        topDelegateLayout?.getFooterView()?.findViewById<View>(R.id.ll_expand)
            ?.setBackgroundResource(
                if (DeviceUtils.isDarkMode(this)) {
                    R.drawable.news_img_mask_seeall_darkmode
                } else {
                    R.drawable.news_img_mask_seeall_lightmode
                }
            )
    }

    /**
     * Switches to the large bar look, stops the progress loop so ticks don't move the thumb during
     * the drag, hides the time labels and shows the popup; nothing happens when isSeekTouched() is
     * true.
     */
    private fun showSeekPreview(seekBar: SeekBar) {
        val playSeekBar = this.seekBar
        if (playSeekBar != null && !playSeekBar.isSeekTouched()) {
            playSeekBar.progressDrawable = getDrawable(R.drawable.large_play_seekbar_progress)
            playSeekBar.thumb = getDrawable(R.drawable.circle_2d2d2d_20)
            // 停止更新
            progressHandler?.removeCallbacks(progressRunnable!!)
            playingTimeView?.visibility = View.INVISIBLE
            totalDurationView?.visibility = View.INVISIBLE
            val xOffset: Int = (seekBar.measuredWidth - DeviceUtils.dp2px(20)) * seekBar.progress / 100 -
                    seekPopup!!.contentView.measuredWidth / 2 + DeviceUtils.dp2px(10)
            val yOffset: Int = -seekBar.height -
                    seekPopup!!.contentView.measuredHeight - DeviceUtils.dp2px(8)
            seekPopup?.showAsDropDown(seekBar, xOffset, yOffset)
            val playingTime: String = formatTime(seekBar.progress * duration / 100)
            val totalTime: String = formatTime(duration)
            val timeText = "$playingTime/$totalTime"
            val tvTime = seekTimeView
            if (tvTime != null) {
                tvTime.text = timeText
            }
        }
    }

    /**
     * Binds the hot and new tabs in the comment header to onClick.
     */
    private fun bindHeaderViews() {
        commentCountView = commentView?.getHeaderView()?.findViewById(R.id.tv_comment_count)
        hotTabView = commentView?.getHeaderView()?.findViewById(R.id.tv_comment_hot)
        newTabView = commentView?.getHeaderView()?.findViewById(R.id.tv_comment_new)
        commentBgView = commentView?.getHeaderView()?.findViewById(R.id.iv_comment_bg)
        hotTabView?.setOnClickListener(this)
        newTabView?.setOnClickListener(this)
    }

    /**
     * Holds the activity weakly, so pending posts don't keep it alive; once it is collected the
     * tick does nothing and the loop ends.
     */
    class ProgressRunnable(teletextPlayDetailActivity: TeletextPlayDetailActivity) :
        Runnable {
        private val activityRef: WeakReference<TeletextPlayDetailActivity>

        init {
            activityRef = WeakReference(teletextPlayDetailActivity)
        }

        override fun run() {
            val ref = activityRef.get()
            ref?.scheduleProgressUpdate()
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds it, the main thread in
     * initView; only message 1 starts a progress update.
     */
    class ProgressHandler(activity: TeletextPlayDetailActivity) :
        Handler() {
        private val activityRef: WeakReference<TeletextPlayDetailActivity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val ref = activityRef.get()
            if (ref != null && msg.what == 1) {
                ref.scheduleProgressUpdate()
            }
        }
    }

    /**
     * Resumes the action that got a 401, after the login it triggered: 1000 comes from
     * add-comment, 1001 from comment thumbs-up and 1002 from delete, the same codes passed to
     * AccountManager.requestLogin. ThreadMode.MAIN delivers it on the UI thread.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActionEvent) {
        if (event.isSuccess()) {
            when (event.getCode()) {
                1000 -> {
                    submitComment()
                }

                1001 -> {
                    // The retry re-sends the selected comment's like with its current isLike; the
                    // local toggle already ran before the login.
                    if (selectedComment == null) {
                        return
                    }
                    val myCommentsViewModel = viewModel ?: return
                    myCommentsViewModel.likeComment(
                        mContext,
                        mCurrentPlayInfo.albumItemId.toString(),
                        2,
                        selectedComment!!.id,
                        selectedComment!!.isLike,
                        selectedComment?.openId
                    )
                }

                1002 -> {
                    val id = deleteId ?: return
                    val myCommentsViewModel = viewModel ?: return
                    myCommentsViewModel.deleteItem(this@TeletextPlayDetailActivity, id)
                }

                else -> {
                }
            }
        } else {
            // A failed login shows a message and drops the pending action.
            ToastUtils.show(MainApp.getInstance().getString(R.string.login_again))
        }
    }

    /**
     * Changes the selected comment's thumbs by isLike: false sets event 1 and adds one, true sets
     * event 0 and takes one off; skipped once the activity is finishing or destroyed.
     */
    private fun applyCommentLike() {
        if (!isDestroyed && !isFinishing) {
            val position = commentView?.getCommentPosition(selectedComment)
            selectedComment?.apply {
                if (!isLike) {
                    selectedComment?.myThumbsEvent = 1
                    selectedComment?.let {
                        it.thumbsUp = it.thumbsUp!! + 1
                    }
                } else {
                    selectedComment?.myThumbsEvent = 0
                    selectedComment?.let {
                        it.thumbsUp = it.thumbsUp!! - 1
                    }
                }
                commentView?.notifyCommentChangedWithPayload(position!!, 1)
            }
        }
    }

    /**
     * Local thumbs toggle from isLike: a liked comment with 5 thumbs goes to event 0 and 4; an
     * unliked one goes to event 1 and 6. The row is redrawn with payload 1.
     */
    private fun toggleCommentLike() {
        val position = commentView?.getCommentPosition(selectedComment)
        selectedComment?.apply {
            if (isLike) {
                selectedComment?.myThumbsEvent = 0
                selectedComment?.let {
                    it.thumbsUp = it.thumbsUp!! - 1
                }
            } else {
                selectedComment?.myThumbsEvent = 1
                selectedComment?.let {
                    it.thumbsUp = it.thumbsUp!! + 1
                }
            }
            commentView?.notifyCommentChangedWithPayload(position!!, 1)
        }
    }

    /**
     * Sends commentText with the stored reply fields. Logged-in users need canComment; users who
     * are not logged in go through updateComment with the stored traveller open id. A null text
     * does nothing.
     */
    private fun submitComment() {
        val text = commentText
        if (text != null) {
            if (AccountManager.isLoggedIn()) {
                if (canComment) {
                    viewModel?.submitComment(
                        this, mCurrentPlayInfo.albumItemId.toString(),
                        2, commentId, parentCommentId, text, openId
                    )
                    scrollLayout?.v0()
                } else {
                    ToastUtils.show(
                        this@TeletextPlayDetailActivity.getString(R.string.account_exception)
                    )
                }
            } else {
                val travellerOpenId: String = SpUtil.getString(
                    this@TeletextPlayDetailActivity,
                    "TAVELLER_OPEN_ID", "TAVELLER_OPEN_ID", ""
                )
                viewModel?.updateComment(
                    this, mCurrentPlayInfo.albumItemId.toString(),
                    2, commentId, parentCommentId, text, openId, travellerOpenId
                )
                scrollLayout?.v0()
            }
        }
    }

    /**
     * Opens the profile screen for this open id; is_myself is true only when logged in and the
     * profile's open id matches.
     */
    fun openUserProfile(openId: String?) {
        if (openId != null) {
            val oe: Boolean = AccountManager.isLoggedIn()
            var bol = false
            if (oe) {
                val userInfo: FmUserInfo? = AccountManager.getUserInfo()
                if (userInfo != null) {
                    bol = userInfo.openId == openId
                }
            }

            val intent: Intent = Intent(
                this@TeletextPlayDetailActivity,
                LibraryUserInfoActivity::class.java
            )
            intent.putExtra("is_myself", bol)
            intent.putExtra("open_id", openId)
            this@TeletextPlayDetailActivity.startActivity(intent)
        }
    }

    /**
     * Reads the play info and analytics source from the intent and starts a stream fetch for a
     * positive play id; when no play info arrived, the data manager's current item is used
     * instead.
     */
    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            mCurrentPlayInfo =
                intent.getSerializableExtra(INTENT_KEY_PLAY_INFO) as LiveStreamInfo?
            val analyticsInfo = intent.getParcelableExtra<AnalyticsInfo?>(INTENT_KEY_ANALYTIC_INFO)
            if (analyticsInfo != null) {
                fromSource = analyticsInfo.from
            }
            playId = intent.getIntExtra(INTENT_KEY_PLAY_ID, -1)
            if (playId > 0) {
                viewModel?.loadLiveStream(playId)
            }
            //  如果没有获取到数据使用播放页面上次保存的进度
            if (mCurrentPlayInfo == null) {
                mCurrentPlayInfo = mDataManager.getCurrentPlayInfo()
            }
        }
    }
}
