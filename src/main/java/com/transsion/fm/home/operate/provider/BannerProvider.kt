/*
 * Binds the horizontal banner row of the operate tab. convert looks up the row's views, swaps the
 * pager's layout manager for a BannerLayoutManager and points ViewPager2's internal helpers at it.
 * It then installs the adapter, page callback and indicator, and parks the pager deep in its page
 * range. Auto-scroll is a Runnable that reposts itself on a main-thread Handler: it starts when
 * the row attaches or resumes, stops on detach, pause or destroy, and is gated by isAttached. The
 * bound views sit in fields shared by every row this provider binds, and the page callback reads
 * them through the public getters.
 */
package com.transsion.fm.home.operate.provider

import app.analytics4.AnalyticsReporter as AnalyticsHelper
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.CommonUtils
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.tornetra.sdk.SdkHelpers
import com.transsion.base.deps.utils.PlayNavigator
import com.transsion.base.deps.utils.openLink
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.OperateTabFragment
import com.transsion.fm.home.operate.adapter.HorizontalBannerAdapter
import com.transsion.fm.home.operate.data.BannerData
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import com.transsion.fm.home.operate.view.indicator.CircleIndicator
import com.transsion.fm.home.widget.ExtendedTouchLayout
import com.transsion.fm.player.api.SceneParams
import app.home.tab.ScalePageTransformer
import app.utils.AppUtils2.appendReportParams
import apputils.AppUtils
import java.util.WeakHashMap

