/*
 * Runs the now-playing screen for an online radio item: works out which LiveStreamInfo to show,
 * keeps the controls in step with the shared PlayManager, and handles like, sleep-timer, share,
 * description and feedback actions. Intents go through handleIntent, which takes the item from an
 * extra, from the data manager's current item, or from an asynchronous fetch whose result arrives
 * through the view model's LiveData. initView creates the view model before parsing the intent, so
 * that fetch has a target. refreshPlayInfoUi redraws from the data manager's current item and asks
 * the view model for like state and count. Like state, the sleep-timer choice and a one-time guide
 * flag are kept through SpUtil.
 */
package com.daldalia.xradio.onlineradio.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.daldalia.xradio.R
import com.daldalia.xradio.account.FmUserInfo
import com.daldalia.xradio.activity.TransitToMainActivity
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.analytics.AnalyticsInfo
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.dialogs.ShareDialog
import com.daldalia.xradio.home.bean.ShareDetailBean
import com.daldalia.xradio.libray.activity.LibraryFeedbackActivity
import com.daldalia.xradio.onlineradio.adapter.OnlineTagAdapter
import com.daldalia.xradio.onlineradio.dialog.OnlineDesPopup
import com.daldalia.xradio.onlineradio.viewmodel.OnlineRadioViewModel
import com.daldalia.xradio.play.FeedbackPopup
import com.daldalia.xradio.play.PlayManager
import com.daldalia.xradio.play.PlaylistBean
import com.daldalia.xradio.views.CountDownTimerTextView
import com.daldalia.xradio.views.PlayPauseView
import com.daldalia.xradio.views.PlaySchedulePopup
import com.daldalia.xradio.views.TopToBottomFinishLayout
import com.transsion.bean.LiveStreamInfo
import com.transsion.bean.OnlineFmTagInfo
import com.transsion.push.PushManager
import com.transsion.push.utils.StatusBarUtils
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import unnamed.AccountManager
import unnamed.AnalyticsManager
import unnamed.AnalyticsPageCode
import unnamed.AppEventBus
import unnamed.AppLaunchState
import unnamed.BitmapPalette
import unnamed.ClickUtils
import unnamed.DeviceUtils
import unnamed.DisplayUtils
import unnamed.IoScheduler
import androidx.lifecycle.Observer as LiveDataObserver
import unnamed.LogUtils2
import unnamed.LoginResultEvent
import unnamed.PopupBuilder
import unnamed.Resource
import unnamed.RxDisposable
import unnamed.RxObservable
import unnamed.RxSingle
import unnamed.RxSingleEmitter
import unnamed.ScreenshotUtil
import unnamed.SpUtil
import unnamed.ToastUtils
import unnamed.UiSchedulers
import unnamed.UiThreadUtils
import unnamed.ViewUtils

/**
 * Is the click listener for every control wired in initData, and the schedule listener handed to
 * the PlaySchedulePopup it creates there, so timer choices come back through onScheduleSelected.
 */
