/*
 * Shows the detail screen for one album. It reads the album id and an optional cover from the
 * launching intent, builds an episode page and a comment page in a view pager, and fills the
 * header first from the intent and the local live-stream record, then from the album detail
 * request. initData relies on albumId, which readIntentExtras sets during initView. Subscribing
 * runs through toggleSubscribe, which logs in when needed, sets pendingSubscribe and posts it;
 * only a successful response copies it into subscribed and updates the icons and one-time prompts.
 * loadFailed, episodeCount and the current page together decide which header controls show as the
 * app bar collapses and expands.
 */
package com.daldalia.xradio.shows.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.daldalia.xradio.MediaUtils
import com.daldalia.xradio.R
import com.daldalia.xradio.account.FmUserInfo
import com.daldalia.xradio.activity.MoreXRadioBaseActivity
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.core.MainApp
import com.daldalia.xradio.dialogs.ShareDialog
import com.daldalia.xradio.home.activity.CategorySingleActivity
import com.daldalia.xradio.home.activity.MainActivity
import com.daldalia.xradio.home.bean.AlbumDetailBean
import com.daldalia.xradio.home.bean.ShareDetailBean
import com.daldalia.xradio.libray.activity.LibraryUserInfoActivity
import com.daldalia.xradio.shows.AlbumMenuPopup
import com.daldalia.xradio.shows.ExpandableTextView
import com.daldalia.xradio.shows.FirstSubscribePopup
import com.daldalia.xradio.ugc.activity.NewAlbumActivity
import com.daldalia.xradio.ugc.activity.RecordListActivity
import com.daldalia.xradio.ugc.bean.UserAlbumInfo
import com.daldalia.xradio.utils.HtmlSpannerUtil
import com.daldalia.xradio.utils.ImageLoader
import com.daldalia.xradio.views.MarqueeTextView
import com.google.android.material.appbar.AppBarLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.transsion.bean.LiveStreamInfo
import com.transsion.push.PushManager
import com.transsion.widgets.RtlViewPager
import java.util.ArrayList
import java.util.HashMap
import java.util.Optional
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccountManager
import unnamed.AlbumRefreshEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AnalyticsManager
import unnamed.AnalyticsPageCode
import unnamed.AppLaunchState
import unnamed.BaseDialog
import unnamed.BitmapLoader
import unnamed.BitmapUtil
import unnamed.CategoryPagerAdapter
import unnamed.CommentCountEvent
import unnamed.CommentFragment
import unnamed.DeviceUtils
import unnamed.DimensionUtils
import unnamed.DisplayUtils
import unnamed.EpisodesFragment
import org.greenrobot.eventbus.EventBus
import unnamed.GlideRequestBuilder
import unnamed.HttpClient
import unnamed.IoScheduler
import unnamed.JsonConverter
import unnamed.LogUtils2
import unnamed.LoginResultEvent
import unnamed.NetworkUtils
import unnamed.PlayAllEvent
import unnamed.PopupBuilder
import unnamed.RequestIdGenerator
import unnamed.ScreenUtils
import io.reactivex.Single
import unnamed.SpUtil
import org.greenrobot.eventbus.Subscribe
import unnamed.ToastUtils
import unnamed.ApiUrls
import unnamed.ApiResponse
import unnamed.ClickUtils

/**
 * 专辑（节目）详情页 Activity
 * 包含：顶部区域（专辑封面、标题、作者、描述、分类标签、订阅按钮）、
 * 选集/评论 Tab 切换、ViewPager 切换分集列表与评论列表。
 */
class ShowDetailNewActivity : MoreXRadioBaseActivity(), View.OnClickListener {
    /**
     * showLoadError sets this, and only a detail response that carries a result clears it. While
     * it is true, updateTabSelection does nothing and the app bar listener keeps the collapsed
     * title and the top subscribe button hidden.
     */
    private var loadFailed: Boolean = false
    /**
     * Local live-stream record for this album, found by loadLiveStreamInfo. It is null when no
     * record exists, and getLiveStreamInfo returns it.
     */
    private var liveStreamInfo: LiveStreamInfo? = null

    /**
     * 是否正在播放所有
     */
    private var playingAll = false
    /**
     * album 集数
     */
    private var episodeCount = 0

    /**
     * 专辑ID
     */
    private var albumId = 0

    /**
     * 专辑名称
     */
    private var albumName: String? = null
    /**
     * Root source from the intent. The episode fragment gets it as FROM and the comment fragment
     * as FROM_MODULE, and the comment page's show tracking uses it too.
     */
    private var fromSource: String? = null
    /**
     * Module from the intent. Only the episode fragment receives it, both when the fragment is
     * created and in onNewIntent.
     */
    private var fromModule: String? = null

    /**
     * Cover taken from BitmapUtil's store under the key in the albumImgBitmap extra. It may be
     * null. bindHeader draws it before the detail arrives, and onDestroy recycles it.
     */
    private var albumBitmap: Bitmap? = null

    /**
     * 选集列表
     */
    private var episodesFragment: EpisodesFragment? = null

    /**
     * 评论列表
     */
    private var commentFragment: CommentFragment? = null

    /**
     * True only when an account is signed in and its openId equals the album owner's openId. It is
     * passed to AlbumMenuPopup and sent as is_myself to the user page.
     */
    private var isSelf = false
    /**
     * From the from_message extra. When true, bindAlbumDetail switches the pager to the comment
     * page once the detail is bound.
     */
    private var fromMessage = false

    /**
     * The last first-subscribe bubble that was shown. It is kept so a new one can dismiss it and
     * onResume can refresh it.
     */
    private var subscribePopup: FirstSubscribePopup? = null

    /**
     * 订阅状态
     */
    private var subscribed = false

    /**
     * 待订阅 or 取消订阅状态
     */
    private var pendingSubscribe = false

    /**
     * 分类标签名
     */
    private var categoryName = ""

    /**
     * 分类id
     */
    private var categoryId = 0
    /**
     * The last detail response that had a result. It is null until then, so the share dialog, the
     * more menu, the user-info click and the description all depend on it.
     */
    private var albumDetail: AlbumDetailBean? = null

    private var firstLoad = true

    override fun getLayoutId(): Int =
        R.layout.activity_show_detail_new_layout

    /**
     * Returning true makes the base activity include the mini player. onResume then adds its
     * height to the pager padding when canShowPlayInfo is true.
     */
    override fun needMiniPlayerView(): Boolean {
        return true
    }

    /**
     * Back goes through exitToHome, so leaving what is counted as the app's only activity opens
     * the main screen instead of ending the task.
     */
    override fun onBackPressed() {
        exitToHome()
    }

