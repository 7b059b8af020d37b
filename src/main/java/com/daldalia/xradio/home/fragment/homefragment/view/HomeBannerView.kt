/*
 * Shows the home-screen banner carousel and routes banner taps. setBannerData turns the ad configs
 * into the shared bannerChildBeans list, sizes the banner and calls setupBanner, which binds a
 * fresh adapter and indicator list to that list. A tap goes from the adapter listener to
 * onBannerClick, then to navigate. navigate either starts an in-app screen chosen by pageNum or
 * opens a URL; for pageNum 14 it first fetches the URL through JumpUrlCallback. Attaching and
 * resuming call the inherited refreshList, while detaching and pausing call the inherited
 * clearAdapter.
 */
package com.daldalia.xradio.home.fragment.homefragment.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.daldalia.xradio.R
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.daldalia.xradio.audiobooks.BannerChildBean
import com.daldalia.xradio.home.activity.CategorySingleActivity
import com.daldalia.xradio.home.activity.FeedbackActivity
import com.daldalia.xradio.home.activity.MainActivity
import com.daldalia.xradio.home.bean.BannerAdBean
import com.daldalia.xradio.home.bean.BannerAdListBean
import com.daldalia.xradio.play.PlayInfoActivity
import com.daldalia.xradio.radio.AudioBookActivity
import com.daldalia.xradio.shows.activity.ShowDetailNewActivity
import com.daldalia.xradio.views.ProgressBanner
import com.youth.banner.Banner
import unnamed.AccountManager
import unnamed.ApiResponse
import unnamed.AnalyticsManager
import unnamed.ClickUtils
import unnamed.DateFormatter
import unnamed.DeviceUtils
import unnamed.HomeBannerMultipleAdapter
import unnamed.HttpClient
import unnamed.RequestIdGenerator
import unnamed.ScreenUtils
import unnamed.ToastUtils
import unnamed.ViewLifecycleUtils

class HomeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBanner(context, attrs) {

    companion object

    /**
     * Replaced on every setupBanner call; it holds the same bannerChildBeans instance, so later
     * edits to that list are seen by the adapter.
     */
    private var adapter2: HomeBannerMultipleAdapter? = null
    /**
     * Cleared and refilled by setBannerData, indexed by onBannerClick and handed to the adapter,
     * so all three work on one list.
     */
    private val bannerChildBeans = mutableListOf<BannerChildBean>()