class OnlinePlayInfoActivity : XRadioBaseActivity(), View.OnClickListener,
    PlaySchedulePopup.OnScheduleSelectListener {

    /**
     * Stays null until initViewModel runs; every use goes through a safe call, so calls made
     * before then are silently dropped.
     */
    private var viewModel: OnlineRadioViewModel? = null
    /**
     * The item shown on screen. handleIntent sets it from the intent, but refreshPlayInfoUi
     * replaces it with the data manager's current item each time it runs.
     */
    private var playInfo: LiveStreamInfo? = null
    /**
     * The last state drawn on the schedule icon, so updateScheduleIcon swaps the drawable only
     * when the state changes.
     */
    private var scheduling = false
    /**
     * Milliseconds left on the sleep timer, as reported by the countdown's onTick; 0 means no
     * timer, and refreshOnPlayerStatus restarts the countdown only when it is non-zero.
     */
    private var leaveTime: Long = 0
    /**
     * Local like state. A tap flips it at once, before the server answers, and onLikeResult may
     * flip it back.
     */
    private var liked = false
    /**
     * Base for the optimistic count shown next to the like icon: countLiveData sets it, and
     * updateLikeCount moves it by one per tap.
     */
    private var likeCount: Int = 0
    private var schedulePopup: PlaySchedulePopup? = null

    /**
     * Read from the launching intent. While it is null, reportAnalytics reports nothing.
     */
    private var analyticsInfo: AnalyticsInfo? = null
    /**
     * The last intent handled. handleIntentAction reads its action, and onPlayInfoLoaded can
     * relaunch the screen with it.
     */
    private var launchIntent: Intent? = null
    /**
     * The five-tick UI poll started in onResume. It is disposed in onStop and before each new
     * subscription, so two polls never overlap.
     */
    private var disposable: RxDisposable? = null
    /**
     * Reports a page view for the data manager's current item, using the intent's analytics info.
     * If the manager asks for it, the page code is reset against that item and rootFrom goes back
     * to the default, before the item id and title are stamped on.
     */
    private fun reportAnalytics() {
        if (analyticsInfo == null) {
            return
        }
        val item: LiveStreamInfo = mDataManager.getCurrentPlayInfo()
        if (AnalyticsManager.getInstance().shouldResetPageCode(analyticsInfo)) {
            // resetPageCode may hand back null, so each later write checks the field again instead
            // of assuming it is set.
            analyticsInfo = AnalyticsPageCode.resetPageCode(item, analyticsInfo)
            if (analyticsInfo != null) {
                analyticsInfo?.rootFrom = AnalyticsManager.defaultRootFrom
            }
        }

        if (analyticsInfo != null) {
            analyticsInfo?.albumItemId =
                item.id.toInt()
        }
        if (analyticsInfo != null) {
            analyticsInfo?.stationName = item.title
        }
        AnalyticsManager.getInstance().reportPlayPageShow(analyticsInfo, "online", fromModule)

    }

    /**
     * Fills playInfo from the data manager if it is still empty, then builds analytics data with
     * the current rootFrom and the fixed code "008". If no item exists either way, it returns a
     * blank AnalyticsInfo.
     */
    private fun buildAnalyticsInfo(): AnalyticsInfo {
        if (playInfo == null) {
            playInfo = mDataManager.getCurrentPlayInfo()
        }
        // Copied to a local val because a mutable property cannot be smart-cast to non-null.
        val info = playInfo
        return if (info != null) {
            AnalyticsPageCode.build(info, rootFrom, "008")
        } else {
            AnalyticsInfo()
        }
    }

    /**
     * Moves the back button, share button and title down to status-bar height plus 16dp, since the
     * window is set up by DisplayUtils.setupWindow. Then it creates the view model and only after
     * that parses the intent, so a fetch requested by handleIntent has an observer ready. Each
     * layout-params object must be ConstraintLayout.LayoutParams; a null value throws the explicit
     * NullPointerException, and any other type fails the cast.
     */
    override fun initView() {
        DisplayUtils.setupWindow(this)

        //重新设置顶部图标的Margin
        var topParams = findViewById<ImageView>(R.id.img_back).layoutParams
        if (topParams == null) {
            throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        }
        topParams = topParams as ConstraintLayout.LayoutParams
        topParams.topMargin = DisplayUtils.getStatusBarHeight() + DeviceUtils.dp2px(16)

        topParams = findViewById<ImageView>(R.id.img_share).layoutParams
        if (topParams == null) {
            throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        }
        topParams = topParams as ConstraintLayout.LayoutParams
        topParams.topMargin =
            DisplayUtils.getStatusBarHeight() + DeviceUtils.dp2px(16)

        topParams = findViewById<TextView>(R.id.tv_root_title).layoutParams
        if (topParams == null) {
            throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")
        }
        topParams = topParams as ConstraintLayout.LayoutParams
        topParams.topMargin =
            DisplayUtils.getStatusBarHeight() + DeviceUtils.dp2px(16)
        mWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initViewModel()
        handleIntent(getIntent())
        StatusBarUtils.setStatusBarLightMode(window, false)
    }

    /**
     * ViewModelProvider(this) scopes the view model to this activity. Each LiveData is observed
     * with the activity as lifecycle owner, so the four handlers run only while it is at least
     * started, and they stop for good at destroy.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(OnlineRadioViewModel::class.java)

        viewModel?.collectedLiveData?.observe(this, LiveDataObserver<Boolean> { collected ->
            onCollectFlagChanged(
                collected
            )
        })

        viewModel?.collectResultLiveData?.observe(this, LiveDataObserver<Resource<*>> { res ->
            onLikeResult(
                res
            )
        })

        viewModel?.countLiveData?.observe(this, LiveDataObserver<Int> { count ->
            onLikeCountChanged(
                count
            )
        })

        viewModel?.radioDetailLiveData?.observe(this, LiveDataObserver<Resource<*>> { res ->
            onPlayInfoLoaded(
                res
            )
        })

    }

    /**
     * A count of zero or less blanks the label instead of showing "0". The value is also stored as
     * the base for later taps.
     */
    private fun onLikeCountChanged(count: Int) {
        likeCount = count
        if (count > 0) {
            findViewById<TextView>(R.id.tv_like_count).text =
                DeviceUtils.formatCount(count.toLong())
        } else {
            findViewById<TextView>(R.id.tv_like_count).text = null
        }
    }

    /**
     * Handles the fetch that handleIntent starts for page type 12; a failure or null data leaves
     * the screen as it is. On success the item is marked as live extra, made the only entry of a
     * new playlist (PlaylistBean(1, 0) for the one-item list) and played, unless the notification
     * flag is set.
     */
    private fun onPlayInfoLoaded(res: Resource<*>) {
        if (res.isSuccess()) {
            val info: LiveStreamInfo? = res.getData() as LiveStreamInfo?
            if (info != null) {
                info.setLiveExtra(true)
                info.setShows(false)
                val list: MutableList<LiveStreamInfo> = ArrayList<LiveStreamInfo>()
                list.add(info)
                val isNotifyToPlay = SpUtil.getBoolean(
                    this,
                    "NOTIFICATION_TO_PLAYACTIVITY",
                    "NOTIFICATION_TO_PLAYACTIVITY",
                    false
                )
                val launchIntent = this.launchIntent
                // With the flag set, the screen finishes and restarts with the same intent. The
                // flag is cleared first, so when the restarted screen fetches again it takes the
                // play branch instead of restarting a second time.
                if (null != launchIntent && isNotifyToPlay) {
                    SpUtil.putBoolean(
                        this,
                        "NOTIFICATION_TO_PLAYACTIVITY",
                        "NOTIFICATION_TO_PLAYACTIVITY",
                        false
                    )
                    finish()
                    startActivity(launchIntent)
                } else {
                    mDataManager.setPlaylist(list, PlaylistBean(list.size, 0))
                    mPlayManager.play(info, buildAnalyticsInfo())
                }
            }
        }
    }

    /**
     * Called with the answer to checkCollected from refreshPlayInfoUi. It overwrites the local
     * like state and the item's collect flag, then redraws the icon.
     */
    private fun onCollectFlagChanged(collected: Boolean) {
        if (null != playInfo) {
            playInfo!!.setCollectFlag(collected)
        }
        liked = collected
        refreshLikeUi()
    }

    /**
     * liking is cleared first so the follow-up send below, or the user's next tap, can start a
     * request.
     */
    private fun onLikeResult(res: Resource<*>) {
        liking = false
        // The icon and count were already flipped when the user tapped. On failure both are
        // flipped back, and updateLikeCount moves the count back by one. If the user toggled
        // again while the request was pending, the local state already matches the server.
        if (!res.isSuccess()) {
            // Example: liked and sentLiked both true and the request fails, so liked goes back to
            // false and the count drops by one. If the user had already tapped back to false,
            // liked differs from sentLiked and nothing is reverted.
            if (liked == sentLiked) {
                liked = !liked
                refreshLikeUi()
                updateLikeCount()
            }
        } else if (liked != sentLiked && null != playInfo) {
            // A toggle made while the request was pending is sent now.
            liking = true
            sentLiked = liked
            viewModel?.setCollect(playInfo!!.id.toInt(), liked)
        }

        // Saved under key_audio_id_<id>, where restoreState reads it to draw the icon before the
        // view model answers.
        if (null != playInfo) {
            SpUtil.putDefaultBoolean(
                this,
                "key_audio_id_${playInfo!!.id}",
                liked
            )
        }
    }

    /**
     * A null intent leaves all state unchanged. The serialized item extra comes first. Page type
     * 12 comes next and gets an empty placeholder item plus a fetch by play_id, which is passed on
     * as -1 when missing. Any other intent uses the data manager's current item.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        this.launchIntent = intent
        if (intent.getSerializableExtra("intent_key_play_info") != null) {
            playInfo =
                intent.getSerializableExtra("intent_key_play_info") as LiveStreamInfo?
        } else if (intent.getIntExtra("PAGE_TYPE", -1) == 12) {
            playInfo = LiveStreamInfo()
            playInfo!!.setShows(intent.getBooleanExtra("is_shows", false))
            val playId: Int = intent.getIntExtra("play_id", -1)
            viewModel?.loadPlayInfo(playId)
        } else {
            // The !! calls throw if the data manager has no current item.
            playInfo = mDataManager.getCurrentPlayInfo()
            if (playInfo!!.isLive && TextUtils.isEmpty(playInfo!!.resourceUrl)) {
                playInfo =
                    intent.getSerializableExtra("intent_key_play_info") as LiveStreamInfo?
            }
        }

        // -1 is the "absent" default, so a push click is tracked only when the intent carries a
        // message id.
        if (intent.getLongExtra("TPUSH_MESSAGEID", -1) != -1L) {
            PushManager.getInstance()
                .trackClick(intent.getLongExtra("TPUSH_MESSAGEID", -1))
        }
        // Runs after launchIntent is set because it reads that field instead of the parameter.
        readAnalyticsFromIntent()
    }

    /**
     * Both default to empty. They are overwritten only when an intent carries values, and rootFrom
     * is also set when the user starts playback by hand.
     */
    private var rootFrom = ""
    private var fromModule = ""

    /**
     * Acts on the intent's local action. show_countdown is posted to the main handler, so the
     * schedule popup opens after the current work ends, for example the rest of restoreState or
     * onNewIntent. show_play_list and unknown actions do nothing.
     */
    private fun handleIntentAction() {
        if (launchIntent == null) {
            return
        }
        val actionType: String? = launchIntent?.getStringExtra("INTENT_KEY_PLAY_INFO_LOCAL")
        if ("show_countdown" == actionType) {
            MainApp.getMainHandler().post {
                showSchedulePopup()
            }
        } else if ("show_play_list" == actionType) {
            // do nothing
        }
    }


    /**
     * Fields are overwritten only when the intent has them, so a later intent without analytics
     * extras keeps the earlier rootFrom and fromModule.
     */
    private fun readAnalyticsFromIntent() {
        val intent = this.launchIntent
        if (intent != null) {
            analyticsInfo = intent.getParcelableExtra("intent_key_analytic_info")
            if (analyticsInfo != null && analyticsInfo!!.rootFrom != null) {
                rootFrom = analyticsInfo!!.rootFrom
            }
            val intentFromModule = intent.getStringExtra("intent_key_from_module")
            if (intentFromModule != null) {
                fromModule = intentFromModule
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_online_play_info_activity
    }

    /**
     * The refresh touches views, so it goes through runOnUiThread instead of running directly in
     * the player callback.
     */
    override fun onPlayerStatusChange(playManager: PlayManager?) {
        super.onPlayerStatusChange(playManager)
        UiThreadUtils.runOnUiThread {
            refreshOnPlayerStatus()
        }
    }

    /**
     * A new intent for the running screen is parsed like the launch intent and its action is run
     * at once. The full redraw waits for the next player status change.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
        handleIntentAction()
    }

    /**
     * schedulePopup and tagAdapter are created before restoreState because restoreState and
     * refreshPlayInfoUi both use them. The like guide is posted to the like icon's queue so it
     * runs after the current layout pass, once the anchor has a measured width.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.img_schedule)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.img_like)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.img_share)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_more)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.img_back)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_des)?.setOnClickListener(this)
        findViewById<PlayPauseView>(R.id.img_play)?.setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_prevstation)?.setOnClickListener(this)
        findViewById<ImageButton>(R.id.btn_next)?.setOnClickListener(this)

        // Finishing the swipe-down panel leaves the same way as the back button.
        findViewById<TopToBottomFinishLayout>(R.id.panel)?.setOnFinishListener { onPanelFinish() }
        schedulePopup = PlaySchedulePopup(this, "online", this)
        tagAdapter = OnlineTagAdapter()
        tagAdapter?.setOnItemClickListener { adapter, view, position ->
            onTagItemClick(
                adapter, view, position
            )
        }
        restoreState()
        findViewById<ImageView>(R.id.img_like)?.post {
            showLikeGuidePopup()
        }
    }

    private fun onPanelFinish() {
        mWindow.setStatusBarColor(getColor(R.color.transparent))
        exitToMain()
    }

    private var tagAdapter: OnlineTagAdapter? = null

    /**
     * Fast repeated taps are ignored. A null item throws with the cast message. Otherwise the
     * tag's id and title, or "" for a null title, open the classify screen, and the tag click is
     * reported.
     */
    private fun onTagItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        if (ClickUtils.isFastClick()) return
        val item = adapter.getItem(position) ?: throw NullPointerException("null cannot be cast to non-null type com.transsion.bean.OnlineFmTagInfo")
        val online = item as OnlineFmTagInfo

        OnlineRadioClassifyActivity.start(
            this, online.id.toLong(), online.title ?: "", 0
        )
        AnalyticsManager.getInstance().reportTagClick(online.title, online.id)
    }

    /**
     * Shown at most once per install of the stored flag. The flag is written before the popup is
     * built, so it counts as shown even if the anchor is missing.
     */
    private fun showLikeGuidePopup() {
        val hasShow = SpUtil.getBoolean(mContext, "HAS_SHOW_EPISODE_LIKE", "HAS_SHOW_EPISODE_LIKE", false)
        if (hasShow || isDestroyed || isFinishing) {
            return
        }
        SpUtil.putBoolean(mContext, "HAS_SHOW_EPISODE_LIKE", "HAS_SHOW_EPISODE_LIKE", true)
        val popUp: View = LayoutInflater.from(this).inflate(R.layout.guide_pop_up_layout, null)
        (popUp.findViewById(R.id.tv_popup) as TextView).text = getString(R.string.sound_like_warn)
        (popUp.findViewById(R.id.iv_corner_up) as ImageView).visibility = View.GONE
        (popUp.findViewById(R.id.iv_corner_down) as ImageView).visibility = View.GONE
        (popUp.findViewById(R.id.iv_up_center) as ImageView).visibility = View.VISIBLE
        // measure(0, 0) uses UNSPECIFIED specs to get the popup's natural width for centering.
        // Example: anchor 96px wide and popup 300px wide give an x offset of 48 - 150 = -102, so
        // the popup sits centered 25px below the icon.
        popUp.measure(0, 0)
        val popWindow =
            PopupWindow(popUp, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popWindow.isOutsideTouchable = true
        popWindow.setBackgroundDrawable(BitmapDrawable())
        // A non-focusable popup leaves key and back handling with the activity.
        popWindow.isFocusable = false
        val anchor: View? = findViewById<ImageView>(R.id.img_like)
        if (anchor != null) {
            popWindow.showAsDropDown(
                anchor,
                anchor.measuredWidth / 2 - popUp.measuredWidth / 2,
                25
            ) //anchor下方偏移x距离
        }
        // Removed after five seconds, but only if the activity is still alive then.
        popUp.postDelayed(
            Runnable { dismissPopupIfAlive(popWindow) },
            5000L
        )
    }

    /**
     * One fast-click check covers every control handled here.
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) return
        when (v?.id) {
            R.id.img_back -> onBackPressed()

            R.id.img_like -> {
                // Without login-free mode or a logged-in account, the same toggle runs only after
                // a successful login.
                if (DeviceUtils.isLoginFree() || AccountManager.isLoggedIn()) {
                    // With no item there is nothing to like, so the tap is dropped before any
                    // state changes.
                    val id: Long = playInfo?.id ?: return
                    liked = !liked
                    refreshLikeUi()
                    updateLikeCount()
                    // Only one setCollect request is in flight at a time. Taps made while it is
                    // pending change the local state, which is sent when the request returns.
                    if (!liking) {
                        liking = true
                        sentLiked = liked
                        viewModel?.setCollect(id.toInt(), liked)
                    }
                    AnalyticsManager.getInstance().reportLikeClick(playInfo!!.title, liked)
                } else {
                    AccountManager.login(this, object : AccountManager.LoginCallback {
                        override fun onFailure(errorCode: Int, errorMessage: String) {
                            AppEventBus.getDefault().post(LoginResultEvent(false, null))
                            ToastUtils.showText(getString(R.string.net_error))
                        }

                        override fun onSuccess(fmUserInfo: FmUserInfo) {
                            LogUtils2.info("OnlinePlayInfoActivity", "authorize onSuccess")
                            AppEventBus.getDefault().post(LoginResultEvent(true, fmUserInfo))
                            if (null == playInfo) return
                            val id: Long = playInfo!!.id
                            // The toggle is posted to the main handler because it redraws views
                            // and changes fields that the main thread also uses.
                            MainApp.getMainHandler().post {
                                liked = !liked
                                refreshLikeUi()
                                updateLikeCount()
                                if (!liking) {
                                    liking = true
                                    sentLiked = liked
                                    viewModel?.setCollect(id.toInt(), liked)
                                }
                                AnalyticsManager.getInstance().reportLikeClick(playInfo?.title, liked)
                            }
                        }

                        override fun onCancel() {
                            AppEventBus.getDefault().post(LoginResultEvent(false, null))
                        }
                    })
                }
            }

            R.id.img_schedule -> showSchedulePopup()

            R.id.btn_next -> {
                mPlayManager.playNext(buildAnalyticsInfo(), false)
            }

            R.id.btn_prevstation -> {
                mPlayManager.playPrevious(buildAnalyticsInfo())
            }

            R.id.img_play -> {
                // Tapping while playing pauses and keeps the current rootFrom. Tapping to start
                // sets rootFrom to "008" and builds fresh analytics data. Either way, the data
                // manager's current item is toggled, not playInfo.
                val analyticsInfo: AnalyticsInfo? = if (mPlayManager.isPlaying()) {
                    buildAnalyticsInfo() // keep original rootFrom
                } else {
                    //reset rootFrom if user play by manual
                    if (playInfo == null) {
                        playInfo = mDataManager.getCurrentPlayInfo()
                    }
                    rootFrom = "008"
                    AnalyticsPageCode.build( // create new AnalyticsInfo for new PlayEventSource
                        playInfo, rootFrom, "008"
                    )
                }
                mPlayManager.togglePlay(mDataManager.getCurrentPlayInfo(), analyticsInfo, false)
            }

            // Reports the description click and show only when an item exists, but the popup opens
            // either way, with a null description if there is no item. The navigation bar color
            // follows dark mode.
            R.id.ll_des -> {
                if (playInfo != null) {
                    val id: Long = playInfo!!.id
                    AnalyticsManager.getInstance().reportDescriptionClick(id.toInt())
                    AnalyticsManager.getInstance().reportDescriptionShow(
                        id.toInt()
                    )
                }
                val bgColor = if (DeviceUtils.isDarkMode(mContext)) {
                    getColor(R.color.navigation_dark)
                } else {
                    getColor(R.color.navigation_light)
                }
                val des: String? = playInfo?.description
                PopupBuilder.Builder(this).navigationBarColor(bgColor)
                    .asCustom(OnlineDesPopup(this, des)).show()
            }

            // With no item, an empty ShareDetailBean is passed to the dialog.
            R.id.img_share -> {
                AnalyticsManager.getInstance().reportShareClick()
                var mShareDetailBean: ShareDetailBean = ShareDetailBean()
                if (playInfo != null) {
                    mShareDetailBean.albumId = playInfo!!.albumId
                    mShareDetailBean.albumTitle = playInfo!!.albumName
                    mShareDetailBean.albumUrl = playInfo!!.albumUrl
                    mShareDetailBean.author = playInfo!!.author
                    mShareDetailBean.playCount = playInfo!!.playCount
                    mShareDetailBean.albumItemId = playInfo!!.albumItemId
                    mShareDetailBean.onlineId = playInfo!!.id
                    mShareDetailBean.albumItemTitle = playInfo!!.title
                    mShareDetailBean.onlineResourceUrl = playInfo!!.resourceImgUrl
                }

                val xp = PopupBuilder.Builder(this).asCustom(ShareDialog(this, 2, mShareDetailBean, null))
                (xp as ShareDialog).show()
            }

            // Opens the feedback menu 10dp below the more button; its callback captures the screen
            // and opens feedback.
            R.id.iv_more -> {
                PopupBuilder.Builder(this).offsetY(DeviceUtils.dp2px(10))
                    .isLightNavigationBar(!DeviceUtils.isDarkMode(this)).hasShadowBg(java.lang.Boolean.FALSE)
                    .atView(findViewById<ImageView>(R.id.iv_more))
                    .asCustom(FeedbackPopup(this, false) {
                        openFeedbackWithScreenshot()
                    }).show()
            }
        }
    }

    /**
     * The panel capture is written to a file whose path goes to the feedback screen, with the item
     * id as a string (null with no item). If the capture throws IOException, the screen is not
     * opened and the analytics event is not sent.
     */
    private fun openFeedbackWithScreenshot() {
        try {
            val file = ScreenshotUtil.captureView(this, findViewById<TopToBottomFinishLayout>(R.id.panel))
            val intent = Intent(this, LibraryFeedbackActivity::class.java)
            intent.putExtra("BITMAP_FILE_PATH", file.absolutePath)
            intent.putExtra("ITEM_ID", playInfo?.id?.toString())
            intent.putExtra("ENTRY_SOURCE", 4)
            startActivity(intent)
            AnalyticsManager.getInstance().reportFeedbackClick()
        } catch (e: IOException) {
            // An IOException from the screenshot is logged.
            LogUtils2.error("OnlinePlayInfoActivity", "capture screenshot failed,error:" + e.message)
        }
    }

    /**
     * Cancelling the countdown and dropping its callback stops a late onFinish from pausing
     * playback or touching views after destroy.
     */
    override fun onDestroy() {
        if (null != findViewById<View?>(R.id.tv_schedule)) {
            findViewById<CountDownTimerTextView>(R.id.tv_schedule).cancel()
            findViewById<CountDownTimerTextView>(R.id.tv_schedule).setCountDownCallback(null)
        }
        super.onDestroy()
        val mLottieAnimationView: LottieAnimationView? =
            findViewById(R.id.lottie_animation_view)
        mLottieAnimationView?.pauseAnimation()
    }

    /**
     * Restarts the countdown from the remaining leaveTime while playing. likeCount is zeroed
     * because refreshPlayInfoUi asks for the count again and the observer sets the real value.
     */
    private fun refreshOnPlayerStatus() {
        if (mPlayManager.isPlaying() && leaveTime != 0L) {
            startCountDown(leaveTime)
        }
        likeCount = 0
        refreshPlayInfoUi()
    }

    private fun onTimerTick(ignored: Long?) {
        updatePlayPauseView()
        updateLoadingIndicator(mPlayManager.isLoading())
    }

    /**
     * The player is fetched again if it was lost. intervalRange(0, 5, 0, 1s) emits 0 to 4 at 0s,
     * 1s, 2s, 3s and 4s, refreshing the play button and spinner on the main thread for the first
     * four seconds after resume. A page view is reported on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (mPlayManager == null) {
            mPlayManager = PlayManager.getInstance(getApplicationContext())
        }
        updateLoadingIndicator(mPlayManager.isLoading())
        disposable?.dispose()
        disposable = RxObservable.intervalRange(0, 5, 0, 1, TimeUnit.SECONDS)
            .observeOn(UiSchedulers.mainThread())
            .subscribe { ignored: Long? ->
                onTimerTick(ignored)
            }
        reportAnalytics()
    }

    override fun onStop() {
        super.onStop()
        disposable?.dispose()
    }

    /**
     * Back always leaves through exitToMain, which may start the main screen, instead of the
     * default back behavior.
     */
    override fun onBackPressed() {
        exitToMain()
    }

    /**
     * The adapter is refreshed so the list shows the current selection. Nothing is shown if the
     * popup or its window is missing, or while the activity is finishing.
     */
    private fun showSchedulePopup() {
        if (null != schedulePopup) {
            val adapter: RecyclerView.Adapter<*>? = schedulePopup?.getAdapter()
            adapter?.notifyDataSetChanged()
        }
        val window =
            schedulePopup?.window ?: return
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.AlarmDialogStytle)
        if (!isFinishing) {
            schedulePopup?.show()
            AnalyticsManager.getInstance().reportScheduleShow("online")
        }
    }

    /**
     * Non-positive delays reset the schedule before the countdown is started with that delay. The
     * callback is set before start, so the first tick is seen. Ticks come every 1000 ms.
     */
    private fun startCountDown(delayTime: Long) {
        if (delayTime <= 0) {
            resetSchedule()
        }
        findViewById<CountDownTimerTextView>(R.id.tv_schedule)
            .setCountDownCallback(object : CountDownTimerTextView.CountDownCallback {
                // When time runs out, playback is paused only if it is playing, and the schedule
                // is cleared in every case.
                override fun onFinish() {
                    if (mPlayManager.isPlaying()) {
                        mPlayManager.pause(buildAnalyticsInfo())
                    }
                    resetSchedule()
                }

                // Each tick stores the time left and turns the schedule icon on while it is above
                // zero.
                override fun onTick(leaveTime: Long) {
                    this@OnlinePlayInfoActivity.leaveTime = leaveTime
                    updateScheduleIcon(this@OnlinePlayInfoActivity.leaveTime > 0)
                }
            })
        findViewById<CountDownTimerTextView>(R.id.tv_schedule)
            .start(delayTime, 1000, TimeUnit.MILLISECONDS)
    }

    /**
     * Stores the chosen type as the selected position, starts the countdown and passes both times
     * to the player. Minutes use integer division, so 1,800,000 ms reports 30 and 90,000 ms
     * reports 1.
     */
    override fun onScheduleSelected(type: Int, delayTime: Long, realTime: Long) {
        saveScheduleSelection(type)
        startCountDown(delayTime)
        if (null != schedulePopup) {
            schedulePopup?.setSelectedPosition(scheduleTimeSelect)
        }
        mPlayManager.setScheduleTime(realTime, delayTime)
        leaveTime = delayTime
        val minTime: Long = delayTime / 1000 / 60
        AnalyticsManager.getInstance().reportScheduleMinutes(minTime)
        AnalyticsManager.getInstance().reportScheduleSet(minTime)
    }

    /**
     * The stored list position of the last timer choice, 0 when none is saved.
     */
    private val scheduleTimeSelect: Int
        get() = SpUtil.getInt(getApplicationContext(), "schedule_time_select", "schedule_time_select_key", 0)

    private fun saveScheduleSelection(position: Int) {
        SpUtil.putInt(
            getApplicationContext(),
            "schedule_time_select",
            "schedule_time_select_key",
            position
        )
    }

    /**
     * Time left = stored end time minus now. An end time 120,000 ms away restores a two-minute
     * countdown with the saved selection. A past or missing end time selects position 0, and
     * startCountDown then resets the schedule.
     */
    private fun restoreState() {
        val timeDuration: Long =
            SpUtil.getLong(this, packageName, "sp_key_play_schedule_times", 0L) - System.currentTimeMillis()
        if (timeDuration <= 0) {
            if (null != schedulePopup) {
                schedulePopup?.setSelectedPosition(0)
            }
        } else {
            if (null != schedulePopup) {
                schedulePopup?.setSelectedPosition(scheduleTimeSelect)
            }
        }

        // The persisted like flag draws the icon at once, before checkCollected answers.
        if (null != playInfo) {
            val isCollected = SpUtil.getDefaultBoolean(
                this,
                "key_audio_id_${playInfo!!.id}", false
            )
            if (isCollected) {
                findViewById<ImageView>(R.id.img_like)
                    .setImageResource(R.drawable.ic_icon_like_pressed)
            } else {
                findViewById<ImageView>(R.id.img_like).setImageResource(R.drawable.ic_icon_like)
            }
        }
        handleIntentAction()
        startCountDown(timeDuration)
        refreshPlayInfoUi()
    }

    /**
     * Clears the timer in the player, the popup selection, the stored selection, the label,
     * leaveTime and the icon, so all of them show that no timer is set.
     */
    private fun resetSchedule() {
        mPlayManager.setScheduleTime(0, 0)
        if (null != schedulePopup) {
            schedulePopup?.setSelectedPosition(0)
        }
        findViewById<CountDownTimerTextView>(R.id.tv_schedule).cancel()
        findViewById<CountDownTimerTextView>(R.id.tv_schedule).text = null
        saveScheduleSelection(0)
        leaveTime = 0
        updateScheduleIcon(false)
    }

    /**
     * True while a setCollect request is pending. sentLiked holds the value that request sent, and
     * onLikeResult compares it with liked.
     */
    private var liking = false
    private var sentLiked = false
    /**
     * Moves the count by one in the direction of liked and never lets it go below zero. Example: 0
     * then unlike stays 0 and the label is blank, while 12 then like shows the formatted 13.
     */
    private fun updateLikeCount() {
        if (liked) {
            likeCount++
        } else {
            likeCount--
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
     * bgColor is a one-element array that the background task writes and the main-thread callback
     * reads. With no URL, a fixed gradient is used at once. Otherwise the color is worked out on
     * the IO scheduler, bound to the activity lifecycle, and applied on the main thread while the
     * cover image loads at the same time.
     */
    @SuppressLint("CheckResult")
    private fun loadCoverAndBackground(imgUrl: String?) {
        val bgColor: IntArray = intArrayOf(-1)
        if (null == imgUrl) {
            bgColor[0] = resources.getColor(R.color.c_A5B9C4, null)
            val endColor: Int = getColor(R.color.os_module_new_color)
            val groupTop: ConstraintLayout? = findViewById(R.id.top_layout)
            if (groupTop != null) {
                groupTop.background = ScreenshotUtil.createGradientDrawable(
                    bgColor[0],
                    0.5f, 1f, endColor
                )
            }
        } else {
            RxSingle.create<Any> {
                    emitter: RxSingleEmitter ->
                loadCoverColor(imgUrl, bgColor, emitter)
            }.compose(bindToLifecycle()).subscribeOn(
                IoScheduler.io()
            ).observeOn(
                UiSchedulers.mainThread()
            ).subscribe { o: Any? -> applyBackgroundColor(bgColor, o) }
            loadCoverImage(imgUrl)
        }
    }

    /**
     * Runs on the IO thread, where Glide's blocking get is allowed. The bitmap is copied before
     * the target is cleared, so the palette works on a bitmap that Glide no longer owns. Any load
     * failure falls back to the fixed color, and success is emitted in every case, so a background
     * is always applied.
     */
    private fun loadCoverColor(imgUrl: String, bgColor: IntArray, emitter: RxSingleEmitter) {
        var bitmap: Bitmap? = null
        try {
            val target = com.bumptech.glide.Glide.with(this).asBitmap().load(imgUrl).submit()
            try {
                bitmap = target.get()?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
            } finally {
                com.bumptech.glide.Glide.with(this).clear(target)
            }
        } catch (e: Exception) {
            LogUtils2.error("OnlinePlayInfoActivity", "Glide get bitmap failed,error:" + e.message)
        }
        if (null == bitmap) {
            bgColor[0] = getColor(R.color.c_A5B9C4)
        } else {
            bgColor[0] = DeviceUtils.getPaletteColor(
                BitmapPalette.from(bitmap)
                    .generate()
            )
        }
        emitter.onSuccess(Any())
    }

    /**
     * The emitted value is only a signal; the color comes from the shared array. If the layout is
     * missing, nothing happens.
     */
    private fun applyBackgroundColor(bgColor: IntArray, `object`: Any?) {
        val endColor: Int = getColor(R.color.os_module_new_color)
        val groupTop: ConstraintLayout? = findViewById(R.id.top_layout)
        if (groupTop == null) {
            return
        }
        val xRoundCornerBgColorDrawable =
            ScreenshotUtil.createGradientDrawable(
                bgColor[0], 0.5f, 1f, endColor
            )
        groupTop.background = xRoundCornerBgColorDrawable
    }

    /**
     * The placeholder stays until Glide finishes loading the center-cropped cover into the image
     * view.
     */
    private fun loadCoverImage(imgUrl: String?) {
        com.bumptech.glide.Glide.with(mContext).asBitmap().centerCrop().load(
            imgUrl
        ).placeholder(R.drawable.bg_soundrecord_import_shape)
            .into(findViewById<ImageView>(R.id.img_cover))
    }

    /**
     * Draws only the icon and the count color; the count text is set elsewhere.
     */
    private fun refreshLikeUi() {
        if (liked) {
            findViewById<ImageView>(R.id.img_like)
                .setImageResource(R.drawable.ic_icon_like_pressed)
            findViewById<TextView>(R.id.tv_like_count)
                .setTextColor(getColor(R.color.c_FF8900))
        } else {
            findViewById<ImageView>(R.id.img_like)
                .setImageResource(R.drawable.ic_icon_like)
            findViewById<TextView>(R.id.tv_like_count)
                .setTextColor(getColor(R.color.os_text_primary_color))
        }
    }

    /**
     * Loading and preparing count as playing, so the button shows the playing state from the start
     * of loading.
     */
    private fun updatePlayPauseView() {
        val view: PlayPauseView? = findViewById(R.id.img_play)
        view?.setPlayStatus(
            mPlayManager.isLoading() || mPlayManager.isPlaying() || mPlayManager.isPreparing()
        )
    }

    // displaying loading indicator
    private fun updateLoadingIndicator(loadingIconVisible: Boolean) {
        val pbLoadingIndicator: ProgressBar? = findViewById(R.id.play_loading_progressbar)
        if (pbLoadingIndicator == null) return
        if (loadingIconVisible) {
            ViewUtils.setVisibility(pbLoadingIndicator, View.VISIBLE)
        } else {
            ViewUtils.setVisibility(pbLoadingIndicator, View.GONE)
        }
    }

    /**
     * Swaps the drawable only when the on/off state differs from the last one drawn.
     */
    private fun updateScheduleIcon(sch: Boolean) {
        if (sch != this.scheduling) {
            val view = findViewById<ImageView?>(R.id.img_schedule)
            view?.setImageResource(if (sch) R.drawable.ic_countdowning else R.drawable.ic_countdown)
            this.scheduling = sch
        }
    }

    /**
     * Dismissing is skipped once the activity is finishing or destroyed.
     */
    private fun dismissPopupIfAlive(popWindow: PopupWindow) {
        if (!isDestroyed && !isFinishing) {
            popWindow.dismiss()
        }
    }

    /**
     * Always starts from the data manager's current item, replacing any item taken from the
     * intent. With no current item it logs and returns before touching views. The connect-failure
     * toast is skipped for items with addType 6.
     */
    private fun refreshPlayInfoUi() {
        playInfo = mDataManager.getCurrentPlayInfo()
        if (playInfo == null) {
            Log.e("OnlinePlayInfoActivity", "mPlayInfo is null!!!!")
            return
        }
        if (mPlayManager.isError() && mPlayManager.getErrorCode() != 0 && playInfo!!.addType != 6) {
            ToastUtils.show(R.string.failed_connect_toast_message)
        }
        if (null != playInfo) {
            viewModel?.checkCollected(playInfo!!.id.toInt())
            viewModel?.loadPlayCount(playInfo!!.id.toInt())
            if (null != playInfo!!.title) {
                findViewById<TextView>(R.id.tv_title)?.text = playInfo!!.title.trim()
            }
            if (null == playInfo!!.description || playInfo!!.description!!.isEmpty()) {
                // INVISIBLE rather than GONE keeps the description row's space in the layout when
                // there is no description.
                findViewById<LinearLayout>(R.id.ll_des).visibility = View.INVISIBLE
            } else {
                findViewById<LinearLayout>(R.id.ll_des).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_des).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_des).isEnabled = true
                findViewById<TextView>(R.id.tv_des).text = getString(R.string.introduction)
            }
            if (playInfo!!.playCount > 0) {
                findViewById<LinearLayout>(R.id.ll_play_count)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_play_count)?.text =
                    DeviceUtils.formatCount(playInfo!!.playCount)
            } else {
                findViewById<LinearLayout>(R.id.ll_play_count)?.visibility = View.GONE
            }
            loadCoverAndBackground(playInfo!!.resourceImgUrl)
            findViewById<RecyclerView>(R.id.tag_recycler)?.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.tag_recycler)?.adapter = tagAdapter

            tagAdapter?.setList(playInfo!!.tags)
        }

        // A marquee runs only on a focused TextView, so the title gets focus while the player is
        // started and falls back to an end ellipsis otherwise. The animation shows only while
        // actually playing.
        if (mPlayManager.isStarted()) {
            if (mPlayManager.isPlaying()) {
                findViewById<LottieAnimationView>(R.id.lottie_animation_view)?.visibility =
                    View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lottie_animation_view)?.playAnimation()
            } else {
                findViewById<LottieAnimationView>(R.id.lottie_animation_view)?.visibility = View.GONE
                findViewById<LottieAnimationView>(R.id.lottie_animation_view)?.pauseAnimation()
            }
            findViewById<TextView>(R.id.tv_title).requestFocus()
            findViewById<TextView>(R.id.tv_title).ellipsize = TextUtils.TruncateAt.MARQUEE
        } else {
            findViewById<TextView>(R.id.tv_title).clearFocus()
            findViewById<TextView>(R.id.tv_title).ellipsize = TextUtils.TruncateAt.END
            findViewById<LottieAnimationView>(R.id.lottie_animation_view)?.visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.lottie_animation_view)?.pauseAnimation()
        }
        updatePlayPauseView()
        updateLoadingIndicator(mPlayManager.isLoading())
    }

    /**
     * When the launch state is 1, the main screen starts in a cleared new task; this screen then
     * finishes either way. If starting it throws, the trace is printed and finish is skipped.
     */
    private fun exitToMain() {
        try {
            if (AppLaunchState.getLaunchState() == 1) {
                val mainIntent = Intent()
                mainIntent.setClass(this, TransitToMainActivity::class.java)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(mainIntent)
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object
}