    override fun initView() {
        // The status bar is transparent, so the next lines push the top bar down by the status bar
        // height to keep it from sitting under the status bar.
        DisplayUtils.setTransparentStatusBar(this)
        val layoutParams = findViewById<ViewGroup>(R.id.ll_top_bar).layoutParams
        (layoutParams as ConstraintLayout.LayoutParams).topMargin = DisplayUtils.getStatusBarHeight()
        // When there is no intent, readIntentExtras has already called finish. Returning here
        // skips building the pager, the listeners and the click handlers.
        if (!readIntentExtras(intent)) return

        val mFragments = createFragments()
        val adapter = CategoryPagerAdapter(supportFragmentManager, mFragments)
        val vp = findViewById<RtlViewPager>(R.id.view_pager)
        if (vp != null) {
            vp.adapter = adapter
            // A limit of 2 keeps both pages attached while switching, so neither fragment is torn
            // down when the other page is shown.
            vp.offscreenPageLimit = 2
            vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // The comment page logs a page show and hides the episode-only sort and
                // download-all buttons. The episode page shows them again only when episodeCount
                // is above 0.
                override fun onPageSelected(position: Int) {
                    if (position == 1) {
                        // The tracking call takes a LiveStreamInfo, so an empty one that carries
                        // only this album id is built for it.
                        val info = LiveStreamInfo().apply {
                            this.albumId = this@ShowDetailNewActivity.albumId
                        }
                        AnalyticsManager.getInstance()
                            .trackPageShow(AnalyticsPageCode.withSource(info, fromSource, "home"), true)
                        findViewById<View>(R.id.iv_sort).visibility = View.GONE
                        findViewById<View>(R.id.iv_download_all).visibility = View.GONE
                    } else {
                        if (episodeCount > 0) {
                            findViewById<View>(R.id.iv_sort).visibility = View.VISIBLE
                            findViewById<View>(R.id.iv_download_all).visibility = View.VISIBLE
                        } else {
                            findViewById<View>(R.id.iv_sort).visibility = View.GONE
                            findViewById<View>(R.id.iv_download_all).visibility = View.GONE
                        }
                    }
                    // Tab colours and the underline follow the page even when the user swiped
                    // instead of tapping a tab.
                    updateTabSelection(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        // The offset equals minus the full layout height only when the bar is fully collapsed; for
        // example, height 600 with offset -600. Collapsed, the compact title and the top subscribe
        // button replace sort and download-all. Any other offset hides the title and the top
        // subscribe button.
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, dy ->
            if (dy == -layout.height) {
                findViewById<View>(R.id.iv_sort).visibility = View.GONE
                findViewById<View>(R.id.iv_download_all).visibility = View.GONE
                // The collapsed-bar controls appear only with a network and after a successful
                // load, so a failed page never offers the top subscribe button.
                if (NetworkUtils.isNetworkAvailable(this) && !loadFailed) {
                    findViewById<View>(R.id.iv_top_subscribe).visibility = View.VISIBLE
                    findViewById<View>(R.id.album_title).visibility = View.VISIBLE
                }
            } else {
                // Sort and download-all come back only with a network, on the episode page, after
                // a successful load and with at least one episode. Otherwise their visibility is
                // left as it was.
                if (NetworkUtils.isNetworkAvailable(this) && findViewById<RtlViewPager>(R.id.view_pager).currentItem == 0 && !loadFailed && episodeCount > 0) {
                    findViewById<View>(R.id.iv_sort).visibility = View.VISIBLE
                    findViewById<View>(R.id.iv_download_all).visibility = View.VISIBLE
                }
                findViewById<View>(R.id.iv_top_subscribe).visibility = View.GONE
                findViewById<View>(R.id.album_title).visibility = View.GONE
            }

        })
        initBottomPlayView()

        // Every button below goes to onClick, which dispatches on the view id.
        findViewById<View>(R.id.iv_sort).setOnClickListener(this)
        findViewById<View>(R.id.iv_more).setOnClickListener(this)
        findViewById<View>(R.id.iv_back).setOnClickListener(this)
        findViewById<View>(R.id.ll_subscribe).setOnClickListener(this)
        findViewById<View>(R.id.iv_share).setOnClickListener(this)
        findViewById<View>(R.id.iv_download_all).setOnClickListener(this)
        findViewById<View>(R.id.ll_episode).setOnClickListener(this)
        findViewById<View>(R.id.ll_comment).setOnClickListener(this)
        findViewById<View>(R.id.tv_album_tag).setOnClickListener(this)
        findViewById<View>(R.id.ll_user_info).setOnClickListener(this)
        findViewById<View>(R.id.ll_play_all).setOnClickListener(this)
        findViewById<View>(R.id.iv_top_subscribe).setOnClickListener(this)
        findViewById<View>(R.id.tv_des).setOnClickListener(this)
        // The screen starts on the episode page, both in tab styling and in pager position.
        updateTabSelection(0)
        findViewById<RtlViewPager>(R.id.view_pager).currentItem = 0
        val place_holder = findViewById<RoundedImageView>(R.id.iv_album)
        // The themed placeholder stays until bindHeader draws the intent cover or the detail
        // request loads the cover.
        place_holder?.setImageResource(if (DeviceUtils.isDarkMode(this)) R.drawable.place_holder_home_dark else R.drawable.place_holder_home)
    }

    /**
     * The order sets the header in layers: the local play state first, then the title and cover
     * from the intent, then the network detail, which later replaces the title, counts and cover.
     */
    override fun initData() {
        loadLiveStreamInfo()
        bindHeader()
        loadAlbumDetail()
    }

    fun getLiveStreamInfo(): LiveStreamInfo? {
        return liveStreamInfo
    }

    /**
     * 更新 ViewPager 底部边距
     * @param bottomBarHeight 底部栏区域高度
     */
    private fun setBottomPadding(bottomBarHeight: Int) {
        val vp = findViewById<ViewGroup>(R.id.view_pager)
        // Bottom padding is the fixed DeviceUtils.dp2px(40) amount plus bottomBarHeight. With no
        // mini player the bar height is 0 and only the fixed part remains.
        vp?.setPadding(0, 0, 0, DeviceUtils.dp2px(40) + bottomBarHeight)
    }

    /**
     * 设置专辑集数
     */
    fun setEpisodeCount(episodeCount: Int) {
        // The stored count is read by onPageSelected, the app bar listener and the play-all click.
        // Zero resets the play-all row and hides the title, sort and download-all. Any other value
        // only updates the count label.
        this.episodeCount = episodeCount
        if (episodeCount == 0) {
            (findViewById<View>(R.id.tv_episode_count) as TextView).text = ""
            (findViewById<View>(R.id.iv_play_all) as ImageView).setImageResource(R.drawable.ic_show_detail_episodes_stop)
            (findViewById<View>(R.id.tv_play_title) as TextView).text = getString(R.string.play_all)
            findViewById<View>(R.id.tv_title).visibility = View.GONE
            findViewById<View>(R.id.iv_sort).visibility = View.GONE
            findViewById<View>(R.id.iv_download_all).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.tv_episode_count) as TextView).text = episodeCount.toString()
        }

    }

    /**
     * 设置标题
     */
    private fun setTitleText(isShow: Boolean, title: String) {
        // tv_title shows the live-stream station name. loadLiveStreamInfo hides it and empties it
        // when no record exists.
        if (isShow) {
            findViewById<View>(R.id.tv_title).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.tv_title).visibility = View.GONE
        }
        (findViewById<View>(R.id.tv_title) as TextView).text = title
    }

    /**
     * 设置全部播放图标
     */
    fun setPlayAllIcon(id: Int) {
        (findViewById<View>(R.id.iv_play_all) as ImageView).setImageResource(id)
    }

    /**
     * 设置全部播放标题
     */
    private fun setPlayAllTitle(des: String) {
        (findViewById<View>(R.id.tv_play_title) as TextView).text = des
    }

    /**
     * 读取 Intent 参数，初始化专辑信息
     * @return Intent 有效返回 true，无效返回 false
     */
    private fun readIntentExtras(intent: Intent?): Boolean {
        if (intent != null) {
            // A missing albumId extra becomes 0, and that value goes unchanged into every request
            // and fragment argument.
            albumId = intent.getIntExtra("albumId", 0)
            // Track the push click, then clear the message id
            if (intent.getLongExtra("TPUSH_MESSAGEID", -1) != -1L) {
                PushManager.getInstance().trackClick(intent.getLongExtra("TPUSH_MESSAGEID", -1))
                intent.putExtra("TPUSH_MESSAGEID", -1)
            }

            albumName = intent.getStringExtra("albumName")
            fromSource = intent.getStringExtra("intent_key_root_from")
            fromModule = intent.getStringExtra("intent_key_from_module")

            // The extra holds a key, not an image. The bitmap is looked up in BitmapUtil's store
            // and the entry is released with false. onDestroy recycles the bitmap itself.
            val id = intent.getStringExtra("albumImgBitmap")
            albumBitmap = BitmapUtil.getBitmap(id)
            BitmapUtil.releaseBitmap(id, false)
            fromMessage = intent.getBooleanExtra("from_message", false)
        } else {
            // Without an intent the screen has no album to show, so it finishes and returns false,
            // which makes initView stop early.
            LogUtils2.error(TAG, "intent is null!")
            finish()
            return false
        }
        return true
    }

    /**
     * 初始化顶部专辑标题信息（封面、顶部背景）
     */
    private fun bindHeader() {
        (findViewById<View>(R.id.tv_album_title) as TextView).text = albumName
        (findViewById<View>(R.id.album_title) as MarqueeTextView).text = albumName
        // Both blocks are skipped when no cover came with the intent. The cover view is set only
        // from a bitmap that is not recycled, with corners rounded by DimensionUtils.dp2px(8).
        albumBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                (findViewById<View>(R.id.iv_album) as RoundedImageView).setImageBitmap(
                    ImageLoader.getRoundedBitmap(
                        bitmap,
                        DimensionUtils.dp2px(8)
                    )
                )
            }
        }

        //更新顶部背景
        albumBitmap?.let { bitmap ->
            DeviceUtils.setTopBackground(
                this,
                findViewById(R.id.iv_top_background),
                bitmap
            )
        }
    }

    /**
     * 创建Tab对应的 Fragment（分集列表 + 评论列表）
     */
    private fun createFragments(): List<Fragment> {
        // Both fragments get ITEM_ID set to albumId. FROM is the source string for episodes but a
        // Boolean true for comments, so each fragment reads its own key types.
        val fragments: MutableList<Fragment> = ArrayList()
        episodesFragment = EpisodesFragment()
        val bundle = Bundle()
        bundle.putInt("ITEM_ID", albumId)
        bundle.putString("FROM", fromSource)
        bundle.putString("FROM_MODULE", fromModule)
        bundle.putString("ALBUM_NAME", albumName)
        episodesFragment?.let {
            episodesFragment!!.setArguments(bundle)
        }
        commentFragment = CommentFragment()
        val commentBundle = Bundle()
        commentBundle.putBoolean("FROM", true)
        commentBundle.putInt("ITEM_ID", albumId)
        commentBundle.putString("FROM_MODULE", fromSource)
        commentFragment?.let {
            commentFragment!!.setArguments(commentBundle)
        }
        // The list order fixes the page indices: episodes at 0 and comments at 1. onPageSelected,
        // onClick and the fromMessage switch all rely on this.
        fragments.add(episodesFragment!!)
        fragments.add(commentFragment!!)
        return fragments
    }

    /**
     * 加载电台信息
     */
    private fun loadLiveStreamInfo() {
        // When a record exists, the play-all row follows the player. If the playing item's
        // resourceUrl equals this record's, the row offers pause and playingAll is set; otherwise
        // it offers continue playing. An empty resourceUrl never counts as a match.
        liveStreamInfo = MediaUtils.findLiveStreamInfo(this, albumId)
            ?.apply {
                setTitleText(true, stationName)
                if (mPlayManager.isPlaying()) {
                    val playSource = mDataManager.getCurrentInfo()
                    if (!TextUtils.isEmpty(resourceUrl) && resourceUrl == playSource.resourceUrl) {
                        val pause = getString(R.string.pause_recording)
                        setPlayAllTitle(pause)
                        setPlayAllIcon(R.drawable.ic_show_detail_episodes_play)
                        playingAll = true
                    } else {
                        val stop = getString(R.string.continue_playing)
                        setPlayAllTitle(stop)
                        setPlayAllIcon(R.drawable.ic_show_detail_episodes_stop)
                    }
                } else {
                    setPlayAllIcon(R.drawable.ic_show_detail_episodes_stop)
                    val stop = getString(R.string.continue_playing)
                    setPlayAllTitle(stop)
                }
            }
        // With no record, the row offers play all and the station title is hidden with an empty
        // string.
        if (liveStreamInfo == null) {
            setPlayAllIcon(R.drawable.ic_show_detail_episodes_stop)
            val stop = getString(R.string.play_all)
            setPlayAllTitle(stop)
            setTitleText(false, "")
        }
    }

    /**
     * 加载专辑详情数据
     */
    private fun loadAlbumDetail() {
        // The body is JSON with only albumId, and each call gets a fresh requestid header. The
        // same shape is used by the comment-count, subscribe and delete requests.
        val map = HashMap<String, Any>()
        map["albumId"] = albumId
        val requestId: String = RequestIdGenerator.generate()
        HttpClient.post<ResponseData<AlbumDetailBean>>(ApiUrls.ALBUM_DETAIL)
            .tag(this)
            .upJson(JsonConverter().toJson(map))
            .headers("requestid", requestId)
            .execute(object : ApiCallback<ResponseData<AlbumDetailBean>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<AlbumDetailBean>>) {
                    // The response can arrive while the activity is closing, and its views are not
                    // touched then.
                    if (isDestroyed() || isFinishing) return

                    // A body with no result is treated like a network error: the tabs and actions
                    // are hidden and loadFailed is set.
                    val bean = response.body()?.result
                    if (bean != null) {
                        loadFailed = false
                        albumDetail = bean
                        // The owner's menu (edit, delete) is for an album of the signed-in account.
                        setSelf(AccountManager.isLoggedIn() && bean.userCenterRes?.openId != null && bean.userCenterRes.openId == AccountManager.getUserInfo()?.openId)
                        // setSelf runs before binding, so ownership is already known when the more
                        // menu is opened.
                        bindAlbumDetail()
                    } else {
                        showLoadError(true)
                    }
                }

                // super.onError runs the base callback's handling first, then the error layout is
                // applied.
                override fun onError(response: ApiResponse<ResponseData<AlbumDetailBean>>) {
                    super.onError(response)
                    showLoadError(true)
                }
            })
    }

    /**
     * 加载评论数量
     */
    private fun loadCommentCount() {
        // itemType 1 with itemId albumId asks for this album's comment count. A count of 0 or less
        // clears the label instead of showing 0, and a missing result leaves the label unchanged.
        val map = HashMap<String, Any>()
        map["itemId"] = albumId
        map["itemType"] = 1
        val requestId = RequestIdGenerator.generate()
        val request = HttpClient.post<ResponseData<Int>>(ApiUrls.COMMENT_COUNT)
            .tag(this)
            .upJson(JsonConverter().toJson(map))
            .headers("requestid", requestId)
        request.execute(object : ApiCallback<ResponseData<Int>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<Int>>) {
                val count = response.body()?.result
                count?.let {
                    if (count > 0) {
                        findViewById<TextView>(R.id.tv_comment_count)?.text =
                            count.toString()
                    } else {
                        findViewById<TextView>(R.id.tv_comment_count)?.text = ""
                    }
                }
            }
        })
    }

    /**
     * 将订阅结果应用到界面
     */
    private fun applySubscribeState() {
        // This runs only after the server accepts the request, so subscribed changes only once
        // pendingSubscribe is confirmed. Both subscribe icons are swapped together.
        subscribed = pendingSubscribe
        if (subscribed) {
            (findViewById<View>(R.id.iv_top_subscribe) as ImageView).setImageResource(R.drawable.ic_top_episodes_icon_subcribed)
            (findViewById<View>(R.id.iv_subscribe) as ImageView).setImageResource(R.drawable.ic_top_episodes_icon_subcribed)
        } else {
            (findViewById<View>(R.id.iv_top_subscribe) as ImageView).setImageResource(R.drawable.ic_top_episodes_icon_subcribe)
            (findViewById<View>(R.id.iv_subscribe) as ImageView).setImageResource(R.drawable.ic_top_episodes_icon_subcribe)
        }
        ToastUtils.show(if (subscribed) R.string.subscription_success else R.string.subscription_cancelled)
        // The flag defaults to true. The first successful subscribe therefore finds true, writes
        // false and shows the one-time dialog, whose OK button continues to
        // showSubscribePopupIfNeeded. Unsubscribes and later subscribes go straight to
        // showSubscribePopupIfNeeded.
        val isShowed = SpUtil.getBoolean(
            getApplicationContext(),
            "first_look_album_detail_and_subscribe",
            "first_look_album_detail_and_subscribe",
            true
        )
        if (subscribed && isShowed) {
            SpUtil.putBoolean(
                getApplicationContext(),
                "first_look_album_detail_and_subscribe",
                "first_look_album_detail_and_subscribe",
                false
            )
            // The flag is stored before this check, so the dialog is offered once even if the
            // activity is closing at that moment.
            if (!isDestroyed && !isFinishing) {
                BaseDialog.Builder(this)
                    .setView(R.layout.dialog_first_subscribe_layout)
                    .setPositiveButton(R.string.ok) { _: DialogInterface?, _: Int -> showSubscribePopupIfNeeded() }
                    .show()
            }
        } else {
            showSubscribePopupIfNeeded()
        }
    }

    /**
     * 根据网络状态及订阅情况弹出订阅提示气泡
     */
    private fun showSubscribePopupIfNeeded() {
        // The flag defaults to false. On the first subscribe the bubble is shown and the flag is
        // set, and the bubble's save action calls onSubscribed when a network is connected. Later
        // subscribes call onSubscribed directly when connected. Unsubscribing does neither, but
        // the result is tracked in every case.
        val isShowedSubscibePopup = SpUtil.getBoolean(
            applicationContext,
            "IS_SHOWED_SUBSCIBE_POPUP",
            "IS_SHOWED_SUBSCIBE_POPUP",
            false
        )
        if (pendingSubscribe && !isShowedSubscibePopup) {
            // A bubble still on screen is dismissed before its reference is replaced.
            if (subscribePopup != null && subscribePopup!!.isShow()) {
                subscribePopup!!.dismiss()
            }
            subscribePopup = PopupBuilder.Builder(this)
                .asCustom(FirstSubscribePopup(this)) as FirstSubscribePopup
            subscribePopup!!.setOnSaveClickListener {
                if (NetworkUtils.isNetworkConnected(applicationContext)) {
                    episodesFragment?.onSubscribed()
                }
            }
            subscribePopup!!.show()
            SpUtil.putBoolean(
                applicationContext,
                "IS_SHOWED_SUBSCIBE_POPUP",
                "IS_SHOWED_SUBSCIBE_POPUP",
                true
            )
        } else if (pendingSubscribe && isShowedSubscibePopup && NetworkUtils.isNetworkConnected(applicationContext)) {
            episodesFragment?.onSubscribed()
        }
        AnalyticsManager.getInstance()
            .trackSubscribeResult(episodesFragment?.getReportParams(null), pendingSubscribe)
    }

    /**
     * 请求订阅 or 取消订阅
     */
    private fun requestSubscribe() {
        // operating carries pendingSubscribe: true to subscribe, false to cancel. albumName is
        // sent only when known, and userId comes from DeviceUtils.getUserId.
        val map = HashMap<String, Any>()
        map["userId"] = DeviceUtils.getUserId(mContext)
        map["albumId"] = albumId
        map["operating"] = pendingSubscribe
        albumName?.let {
            map["albumName"] = it
        }
        val requestId: String = RequestIdGenerator.generate()
        val request = HttpClient.post<ResponseData<String>>(ApiUrls.SUBSCRIBE_ALBUM)
            .tag(this)
            .upJson(JsonConverter().toJson(map))
            .headers("requestid", requestId)
        request.execute(object : ApiCallback<ResponseData<String>>() {
            override fun onSuccess(response: ApiResponse<ResponseData<String>>) {
                // On success the change is applied. On error subscribed stays as it was, so the
                // next tap computes and retries the same direction.
                if (isDestroyed() || isFinishing) return
                applySubscribeState()
            }

            override fun onError(response: ApiResponse<ResponseData<String>>) {
                super.onError(response)
                ToastUtils.show(R.string.net_error)
            }
        })
    }

    /**
     * 绑定专辑详情到界面（订阅、集数、标签、描述、封面等）
     */
    @SuppressLint("CheckResult")
    private fun bindAlbumDetail() {
        // The tab row, play-all, subscribe and share controls become visible once a detail exists.
        findViewById<View>(R.id.ll_episode).visibility = View.VISIBLE
        findViewById<View>(R.id.line_episode).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_comment).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_play_all).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_subscribe).visibility = View.VISIBLE
        findViewById<View>(R.id.iv_share).visibility = View.VISIBLE

        // subscribed is taken from the server, so the next toggle asks for the opposite of the
        // stored state.
        albumDetail?.let { albumDetailBean ->
            subscribed = albumDetailBean.isSubscribeFlag
            (findViewById<View>(R.id.tv_album_title) as TextView).text = albumDetailBean.albumTitle

            episodeCount = albumDetailBean.albumCount
            // A count of zero or less gets the same reset as setEpisodeCount(0). A positive count
            // shows the number along with sort and download-all.
            if (albumDetailBean.albumCount <= 0) {
                (findViewById<View>(R.id.tv_episode_count) as TextView).text = ""
                (findViewById<View>(R.id.iv_play_all) as ImageView).setImageResource(R.drawable.ic_show_detail_episodes_stop)
                (findViewById<View>(R.id.tv_play_title) as TextView).text =
                    getString(R.string.play_all)
                findViewById<View>(R.id.tv_title).visibility = View.GONE
                findViewById<View>(R.id.iv_sort).visibility = View.GONE
                findViewById<View>(R.id.iv_download_all).visibility = View.GONE
            } else {
                (findViewById<View>(R.id.tv_episode_count) as TextView).text =
                    albumDetailBean.albumCount.toString()
                findViewById<View>(R.id.iv_sort).visibility = View.VISIBLE
                findViewById<View>(R.id.iv_download_all).visibility = View.VISIBLE
            }

            // The comment label stays empty rather than showing 0.
            if (albumDetailBean.commentCount <= 0) {
                (findViewById<View>(R.id.tv_comment_count) as TextView).text = ""
            } else {
                (findViewById<View>(R.id.tv_comment_count) as TextView).text =
                    albumDetailBean.commentCount.toString()
            }
            // The play count row appears only above 0, and the count is formatted by
            // DeviceUtils.formatCount.
            if (albumDetailBean.playCount > 0) {
                findViewById<View>(R.id.ll_play_count).visibility = View.VISIBLE
                (findViewById<View>(R.id.tv_play_count) as TextView).text =
                    DeviceUtils.formatCount(albumDetailBean.playCount)
            } else {
                findViewById<View>(R.id.ll_play_count).visibility = View.GONE
            }
            // The description is parsed off the main thread. It reads albumDetail, which is set
            // before this call.
            loadDescription()
            // Only the first category is shown and kept for the tag click. A null list leaves the
            // tag and the stored category untouched, and an empty list hides the tag and resets
            // them to "" and 0.
            albumDetailBean.categoryList?.let { categoryList ->
                if (categoryList.isNotEmpty()) {
                    (findViewById<View>(R.id.tv_album_tag) as TextView).visibility = View.VISIBLE
                    (findViewById<View>(R.id.tv_album_tag) as TextView).text =
                        categoryList[0].categoryName
                    categoryName =
                        categoryList[0].categoryName
                    categoryId = categoryList[0].categoryId
                } else {
                    (findViewById<View>(R.id.tv_album_tag) as TextView).visibility = View.GONE
                    categoryName = ""
                    categoryId = 0
                }
            }
            // Account albums with a user record show a circle-cropped avatar and the nickname.
            // Other albums show the plain author text and no avatar.
            if (albumDetailBean.isAccountFlag && albumDetailBean.userCenterRes != null) {
                findViewById<View>(R.id.iv_author).visibility = View.VISIBLE
                com.bumptech.glide.Glide.with(this).asBitmap().circleCrop()
                    .load(albumDetailBean.userCenterRes.avatar)
                    .placeholder(if (DeviceUtils.isDarkMode(this)) R.drawable.ic_img_portrait_default_darkmode else R.drawable.ic_img_portrait_default_lightmode)
                    .into(findViewById<ImageView>(R.id.iv_author))
                (findViewById<View>(R.id.tv_album_author) as TextView).text =
                    albumDetailBean.userCenterRes.nickname

            } else {
                findViewById<View>(R.id.iv_author).visibility = View.GONE
                (findViewById<View>(R.id.tv_album_author) as TextView).text =
                    albumDetailBean.author
            }

            if (albumDetailBean.isSubscribeFlag) {
                (findViewById<View>(R.id.iv_top_subscribe) as ImageView).setImageResource(
                    R.drawable.ic_top_episodes_icon_subcribed
                )
                (findViewById<View>(R.id.iv_subscribe) as ImageView).setImageResource(R.drawable.ic_top_episodes_icon_subcribed)
            } else {
                (findViewById<View>(R.id.iv_top_subscribe) as ImageView).setImageResource(
                    R.drawable.ic_top_episodes_icon_subcribe
                )
                (findViewById<View>(R.id.iv_subscribe) as ImageView).setImageResource(R.drawable.ic_top_episodes_icon_subcribe)
            }

            // The cover URL is fetched synchronously on the io scheduler through Glide's submit
            // and get. It is copied before the target is cleared, so the result does not depend on
            // the released target. compose(bindToLifecycle()) ties the stream to this activity's
            // lifecycle.
            Single.create<Optional<Bitmap>> { emitter ->
                var bitmap: Bitmap? = null
                try {
                    val target = com.bumptech.glide.Glide.with(this).asBitmap().load(
                        albumDetailBean.albumUrl
                    ).submit()
                    try {
                        // A null config falls back to ARGB_8888, and the copy is immutable.
                        bitmap = target.get()?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
                    } finally {
                        com.bumptech.glide.Glide.with(this).clear(target)
                    }
                } catch (e: Exception) {
                    // A failed fetch is only logged, and the stream still emits an empty Optional,
                    // so the error handler below is not reached for load failures.
                    LogUtils2.error(
                        TAG,
                        "Glide get bitmap failed,error:" + e.message
                    )
                }
                // An RxJava Single cannot emit null, so the bitmap that may be missing is wrapped
                // in an Optional.
                emitter.onSuccess(Optional.ofNullable(bitmap))
            }
                .compose(bindToLifecycle())
                .subscribeOn(IoScheduler.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ opBitmap ->
                    if (opBitmap.isPresent) {
                        val bitmap = opBitmap.get()
                        // A recycled or missing bitmap is ignored, and the intent cover or
                        // placeholder stays.
                        if (bitmap != null && !bitmap.isRecycled) {
                            (findViewById<View>(R.id.iv_album) as RoundedImageView).setImageBitmap(
                                ImageLoader.getRoundedBitmap(
                                    bitmap,
                                    DimensionUtils.dp2px(8)
                                )
                            )
                            DeviceUtils.setTopBackground(
                                this,
                                findViewById(R.id.iv_top_background),
                                Bitmap.createBitmap(bitmap)
                            )
                        }
                    }
                }) { throwable ->
                    LogUtils2.error(
                        "updateTopBg failed--->", throwable.toString()
                    )
                }
            // The jump to comments happens after the header is bound, so the header is already
            // filled when the comment page shows.
            if (fromMessage) {
                findViewById<RtlViewPager>(R.id.view_pager)?.currentItem = 1
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadDescription() {
        // The HTML description becomes a Spanned on the io scheduler and is delivered on the main
        // thread.
        Single.create<android.text.Spanned> { emitter ->
            val descriptionSpan =
                HtmlSpannerUtil.createHtmlSpanner(this).fromHtml(albumDetail?.albumDescription)
            emitter.onSuccess(descriptionSpan)
        }
            .compose(bindToLifecycle())
            .subscribeOn(IoScheduler.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { descriptionSpan ->
                // 去掉末尾的换行
                val descriptionContent: CharSequence =
                    if (descriptionSpan.endsWith("\n")) {
                        // trimEnd removes every trailing newline, so "Intro\n\n" becomes "Intro".
                        // Both branches call toString, so the spans are dropped and only plain
                        // text is shown.
                        descriptionSpan.toString().trimEnd('\n')
                    } else {
                        descriptionSpan.toString()
                    }
                // An empty result, such as a description that was only newlines, hides the view.
                if (descriptionContent.length > 0) {
                    (findViewById<View>(R.id.tv_des) as ExpandableTextView).text =
                        descriptionContent
                    findViewById<View>(R.id.tv_des).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.tv_des).visibility = View.GONE
                }
            }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        LogUtils2.info(TAG, "onNewIntent")
        // 处理新的 Intent
        if (intent != null) {
            // readIntentExtras is given a non-null intent here, so it returns true after
            // overwriting albumId, name, source, module and cover. A null intent keeps the current
            // album.
            val reRead = readIntentExtras(intent)
            if (reRead) {
                // The new ids are stored even when the fragment is not attached, but the list and
                // detail are reloaded only when it is. The header title and cover then come from
                // the detail response, since bindHeader is not re-run. The comment tab is pointed
                // at the new album as well.
                if (episodesFragment?.isAdded == true) {
                    episodesFragment?.resetData(albumId, fromSource, fromModule)
                    episodesFragment?.refresh()
                    commentFragment?.resetData(albumId)
                    loadAlbumDetail()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A bubble still open when the screen returns refreshes its download count.
        if (subscribePopup != null && subscribePopup!!.isShow()) {
            subscribePopup?.refreshDownloadCount()
        }

        // The padding is recomputed on every resume, because the mini player may have appeared or
        // gone while the screen was away.
        val bBarHeight = if (canShowPlayInfo()) {
            DeviceUtils.getMiniPlayerHeight()
        } else {
            0
        }
        setBottomPadding(bBarHeight)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> exitToHome()
            R.id.iv_sort -> {
                // The icon follows the order after toggling: getSortOrder of 0 shows ic_sort_up,
                // and any other value shows ic_sort_down.
                episodesFragment?.toggleSort()
                findViewById<ImageView>(R.id.iv_sort)?.setImageResource(if (episodesFragment?.getSortOrder() == 0) R.drawable.ic_sort_up else R.drawable.ic_sort_down)
            }

            R.id.iv_download_all -> {
                AnalyticsManager.getInstance().trackDownloadAllClick(albumId)
                episodesFragment?.downloadAll()
            }

            R.id.iv_more -> {
                AnalyticsManager.getInstance().trackMoreClick(albumId)
                showAlbumMenu()
            }

            R.id.iv_share -> {
                showShareDialog()
            }

            // The bottom subscribe button and the collapsed-bar button share one handler.
            R.id.ll_subscribe,
            R.id.iv_top_subscribe -> toggleSubscribe()

            // Styling is applied directly. When the page actually changes, onPageSelected applies
            // it again.
            R.id.ll_episode -> {
                updateTabSelection(0)
                findViewById<RtlViewPager>(R.id.view_pager).currentItem = 0
            }

            R.id.ll_comment -> {
                updateTabSelection(1)
                findViewById<RtlViewPager>(R.id.view_pager).currentItem = 1
            }

            R.id.tv_album_tag -> {
                val intent = Intent(this, CategorySingleActivity::class.java)
                intent.putExtra("CATEGORY_TITLE", categoryName)
                intent.putExtra("categoryId", categoryId)
                startActivity(intent)
                AnalyticsManager.getInstance().trackCategoryClick(categoryName)
            }

            R.id.ll_user_info -> {
                // Only account albums with a user record open the user page, and isSelf tells that
                // page whether it belongs to the viewer.
                if (albumDetail != null && albumDetail!!.isAccountFlag && albumDetail!!.userCenterRes != null) {
                    val intent = Intent(this, LibraryUserInfoActivity::class.java)
                    intent.putExtra("is_myself", isSelf)
                    intent.putExtra("open_id", albumDetail!!.userCenterRes.openId)
                    startActivity(intent)
                }
            }

            // Fast repeat taps, no network and empty albums are rejected first. When playingAll is
            // set, the player plays its current item again; otherwise the episode list plays
            // everything. The flag flips after either branch, so taps alternate between the two.
            R.id.ll_play_all -> {
                if (ClickUtils.isFastClick()) return
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(R.string.no_net)
                    return
                }
                if (episodeCount <= 0) return
                if (playingAll) {
                    mPlayManager.play(AnalyticsPageCode.withPageCode(mDataManager.getCurrentInfo(), "026"))
                } else {
                    episodesFragment?.playAll()
                }
                playingAll = !playingAll
            }

            R.id.tv_des -> {
                (findViewById<View>(R.id.tv_des) as ExpandableTextView).toggleExpanded()
                AnalyticsManager.getInstance().trackDescriptionClick(albumId)
            }

            else -> {}
        }
    }

    /**
     * 显示专辑更多操作菜单
     */
    private fun showAlbumMenu() {
        // The menu needs the loaded detail, so before it arrives the more button does nothing. The
        // callback gets the detail as it was when the menu opened.
        albumDetail?.let {
            val menuPopup = PopupBuilder.Builder(this)
                .setShadowBackground(false)
                .setOffsetY(DeviceUtils.dp2px(14))
                .setLightMode(!DeviceUtils.isDarkMode(this))
                .atView(findViewById<ImageView>(R.id.iv_more))
                .asCustom(
                    AlbumMenuPopup(
                        this,
                        true,
                        isSelf,
                        AlbumMenuCallback(
                            bean = it,
                            activity = this
                        )
                    )
                ) as AlbumMenuPopup
            menuPopup.show()
            AnalyticsManager.getInstance().trackAlbumMenuShow()
        }
    }

    /**
     * 删除当前专辑
     */
    private fun deleteAlbum() {
        // albumIds is sent as an array that holds only this album. On success an AlbumRefreshEvent
        // with this id is posted and the screen finishes. onError is not overridden, and no toast
        // is shown.
        val requestValues = HashMap<String, Any>()
        requestValues["albumIds"] = intArrayOf(albumId)
        HttpClient.post<ResponseData<Any>>(ApiUrls.DELETE_ALBUM)
            .upJson(JsonConverter().toJson(requestValues))
            .headers("requestid", RequestIdGenerator.generate())
            .execute(object : ApiCallback<ResponseData<Any>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<Any>>) {
                    if (response.isSuccessful()) {
                        if (!isDestroyed && !isFinishing) {
                            EventBus.getDefault().post(AlbumRefreshEvent(albumId))
                            finish()
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The intent cover was taken from BitmapUtil's store in readIntentExtras, so it is
        // recycled here. BitmapUtil.releaseBitmap is then called with null and true.
        albumBitmap?.recycle()
        BitmapUtil.releaseBitmap(null, true)
    }

    /**
     * 专辑 id 变化时更新分集列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(rb: AlbumRefreshEvent) {
        // Points this screen and the episode list at the event's album id. The header and the
        // comments are not reloaded.
        albumId = rb.albumId
        episodesFragment?.updateAlbumId(albumId)
    }

    /**
     * update comment count
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(rb: CommentCountEvent) {
        // ThreadMode.ASYNC runs this off the main thread. It only starts the request, and the
        // label is updated in the request callback.
        loadCommentCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePlayAllUI(playAllEvent: PlayAllEvent?) {
        // Sets only the icon to the playing image. The title and playingAll are left unchanged.
        setPlayAllIcon(R.drawable.ic_show_detail_episodes_play)
    }

    /**
     * 显示分享弹窗
     */
    private fun showShareDialog() {
        // Fast repeat taps are dropped. Without a loaded detail the dialog still opens with an
        // empty ShareDetailBean. resourceCount is the size of the resources list, or 0 when it is
        // null.
        if (ClickUtils.isFastClick()) {
            return
        }
        AnalyticsManager.getInstance().trackShareClick()
        val bean = ShareDetailBean()
        albumDetail?.let {
            bean.albumId = it.albumId
            bean.albumTitle = it.albumTitle
            bean.albumUrl = it.albumUrl
            bean.author = it.author
            bean.playCount = it.playCount
            bean.resourceCount = it.resources?.size ?: 0
        }
        val popup = PopupBuilder.Builder(this)
            .asCustom(ShareDialog(this, 0, bean, null)) as ShareDialog
        popup.show()
    }

    /**
     * pendingSubscribe is computed from subscribed at request time, after login when login is
     * needed. Login success, cancel and error each post a LoginResultEvent, and only success goes
     * on to subscribe.
     */
    private fun toggleSubscribe() {
        AnalyticsManager.getInstance().trackSubscribeClick(albumName, albumId)
        if (AccountManager.isLoggedIn()) {
            pendingSubscribe = !subscribed
            requestSubscribe()
        } else {
            AnalyticsManager.getInstance().trackLoginShow()
            AccountManager.login(this, object : AccountManager.LoginCallback {
                override fun onCancel() {
                    EventBus.getDefault().post(LoginResultEvent(false, null))
                }

                override fun onSuccess(fmUserInfo: FmUserInfo) {
                    LogUtils2.info(
                        TAG,
                        "authorize onSuccess fmUserInfo =$fmUserInfo"
                    )
                    EventBus.getDefault().post(LoginResultEvent(true, fmUserInfo))
                    pendingSubscribe = !subscribed
                    requestSubscribe()
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    EventBus.getDefault().post(LoginResultEvent(false, null))
                    ToastUtils.showText(getString(R.string.net_error))
                }
            })
        }
    }
    /**
     * Menu actions use the detail captured when the menu opened and reach the activity's private
     * members, which Kotlin allows from a nested class.
     */
    private class AlbumMenuCallback(
        private val bean: AlbumDetailBean?,
        private val activity: ShowDetailNewActivity
    ) : AlbumMenuPopup.AlbumMenuListener {
        /**
         * Opens the record list for the current albumId, with the title and cover URL taken from
         * the captured detail.
         */
        override fun onRecord() {
            @Suppress("KotlinConstantConditions")
            if (bean == null) {
                return
            }
            val intent = Intent(
                activity,
                RecordListActivity::class.java
            )
            intent.putExtra("albumId", activity.albumId)
            intent.putExtra(
                "albumTitle",
                bean.albumTitle
            )
            intent.putExtra(
                "albumUrl",
                bean.albumUrl
            )
            activity.startActivity(intent)
            AnalyticsManager.getInstance().trackRecordClick()
        }

        override fun onReport() {
            // The report screen gets only the album id, under album_id.
            val intent = Intent(activity, AlbumReportActivity::class.java)
            intent.putExtra("album_id", activity.albumId)
            activity.startActivity(intent)
        }

        /**
         * An album that still has episodes only gets an information dialog with one OK button.
         * Deletion is offered only when the episode list reports 0, and its positive button calls
         * deleteAlbum. No dialog is built while the activity is closing.
         */
        override fun onDelete() {
            @Suppress("KotlinConstantConditions")
            val builder = if (activity.episodesFragment!!.getEpisodeCount() > 0) {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    BaseDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.before_delete_title))
                        .setMessage(activity.getString(R.string.before_delete_message))
                        .setCancelable(false)
                        .setNegativeButton(R.string.ok) { firstDialog, _ -> firstDialog.dismiss() }
                        .show()
                        .apply {
                            getButton(DialogInterface.BUTTON_NEGATIVE)
                                .setTextColor(activity.mContext.getColor(R.color.c_FFFF8900))
                        }
                } else {
                    null
                }
            } else {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    BaseDialog.Builder(activity)
                        .setMessage(R.string.delete_this_podcast)
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton(R.string.button_delete) { _, _ -> activity.deleteAlbum() }
                        .show()
                        .apply {
                            getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(MainApp.getInstance().getColor(R.color.c_FF575C))
                        }
                } else {
                    null
                }
            }
            // The width is set after show, when the window exists. For example, if dp2px(16) gives
            // 48 on a 1080-wide screen, the dialog becomes 1032 wide.
            builder?.window?.let { window ->
                val params = window.attributes
                params.width = ScreenUtils.getScreenWidth(activity.mContext) - DeviceUtils.dp2px(16)
                window.attributes = params
            }
            AnalyticsManager.getInstance().trackDeleteClick()
        }

        /**
         * Builds a UserAlbumInfo from the captured detail and copies the first category only when
         * the list is not empty. The cover is then loaded from its URL before the editor opens.
         */
        override fun onEdit() {
            @Suppress("KotlinConstantConditions")
            if (bean == null) {
                return
            }
            val intent = Intent(
                activity,
                NewAlbumActivity::class.java
            )
            val albumInfo = UserAlbumInfo()
            albumInfo.albumId = bean.albumId
            albumInfo.title = bean.albumTitle
            albumInfo.description = bean.albumDescription
            albumInfo.albumUrl = bean.albumUrl
            bean.categoryList?.let {
                if (it.isNotEmpty()) {
                    albumInfo.categoryId = bean.categoryList[0].categoryId
                    albumInfo.categoryName = bean.categoryList[0].categoryName
                }
            }
            albumInfo.country = bean.country
            albumInfo.language = bean.language
            val url: String = bean.albumUrl
            // The editor opens from inside the load callback, so nothing opens if the activity is
            // closing by then.
            BitmapLoader.loadBitmap(activity, url) { bm, _ ->
                if (activity.isDestroyed || activity.isFinishing) return@loadBitmap
                // The bitmap key is attached only when a usable bitmap arrived. Otherwise the edit
                // screen still opens with the album info alone.
                intent.putExtra("userAlbumInfo", albumInfo)
                if (bm != null && !bm.isRecycled) {
                    intent.putExtra(
                        "albumImgBitmap",
                        BitmapUtil.putBitmap(bm)
                    )
                }
                activity.startActivity(intent)
            }
            AnalyticsManager.getInstance().trackEditClick()
        }
    }
    /**
     * Skipped after a failed load, so the hidden tabs are not restyled. Index 0 highlights
     * episodes with the underline under it, and any other index highlights comments.
     */
    private fun updateTabSelection(selectedIndex: Int) {
        if (loadFailed) return
        if (selectedIndex == 0) {
            findViewById<View>(R.id.line_episode).visibility = View.VISIBLE
            findViewById<View>(R.id.line_comment).visibility = View.GONE
            findViewById<TextView>(R.id.tv_episode).setTextColor(getColor(R.color.os_text_primary_color))
            findViewById<TextView>(R.id.tv_episode_count).setTextColor(getColor(R.color.os_text_secondary_color))
            findViewById<TextView>(R.id.tv_comment).setTextColor(getColor(R.color.os_text_tertiary_color))
            findViewById<TextView>(R.id.tv_comment_count).setTextColor(getColor(R.color.os_text_tertiary_color))
        } else {
            findViewById<View>(R.id.line_episode).visibility = View.GONE
            findViewById<View>(R.id.line_comment).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_episode).setTextColor(getColor(R.color.os_text_tertiary_color))
            findViewById<TextView>(R.id.tv_episode_count).setTextColor(getColor(R.color.os_text_tertiary_color))
            findViewById<TextView>(R.id.tv_comment).setTextColor(getColor(R.color.os_text_primary_color))
            findViewById<TextView>(R.id.tv_comment_count).setTextColor(getColor(R.color.os_text_secondary_color))
        }
    }

    /**
     * When only one activity is counted, the main screen starts in a new task that clears this
     * one; otherwise this screen simply finishes. Exceptions from these calls are printed and not
     * rethrown.
     */
    private fun exitToHome() {
        @Suppress("TooGenericExceptionCaught")
        try {
            if (AppLaunchState.getActivityCount() == 1) {
                val intent = Intent()
                intent.setClass(this, MainActivity::class.java)
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                startActivity(intent)
            } else {
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSelf(self: Boolean) {
        isSelf = self
    }

    /**
     * loadFailed is set first so the tab and scroll handlers stay quiet afterwards. With
     * networkError true the tabs, sort, download, share, more, tag and description are hidden.
     * Play-all and subscribe are hidden in every case.
     */
    fun showLoadError(networkError: Boolean) {
        loadFailed = true
        if (networkError) {
            findViewById<View>(R.id.iv_share).visibility = View.GONE
            findViewById<View>(R.id.iv_more).visibility = View.GONE
            findViewById<View>(R.id.iv_top_subscribe).visibility = View.GONE
            findViewById<TextView>(R.id.tv_album_tag).visibility = View.GONE
            findViewById<ExpandableTextView>(R.id.tv_des).visibility = View.GONE
            findViewById<View>(R.id.ll_episode).visibility = View.GONE
            findViewById<View>(R.id.line_episode).visibility = View.GONE
            findViewById<View>(R.id.ll_comment).visibility = View.GONE
            findViewById<View>(R.id.line_comment).visibility = View.GONE
            findViewById<View>(R.id.iv_sort).visibility = View.GONE
            findViewById<View>(R.id.iv_download_all).visibility = View.GONE
        }
        findViewById<View>(R.id.ll_play_all).visibility = View.GONE
        findViewById<View>(R.id.ll_subscribe).visibility = View.GONE

    }

    companion object {
        private const val TAG = "ShowDetailNewActivity"
    }
}
