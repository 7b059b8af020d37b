package com.transsion.fm.home.fragment

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.home2.HomePageSelectTask
import app.login.LazyProvider
import app.media4.MmkvProvider
import app.support.AppLogUtils
import app.syvanix.SyvaNixEntry
import app.ui.helper.AppHelper
import binding.HomeViewBinding
import com.daldalia.xradio.R
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.bean.AppTab
import com.transsion.fm.ad.homead.floatingad.FloatingAdView
import com.transsion.fm.ad.commonnativeadhelper.CommonNativeAdHelper
import com.transsion.fm.download.page.TabNavigatorAdapter
import com.transsion.fm.home.listennow.ListenNowEntryController
import com.transsion.fm.main.MainViewModel
import com.transsion.fm.me.favorites.TabPagerAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The home bottom tab: a pager of the home tab's top tabs (operate pages, web pages, short-video
 * lists; see TabPagerAdapter) under their indicator (titles from TabNavigatorAdapter), the listen-now entry and the floating ad.
 * The tab config comes from the main screen's view model (the host MainFragment's), so it follows
 * what the main screen loaded.
 */
class HomeFragment : BasePageFragment<HomeViewBinding, MainViewModel>() {

    companion object {
        /** The top tab shown when no tab matches the asked tab code. */
        const val defaultTabIndex = 0

        /** Closing the floating ad keeps it away this long. */
        private const val FLOATING_AD_QUIET_MS = 24 * 60 * 60 * 1000L
        private const val KEY_FLOATING_AD_CLOSED = "FM_AD_HOME_FLOATING_AD_ACTIVELY_CLOSED_TS"
    }

    var appTab: AppTab? = null
    val viewBinding: HomeViewBinding? get() = binding
    @JvmField
    var currentPosition = defaultTabIndex
    /** The pager is being dragged or settling. */
    var isScrolling = false

    val listenNowEntry: Lazy<ListenNowEntryController> = lazy { ListenNowEntryController(this) }
    val tabFragmentProvider: Lazy<SyvaNixEntry?> = lazy { LazyProvider(24).invoke() as SyvaNixEntry? }
    /** The main screen's view model, shared with the tab pages. */
    val sharedViewModel: MainViewModel? get() = viewModel

    @JvmField
    val adHelper = CommonNativeAdHelper("home_floating", lifecycleScope)
    @JvmField
    var floatingAdClosedTime = 0L
    private var floatingAdView: FloatingAdView? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentPosition = position
            binding?.indicator?.onPageSelected(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            binding?.indicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            isScrolling = state != ViewPager2.SCROLL_STATE_IDLE
            // The floating ad steps aside while the pages move and comes back once they settle.
            if (isScrolling) floatingAdView?.shrink() else floatingAdView?.expand()
            binding?.indicator?.onPageScrollStateChanged(state)
        }
    }

    /** The host MainFragment's view model (the activity's, as MainFragment takes it), so both see one tab config. */
    override fun createViewModel(): MainViewModel? {
        val owner = parentFragment ?: return super.createViewModel()
        return ViewModelProvider(owner.requireActivity())[MainViewModel::class.java]
    }

    override fun initView() {
        val pager = binding?.viewPager ?: return
        pager.registerOnPageChangeCallback(pageCallback)
        floatingAdClosedTime = MmkvProvider.getMmkv().getLong(KEY_FLOATING_AD_CLOSED, 0L)
    }

    override fun initData() {
        val vm = viewModel ?: return
        vm.cachedAppTab.observe(viewLifecycleOwner) { if (it != null && appTab == null) showTabs(it) }
        vm.tabLiveData.observe(viewLifecycleOwner) { if (it != null) showTabs(it) }
    }

    override fun lazyLoad() {
        loadFloatingAd()
    }

    override fun onDestroyView() {
        binding?.viewPager?.unregisterOnPageChangeCallback(pageCallback)
        floatingAdView = null
        super.onDestroyView()
    }

    /** Builds the top tabs of [tab] and keeps the page that was shown. */
    private fun showTabs(tab: AppTab) {
        appTab = tab
        val vb = binding ?: return
        AppLogUtils.logError("HomeFragment", "showTabs: ${tab.homeTabs?.size}", false)
        vb.viewPager.adapter = TabPagerAdapter(this, 1)
        vb.indicator.navigator = CommonNavigator(requireContext()).apply { adapter = TabNavigatorAdapter(this@HomeFragment, tab) }
        val count = tab.homeTabs?.size ?: 0
        if (count > 0) {
            // Posted so the new indicator is laid out before it is moved to the page.
            vb.viewPager.post(HomePageSelectTask(AppHelper(vb, this, null, null, null), currentPosition.coerceIn(0, count - 1), 0))
        }
    }

    /** Loads the tab config of [tab] ahead (when the main screen hands a newer one). */
    fun schedulePrefetch(tab: AppTab) {
        if (tab.version != appTab?.version || tab.homeTabs?.size != appTab?.homeTabs?.size) {
            showTabs(tab)
        }
    }

    /** The floating ad shows unless the user closed it within the quiet time. */
    private fun loadFloatingAd() {
        if (System.currentTimeMillis() - floatingAdClosedTime < FLOATING_AD_QUIET_MS) return
        adHelper.load { loaded, _ ->
            if (loaded && isAdded) showFloatingAd()
        }
    }

    private fun showFloatingAd() {
        val root = view as? ViewGroup ?: return
        if (floatingAdView != null) return
        val adView = layoutInflater.inflate(R.layout.home_floating_ad_layout, root, false) as FloatingAdView
        root.addView(adView)
        floatingAdView = adView
    }

    fun removeFloatingAd() {
        val adView = floatingAdView ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        floatingAdView = null
    }
}