class BannerProvider(
    val tabId: Int,
    val fragment: OperateTabFragment,
) : BaseItemProvider<OperateItem>(), DefaultLifecycleObserver {
    /**
     * Each convert call rebinds these fields, so they point at the views of the row bound last;
     * reading one before the first convert throws.
     */
    private lateinit var viewPager: ViewPager2
    private lateinit var indicator: CircleIndicator
    private lateinit var bannerBg: View
    private lateinit var titleView: AppCompatTextView
    private lateinit var descView: AppCompatTextView
    private lateinit var buttonView: AppCompatTextView
    private lateinit var albumView: AppCompatTextView
    private lateinit var infoLayout: ConstraintLayout

    // The bound views under the names the page-change listener reads them by.
    val viewPager2: ViewPager2 get() = viewPager
    val circleIndicator: CircleIndicator get() = indicator
    val tvBannerTitle: AppCompatTextView get() = titleView
    val tvBannerDesc: AppCompatTextView get() = descView
    val tvBannerButton: AppCompatTextView get() = buttonView
    val tvBelongToAlbum: AppCompatTextView get() = albumView
    val clBannerInfo: ConstraintLayout get() = infoLayout
    val pendingSet = linkedSetOf<Any>()
    /**
     * Each convert with a non-empty banner creates a fresh handler, and onDestroy clears it. Every
     * post and removal goes through ?., so these calls do nothing while it is null.
     */
    var handler: Handler? = null
    /**
     * -1 means no page has been recorded, which makes convert pick the middle start page; any
     * value of 0 or more is restored as it is.
     */
    var currentPosition: Int = -1
    /**
     * Auto-scroll period. convert overrides it only with a positive banner interval; otherwise the
     * previous value stays, starting at 5000.
     */
    var intervalMillis: Long = 5_000L
    private var isAttached = false
    // The page callback currently registered on each bound pager
    private val pageCallbacks = WeakHashMap<ViewPager2, ViewPager2.OnPageChangeCallback>()

    // Advances the banner by one page and schedules the next step while attached
    val autoScrollTask: Runnable = Runnable {
        if (isAttached) {
            // Each step asks for the next page index with a smooth scroll; because the pager
            // starts near Int.MAX_VALUE / 2, the index has room to keep growing.
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            // Inside the lambda, this is the provider, not the Runnable, so the task reposts
            // itself through the property. The isAttached check ends the chain after detach even
            // if a post is still pending.
            handler?.postDelayed(this@BannerProvider.autoScrollTask, intervalMillis)
        }
    }

    override val itemViewType: Int
        get() = OperateItemType.BANNER.ordinal
    override val layoutId: Int
        get() = R.layout.operate_horizontal_banner

    override fun convert(holder: BaseViewHolder, data: OperateItem) {
        viewPager = holder.getView(R.id.sub_operation_horizontal_view_pager)
        indicator = holder.getView(R.id.sub_operation_view_pager_indicator)
        bannerBg = holder.getView(R.id.sub_operation_banner_bg)
        titleView = holder.getView(R.id.tv_banner_title)
        descView = holder.getView(R.id.tv_banner_desc)
        buttonView = holder.getView(R.id.tv_banner_button)
        albumView = holder.getView(R.id.tv_belong_to_album)
        infoLayout = holder.getView(R.id.cl_banner_info)

        val scrollView = holder.getView<ExtendedTouchLayout>(R.id.sub_operation_view_scroll_helper)

        // Replace the pager's layout manager and point ViewPager2's internal helpers at the new one
        try {
            // The pager's first child is its internal RecyclerView; overscroll glow is turned off
            // on it.
            val recyclerView = this.viewPager.getChildAt(0) as RecyclerView
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val bannerLayoutManager = BannerLayoutManager(layoutManager)

            recyclerView.layoutManager = bannerLayoutManager

            // Assigning a new layout manager detaches the old one and clears its RecyclerView
            // reference. The old manager is handed to BannerLayoutManager, so that reference is
            // restored here.
            val mRecyclerView = RecyclerView.LayoutManager::class.java.getDeclaredField("mRecyclerView")
            mRecyclerView.setAccessible(true)
            mRecyclerView.set(layoutManager, recyclerView)

            // ViewPager2, its page-transformer adapter and its scroll-event adapter each hold
            // their own layout manager reference. Each is pointed at the new manager so page
            // positions and transforms are read from the one that now lays out pages.
            val mLayoutManager = ViewPager2::class.java!!.getDeclaredField("mLayoutManager")
            mLayoutManager.setAccessible(true)
            mLayoutManager.set(viewPager, bannerLayoutManager)
            val mPageTransformerAdapter = ViewPager2::class.java!!.getDeclaredField("mPageTransformerAdapter")
            mPageTransformerAdapter.setAccessible(true)
            val mPageTransformerAdapterObj = mPageTransformerAdapter.get(viewPager)
            if (mPageTransformerAdapterObj != null) {
                val mLayoutManager = mPageTransformerAdapterObj.javaClass.getDeclaredField("mLayoutManager")
                mLayoutManager.setAccessible(true)
                mLayoutManager.set(mPageTransformerAdapterObj, bannerLayoutManager)
            }
            val mScrollEventAdapter = ViewPager2::class.java!!.getDeclaredField("mScrollEventAdapter")
            mScrollEventAdapter.setAccessible(true)
            val mScrollEventAdapterObj = mScrollEventAdapter.get(viewPager)
            if (mScrollEventAdapterObj != null) {
                val mLayoutManager = mScrollEventAdapterObj.javaClass.getDeclaredField("mLayoutManager")
                mLayoutManager.setAccessible(true)
                mLayoutManager.set(mScrollEventAdapterObj, bannerLayoutManager)
            }

        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        // If n() returns 1080 and c(16f) returns 48, then itemWidth = (1080 - 48) / 2 - 48 = 468
        // and the pager height becomes 420.
        val itemWidth = (CommonUtils.n() - CommonUtils.c(16f)) / 2 - CommonUtils.c(16f)
        this.viewPager.layoutParams.height = itemWidth - CommonUtils.c(16f)
        scrollView.setPageMargin(CommonUtils.c(0f), CommonUtils.n() - itemWidth, CommonUtils.c(16f))

        // A missing banner becomes an empty list, and the rest of the bind is skipped. The
        // adapter, handler and page callback from any earlier bind stay in place.
        val bannerItems = (data.banner?.items ?: arrayListOf<BannerData>())
        if (bannerItems.isEmpty()) return

        val transformer = CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(0))
            addTransformer(ScalePageTransformer())
        }
        viewPager.setPageTransformer(transformer)
        // Three pages on each side stay laid out, so neighbouring pages exist for the scale
        // transformer while they are visible.
        viewPager.offscreenPageLimit = 3

        val bannerAdapter = HorizontalBannerAdapter(bannerItems, tabId, data, itemWidth, itemWidth, fragment)
        viewPager.adapter = bannerAdapter
        if (bannerItems.isEmpty()) return
        // The old handler's pending step is removed before it is replaced, so no earlier chain
        // keeps scrolling.
        handler?.removeCallbacks(autoScrollTask)
        handler = Handler(Looper.getMainLooper())
        // The callback from the previous bind of this pager is unregistered first, so rebinding
        // never stacks listeners.
        pageCallbacks[viewPager]?.let { viewPager.unregisterOnPageChangeCallback(it) }
        val pageCallback = BannerPageChangeListener(this, bannerItems, data)
        viewPager.registerOnPageChangeCallback(pageCallback)
        pageCallbacks[viewPager] = pageCallback

        indicator.apply {
            indicatorConfig.apply {
                selectedColor = Color.WHITE
                normalColor = Color.parseColor("#747474")
                normalRadius = CommonUtils.c(4f)
                selectedRadius = CommonUtils.c(4f)
                indicatorSize = bannerItems.size
            }
            // The layout request is posted so the indicator is measured again with the new
            // indicatorSize after the current pass.
            post { indicator.requestLayout() }
        }

        // The interval is read as whole seconds: "3" gives 3000 ms, while null, non-numeric, zero
        // or negative values keep intervalMillis.
        val intervalSeconds = data.banner?.interval?.toIntOrNull() ?: 0
        intervalMillis = if (intervalSeconds > 0) intervalSeconds * 1000L else intervalMillis

        // Start near the middle of the virtual page range, aligned to the first item
        val actualPosition = if (currentPosition >= 0) {
            currentPosition
        } else {
            // 1073741823 % 5 = 3, so five items start at page 1073741820.
            val offset = Int.MAX_VALUE / 2
            offset - (offset % bannerItems.size)
        }

        viewPager.setCurrentItem(actualPosition, false)
        val currentAdapter = viewPager.adapter as HorizontalBannerAdapter
    }

    /**
     * The map from SdkHelpers.l receives the click fields; a null deep link, content or opId
     * becomes an empty string. Extra params are appended only for a non-null item, and the click
     * is reported under the home path for tabId.
     */
    fun reportBannerClick(item: BannerData?, position: Int, moduleName: String?, parent: OperateItem) {
        val map = SdkHelpers.l("module_name", moduleName)
        map["position"] = position.toString()
        map["deepLink"] = item?.deepLink ?: ""
        map["title"] = item?.content ?: ""
        map["tabId"] = tabId.toString()
        map["opt_type"] = OperateItemType.BANNER.value
        map["opt_id"] = parent.opId ?: ""
        if (item != null) {
            appendReportParams(item, map)
        }
        AnalyticsHelper.reportClick(
            AppUtils.buildHomePath(tabId),
            map
        )
    }

    /**
     * Scrolling starts one interval after attach, not at once.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        isAttached = true
        handler?.postDelayed(autoScrollTask, intervalMillis)
        val target = holder.itemView.viewTreeObserver
        target.addOnPreDrawListener(TrendingEndDrawListener(holder))
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        isAttached = false
        handler?.removeCallbacks(autoScrollTask)
    }

    /**
     * With the handler nulled, later posts do nothing until a convert creates a new one.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        handler?.removeCallbacks(autoScrollTask)
        handler = null
    }

    /**
     * Pause and resume act only while attached, so a resume cannot restart a detached row.
     */
    override fun onPause(owner: LifecycleOwner) {
        if (isAttached) handler?.removeCallbacks(autoScrollTask)
    }

    override fun onResume(owner: LifecycleOwner) {
        if (isAttached) handler?.postDelayed(autoScrollTask, intervalMillis)
    }

    companion object {
        /**
         * A null or empty deep link plays contentInfo in the operate banner scene; a null item
         * takes this branch with null content. Otherwise the link opens with the item's ops as a
         * query.
         */
        fun openBannerLink(item: BannerData?, from: String) {
            if (item?.deepLink.isNullOrEmpty()) {
                PlayNavigator.playContent(
                    item?.contentInfo, from, "operate",
                    SceneParams("scene_operate_banner", true, true, true, false, true)
                )
            } else item?.deepLink?.let {
                openLink(it, "ops=${item?.ops}")
            }
        }
    }
}
