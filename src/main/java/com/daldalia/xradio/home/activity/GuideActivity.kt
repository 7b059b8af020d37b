/*
 * Runs an onboarding screen: a five-page looping pager, a three-segment progress banner, a
 * description line and a start button. The pager holds three slides with a duplicate at each end.
 * currentPage, set when a page is selected, drives the description text. When a scroll settles,
 * edge pages jump to their duplicates and the banner highlight is rebuilt for the settled slide.
 * When a banner segment finishes, the banner moves the pager to the next slide, and touches pause
 * the banner timer. Pressing start records the stay time, clears the show-guide preference,
 * uploads device info, finishes and posts a finished event.
 */
package com.daldalia.xradio.home.activity

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.daldalia.xradio.R
import com.daldalia.xradio.activity.XRadioBaseActivity
import com.daldalia.xradio.adapter.ProgressBannerAdapter
import com.daldalia.xradio.api.ApiCallback
import com.daldalia.xradio.api.ResponseData
import com.transsion.push.utils.StatusBarUtils
import unnamed.ApiResponse
import unnamed.ApiUrls
import unnamed.AnalyticsManager
import unnamed.DeviceUtils
import unnamed.DisplayUtils
import unnamed.EventDispatcher
import unnamed.GuideFinishedEvent
import unnamed.GuideFragmentOne
import unnamed.GuideFragmentThree
import unnamed.GuideFragmentTwo
import unnamed.GuidePagerAdapter
import unnamed.HttpClient
import unnamed.JsonConverter
import unnamed.RequestIdGenerator
import unnamed.SpUtil
import unnamed.UserLoginEvent
import com.daldalia.xradio.R.id as ViewIds

class GuideActivity : XRadioBaseActivity() {

    /**
     * Read from preferences in initView, defaulting to true. It decides whether back press sets
     * result code 1.
     */
    private var isGuideShown = false
    /**
     * One entry per banner segment: 2 marks the active segment, 0 the others. Both the page
     * callback and the banner listener rewrite it before passing it to the adapter.
     */
    private var bannerStates: MutableList<Int>? = null
    private var bannerAdapter: ProgressBannerAdapter? = null
    private var resumeTime: Long = 0