    /**
     * jumpType 2 builds an explicit intent from pageNum, jumpType 1 opens a URL, and any other
     * jumpType does nothing. Any exception thrown inside, including one from startActivity,
     * becomes an error toast.
     */
    private fun navigate(currentBannerData: BannerChildBean) {
        try {
            if (currentBannerData.jumpType == 2) {
                val intent = Intent()
                // PAGE_TYPE is first set to pageNum; cases 1, 2, 3 and 13 put the same value
                // again, so it does not change.
                intent.putExtra("PAGE_TYPE", currentBannerData.pageNum)
                when (currentBannerData.pageNum) {
                    0 -> {
                        // PAGE_MAIN_POS is 0 for pageNum 0, 1, 2 and 13, 2 for pageNum 3 and 3 for
                        // pageNum 4.
                        intent.putExtra("PAGE_MAIN_POS", 0)
                        intent.setClass(context, MainActivity::class.java)
                        AnalyticsManager.getInstance().trackPageOpen(currentBannerData.title, "fm_main_home")
                    }

                    1 -> {
                        intent.putExtra("PAGE_MAIN_POS", 0)
                        intent.setClass(context, MainActivity::class.java)
                        intent.putExtra("PAGE_TYPE", 1)
                        AnalyticsManager.getInstance().trackPageOpen(currentBannerData.title, "fm_main_radio")
                    }

                    2 -> {
                        intent.putExtra("PAGE_MAIN_POS", 0)
                        intent.setClass(context, MainActivity::class.java)
                        intent.putExtra("PAGE_TYPE", 2)
                        AnalyticsManager.getInstance().trackPageOpen(currentBannerData.title, "fm_main_online")
                    }

                    3 -> {
                        intent.putExtra("PAGE_MAIN_POS", 2)
                        intent.setClass(context, MainActivity::class.java)
                        intent.putExtra("PAGE_TYPE", 3)
                        AnalyticsManager.getInstance().trackPageOpen(currentBannerData.title, "fm_main_show")
                    }

                    4 -> {
                        intent.putExtra("PAGE_MAIN_POS", 3)
                        intent.setClass(context, MainActivity::class.java)
                        AnalyticsManager.getInstance().trackPageOpen(currentBannerData.title, "fm_main_lib")
                    }

                    5 -> {
                        intent.putExtra("CATEGORY_TITLE", currentBannerData.title)
                        intent.putExtra("categoryId", currentBannerData.id)
                        // The root-from tag is "011/" plus the title. After setBannerData this is
                        // categoryTitle, because openType 5 replaces the title with it.
                        intent.putExtra("intent_key_root_from", "011/" + currentBannerData.title)
                        intent.setClass(context, CategorySingleActivity::class.java)
                    }

                    6 -> {
                        intent.putExtra("albumId", currentBannerData.id)
                        intent.putExtra("albumName", currentBannerData.title)
                        intent.putExtra("intent_key_root_from", "home_banner_show_pl")
                        intent.setClass(context, ShowDetailNewActivity::class.java)

                    }

                    // Both 7 and 12 open PlayInfoActivity in shows mode; setBannerData fills id
                    // from albumItemId for both.
                    7, 12 -> {
                        intent.putExtra("is_shows", true)
                        intent.putExtra("play_id", currentBannerData.id)
                        intent.putExtra("intent_key_root_from", "011/" + currentBannerData.title)
                        intent.setClass(context, PlayInfoActivity::class.java)
                    }

                    8 -> {
                        intent.setClass(context, AudioBookActivity::class.java)
                        AnalyticsManager.getInstance().trackPageOpen(currentBannerData.title, "fm_main_books")
                    }

                    13 -> {
                        intent.putExtra("PAGE_MAIN_POS", 0)
                        intent.setClass(context, MainActivity::class.java)
                        intent.putExtra("PAGE_TYPE", 13)
                        AnalyticsManager.getInstance().trackPageOpen(currentBannerData.title, "fm_main_home_tab")
                    }
                }
                context.startActivity(intent)
            } else if (currentBannerData.jumpType == 1) {
                // pageNum 14 comes from openType 14, whose url field is an endpoint rather than
                // the page; the response supplies the real jumpUrl. Every other jumpType 1 entry
                // already holds a jumpUrl (hfiveUrl from openType 9).
                if (currentBannerData.pageNum == 14) {
                    val requestId = RequestIdGenerator.generate()
                    val getUrl = HttpClient.get<ResponseData<String>>(currentBannerData.url).headers(
                        "Request-Id",
                        requestId
                    )
                    // The callback keeps a reference to this view so it can call openJumpUrl when
                    // the response arrives.
                    getUrl.execute(JumpUrlCallback(currentBannerData, this))
                } else {
                    openJumpUrl(currentBannerData)
                }
            }
        } catch (e: Exception) {
            ToastUtils.showShort(R.string.error)
        }
    }