    /**
     * Sees every touch before child views do. A press cancels the banner timer and a release
     * restarts it, so auto-advance does not fight a manual swipe. The event is always passed on to
     * super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                bannerAdapter?.cancel()
            }

            MotionEvent.ACTION_UP -> {
                bannerAdapter?.startTimer()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Holds views by id. The first findViewById result is kept, and later lookups return it.
     * Values are stored as View, so callers cast them.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_layout
    }

    /**
     * initBanner runs before the pager is set up, so bannerAdapter and bannerStates exist by the
     * time any page callback fires.
     */
    override fun initData() {
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(GuideFragmentOne())
        fragments.add(GuideFragmentTwo())
        fragments.add(GuideFragmentThree())
        fragments.add(GuideFragmentOne())
        fragments.add(GuideFragmentTwo())
        initBanner()
        val adapter = GuidePagerAdapter(this, fragments)
        val viewPager = viewCache.getOrPut(ViewIds.view_pager) {
            findViewById<ViewPager2>(
                ViewIds.view_pager
            )
        } as ViewPager2
        viewPager.adapter = adapter
        // Starts on page 2 without animation. Page 2 maps to banner index 0, which initBanner
        // marks active.
        viewPager.setCurrentItem(currentPage, false)
        viewPager.offscreenPageLimit = 3
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // When scrolling settles on an edge page (0 or 4), it jumps without animation
                // to the matching duplicate (3 or 1), so swiping can go on in either direction.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Pages 0 and 3 hold the same slide, as do pages 4 and 1.
                    when (currentPage) {
                        0 -> {
                            (viewCache.getOrPut(ViewIds.view_pager) {
                                findViewById<ViewPager2>(
                                    ViewIds.view_pager
                                )
                            } as ViewPager2).setCurrentItem(3, false)
                        }

                        4 -> {
                            (viewCache.getOrPut(ViewIds.view_pager) {
                                findViewById<ViewPager2>(
                                    ViewIds.view_pager
                                )
                            } as ViewPager2).setCurrentItem(1, false)
                        }
                    }
                    // Maps a page to its banner segment. Duplicate pages share an index (0 and 3
                    // give 1, 1 and 4 give 2), so the result is the same whether or not the jump
                    // above has already updated currentPage.
                    val index = when(currentPage) {
                        0 -> 1
                        1 -> 2
                        2 -> 0
                        3 -> 1
                        4 -> 2
                        else -> 0
                    }
                    // The running segment is stopped before the states are rewritten. For example,
                    // index 2 gives [0, 0, 2].
                    bannerAdapter?.stop()
                    bannerStates?.let { list ->
                        for (i in list.indices) {
                            list[i] = if (i == index) 2 else 0
                        }
                        bannerAdapter?.setList(list)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                updateDescription()
            }
        })
    }

    /**
     * Starts at 2 to match the first item shown. It is updated only by onPageSelected.
     */
    private var currentPage = 2

    override fun initView() {
        DisplayUtils.initSystemBars(this)
        StatusBarUtils.setStatusBarLightMode(window, false)
        DisplayUtils.setNavigationBarColor(this, getColor(R.color.navigation_dark))
        isGuideShown =
            SpUtil.getBoolean(this, "show_guide_activity", "show_guide_activity_key", true)
        val btnStart = viewCache.getOrPut(ViewIds.btn_start) { findViewById<Button>(ViewIds.btn_start) }
        btnStart.setOnClickListener { onStartClick(it) }
    }

    /**
     * Result code 1 is set only if the stored flag was true when the screen opened.
     */
    override fun onBackPressed() {
        if (isGuideShown) {
            setResult(1)
        }
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so the stay time reported by onStartClick counts from the last
        // resume.
        resumeTime = System.currentTimeMillis()
    }

    /**
     * Duplicate pages show the same text: pages 0 and 3, and pages 1 and 4.
     */
    private fun updateDescription() {
        val tvDes = viewCache.getOrPut(ViewIds.tv_des) { findViewById<TextView>(ViewIds.tv_des) } as TextView
        when (currentPage) {
            0 -> {
                tvDes.text = getString(R.string.guide_two)
            }

            1 -> {
                tvDes.text = getString(R.string.guide_three_1)
            }

            2 -> {
                tvDes.text = getString(R.string.guide_one_1)
            }

            3 -> {
                tvDes.text = getString(R.string.guide_two)
            }

            4 -> {
                tvDes.text = getString(R.string.guide_three_1)
            }
        }
    }

    /**
     * Uses a one-row grid laid out horizontally. The listener receives the position of the segment
     * that finished, marks the next one active and wraps from the last to the first. For example,
     * position 2 of 3 gives 0. It then scrolls the pager, animated, to the page for that index: 0
     * to page 2, 1 to page 3, 2 to page 4. Page 4 later jumps to page 1 when the scroll settles.
     */
    private fun initBanner() {
        val layoutManager = GridLayoutManager(this, 1)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        (viewCache.getOrPut(ViewIds.rv_progressbanner) { findViewById<RecyclerView>(ViewIds.rv_progressbanner) } as RecyclerView).layoutManager = layoutManager
        bannerStates = ArrayList()
        bannerAdapter = ProgressBannerAdapter()
        bannerAdapter?.setListener { position ->
            bannerStates?.let { list ->
                val currentIndex = position
                val index = if (currentIndex == list.size - 1) {
                    0
                } else {
                    currentIndex + 1
                }
                list[currentIndex] = 0
                list[index] = 2
                bannerAdapter?.setList(list)
                when (index) {
                    0 -> {
                        (viewCache.getOrPut(ViewIds.view_pager) { findViewById<ViewPager2>(ViewIds.view_pager) } as ViewPager2).setCurrentItem(2)
                    }

                    1 -> {
                        (viewCache.getOrPut(ViewIds.view_pager) { findViewById<ViewPager2>(ViewIds.view_pager) } as ViewPager2).setCurrentItem(3)
                    }

                    2 -> {
                        (viewCache.getOrPut(ViewIds.view_pager) { findViewById<ViewPager2>(ViewIds.view_pager) } as ViewPager2).setCurrentItem(4)
                    }
                }
            }
        }
        (viewCache.getOrPut(ViewIds.rv_progressbanner) { findViewById<RecyclerView>(ViewIds.rv_progressbanner) } as RecyclerView).adapter = bannerAdapter
        // Three segments, with the first active: [2, 0, 0].
        for (i in 0 until 3) {
            bannerStates?.add(if (i == 0) 2 else 0)
        }
        bannerAdapter?.setList(bannerStates)
    }

    /**
     * Stay time is whole seconds, truncated. For example, 12,500 ms gives 12. The preference is
     * cleared before finish, so later launches read false.
     */
    private fun onStartClick(view: View) {
        AnalyticsManager.getInstance()
            .trackGuideStay((System.currentTimeMillis() - resumeTime) / 1000)
        SpUtil.putBoolean(
            this,
            "show_guide_activity",
            "show_guide_activity_key",
            false
        )
        uploadDeviceInfo()
        finish()
        // The event is posted after finish has been called on this activity.
        EventDispatcher.getInstance().post(GuideFinishedEvent())
    }

    /**
     * Sends the device number and, when the stored user id is not -1, the user id, as JSON. Each
     * request gets a fresh request id header and is tagged with this activity.
     */
    private fun uploadDeviceInfo() {
        val params = HashMap<String, Any>()
        val deviceNo = DeviceUtils.getAndroidId(this)
        params["deviceNo"] = deviceNo
        val userId = DeviceUtils.getUserId(this)
        if (userId != -1) {
            params["userId"] = userId
        }
        val requestId = RequestIdGenerator.generate()
        HttpClient.post<ResponseData<Int>>(ApiUrls.UPLOAD_DEVICE_INFO)
            .tag(this)
            .upJson(JsonConverter().toJson(params))
            .headers("requestid", requestId)
            .execute(object : ApiCallback<ResponseData<Int>>() {
                override fun onSuccess(response: ApiResponse<ResponseData<Int>>?) {
                    response?.body()?.let {
                        // A missing result ends the handler without posting the login event.
                        val result = it.result ?: return
                        // The returned id is stored only when it differs from the current one. The
                        // login event is posted for any non-null result.
                        if (result != DeviceUtils.getUserId(mContext)) {
                            SpUtil.putInt(
                                applicationContext,
                                "user_id",
                                "user_id_tag",
                                result
                            )
                        }
                        EventDispatcher.getInstance().post(UserLoginEvent())
                    }
                }
            })
    }
}