    /**
     * A URL starting with "http" opens in FeedbackActivity with extra query parameters. Any other
     * scheme is handed to the system through ACTION_VIEW.
     */
    private fun openJumpUrl(currentBannerData: BannerChildBean) {
        val jumpUrl = currentBannerData.jumpUrl
        try {
            // The "http" prefix check already matches every "https" URL, so the second test never
            // changes the result.
            if (jumpUrl.startsWith("http") || jumpUrl.startsWith("https")) {
                val intent = Intent(context, FeedbackActivity::class.java)
                // The separator depends on an existing query: a URL with no '?' gets
                // "?time=…&activityId=…&versionCode=…", and one with '?' gets "&time=…".
                // activityId is pageNum, so it is 9 or 14 here.
                var newUrl = if (jumpUrl.contains("?")) {
                    "$jumpUrl&time=${DateFormatter.format(System.currentTimeMillis())}&activityId=${currentBannerData.pageNum}&versionCode=${DeviceUtils.getVersionCode(context)}"
                } else {
                    "$jumpUrl?time=${DateFormatter.format(System.currentTimeMillis())}&activityId=${currentBannerData.pageNum}&versionCode=${DeviceUtils.getVersionCode(context)}"
                }
                // The user's token goes only to an https page, never over cleartext.
                AccountManager.getUserInfo()?.takeIf { jumpUrl.startsWith("https:") }?.let {
                    // The token is appended after the time parameter, so the separator is always
                    // '&'.
                    newUrl += "&token=${it.access_token}"
                }
                // The final URL and title reach FeedbackActivity only through these two extras.
                intent.putExtra("home_feedback_url", newUrl)
                intent.putExtra("home_feedback_title", currentBannerData.title)
                AnalyticsManager.getInstance().trackPageOpen(currentBannerData.title, "fm_web/" + currentBannerData.title)
                context.startActivity(intent)
            } else {
                val uri = Uri.parse(jumpUrl)

                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            ToastUtils.showShort(R.string.error)
        }
    }

    /**
     * True once setBannerData has built at least one entry. It stays false when adConfigs is null
     * or the ad list is empty.
     */
    fun hasBanners(): Boolean {
        return bannerChildBeans.size > 0
    }

    /**
     * bannerSize is the sizeStatus from setBannerData, passed to the adapter. The indicator list
     * has one value per banner, with 2 for the first and 0 for the rest; for example, 3 banners
     * give [2, 0, 0].
     */
    private fun setupBanner(bannerSize: Int) {
        @Suppress("UNCHECKED_CAST")
        (banner as Banner<BannerChildBean, HomeBannerMultipleAdapter>).apply {
            stop()
            // Clearing the data before swapping adapters keeps the old data from staying bound to
            // the new adapter.
            setDatas( null)
            adapter2 = HomeBannerMultipleAdapter(bannerChildBeans, this@HomeBannerView.context, bannerSize)
            addBannerLifecycleObserver(ViewLifecycleUtils.getLifecycleOwner(this@HomeBannerView))
            setStartPosition(0)
            setAdapter(adapter2)
            setDatas(bannerChildBeans)
            // The listener goes on the new adapter, and the position it reports is an index into
            // bannerChildBeans.
            adapter2?.setOnBannerListener { _, position ->
                onBannerClick(position)
            }
        }
        val count = bannerChildBeans.size
        if (count > 1) {
            rv.visibility = View.VISIBLE
            setDataList(mutableListOf<Int>().also {
                for (i in 0 until count) {
                    if (i == 0) {
                        it.add(2)
                    } else {
                        it.add(0)
                    }
                }
            })
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space when there are zero or one
            // banners.
            rv.visibility = View.INVISIBLE
        }
    }

    /**
     * Attaching rebuilds through refreshList, so a re-attached view shows the current data again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshList()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearAdapter()
    }

    /**
     * Pausing does the same as detaching, and resumeBanner mirrors onAttachedToWindow.
     */
    fun pauseBanner() {
        clearAdapter()
    }

    fun resumeBanner() {
        refreshList()
    }

    private fun onBannerClick(position: Int) {
        // Returns early, without navigating or tracking, whenever isFastClick(2000L) reports true.
        if (ClickUtils.isFastClick(2000L)) return
        // The bounds check ignores a position that falls outside the list, such as one left after
        // setBannerData has shrunk it.
        if (position >= 0 && position < bannerChildBeans.size) {
            val currentData = bannerChildBeans[position]
            navigate(currentData)
            // navigate catches its own exceptions, so these events are recorded even when opening
            // the target fails.
            AnalyticsManager.getInstance().trackBannerClick(currentData.bannerId, currentData.title)
            AnalyticsManager.getInstance().trackEntrance("banner")
        }
    }

    /**
     * Only success is handled here. Status 0 opens the returned URL, status 401 shows the server
     * message, and any other status or a null body does nothing.
     */
    class JumpUrlCallback(private val bean: BannerChildBean, private val view: HomeBannerView) :
        ApiCallback<ResponseData<String>>() {

        override fun onSuccess(response: ApiResponse<ResponseData<String>>) {
            val responseBody = response.body()
            responseBody?.apply {
                when (status) {
                    0 -> {
                        // This writes onto the same bean object held in bannerChildBeans, and
                        // openJumpUrl then reads it.
                        bean.jumpUrl = result
                        view.openJumpUrl(bean)
                    }
                    401 -> {
                        ToastUtils.showMessage(message)
                    }
                }
            }
        }
    }

    /**
     * When adConfigs is null, the list is cleared but the visibility and banner setup are left
     * unchanged.
     */
    fun setBannerData(bannerAdListBean: BannerAdListBean) {
        bannerChildBeans.clear()
        val adConfigs = bannerAdListBean.adConfigs
        if (adConfigs != null) {

            // 查找2的广告
            @Suppress("UNCHECKED_CAST")
            val ads = adConfigs["2"] as MutableList<BannerAdBean>? ?: mutableListOf()

            var sizeStatus = 1

            // The first ad gives sizeStatus and is moved to the end; for example, [A, B, C]
            // becomes [B, C, A] with A's sizeStatus. The cast does not copy, so the list inside
            // adConfigs is reordered too.
            if (ads.size >= 1) {
                kotlin.run {
                    val adBean = ads[0]
                    sizeStatus = adBean.sizeStatus
                    ads.removeAt(0)
                    ads.add(adBean)
                }
            }
            ads.forEach { adBean ->
                val bannerChildBean = BannerChildBean()

                bannerChildBean.bannerId = adBean.id
                bannerChildBean.imgUrl = adBean.imgUrl
                // openType 9 with an empty hfiveUrl falls through to jumpType 2 with pageNum 9.
                if (!TextUtils.isEmpty(adBean.hfiveUrl) && adBean.openType == 9) {
                    bannerChildBean.jumpType = 1
                    bannerChildBean.jumpUrl = adBean.hfiveUrl
                } else if (adBean.openType == 14) {
                    bannerChildBean.jumpType = 1
                    bannerChildBean.url = adBean.url
                } else {
                    bannerChildBean.jumpType = 2
                }

                    bannerChildBean.title = adBean.adTitle
                    // pageNum is the raw openType, so the cases in navigate are openType values.
                    bannerChildBean.pageNum = adBean.openType
                // id comes from albumId, albumItemId or categoryId depending on openType; any
                // other openType leaves id unset.
                when (adBean.openType       ) {
                    6 -> {
                        bannerChildBean.id = adBean.albumId
                    }

                    7, 12 -> {
                        bannerChildBean.id = adBean.albumItemId
                    }

                    5 -> {
                        bannerChildBean.id = adBean.categoryId
                        bannerChildBean.title = adBean.categoryTitle
                    }
                }

                bannerChildBeans.add(bannerChildBean)
            }
            if (bannerChildBeans.size == 0) {
                this@HomeBannerView.visibility = View.GONE
            } else {
                this@HomeBannerView.visibility = View.VISIBLE

                // The width is the screen width minus dp2px(32); the height is that width times a
                // ratio chosen by sizeStatus. For example, 1080 px minus 96 px gives 984, and 984
                // × 0.488 = 480.19, truncated to 480.
                val width = (ScreenUtils.getScreenWidth(context) - DeviceUtils.dp2px(2 * (8 + 8)))
                val height = when (sizeStatus) {
                    1 -> 0.488
                    2 -> 0.335
                    else -> 0.244
                }
                this@HomeBannerView.banner.layoutParams =
                    ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (width * height).toInt())
                this@HomeBannerView.banner.invalidate()
                // setupBanner runs after the list is filled and the size is set, because the
                // adapter and indicator are built from the current list.
                setupBanner(sizeStatus)
            }
        }
    }


}
