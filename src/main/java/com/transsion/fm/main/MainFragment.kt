/*
 * Hosts the app's bottom-tab shell, building one tab and one child fragment per configured bottom
 * tab and switching between them with show/hide transactions. The tab configuration is seeded
 * synchronously from cache or bundled assets when the activity-scoped view model is created, then
 * any later emission from tabLiveData or cachedAppTab rebuilds every tab through setupTabs.
 * setupTabs fills bottomTabs and fragments in tab order, commitFragments shows the selected
 * fragment, and MainTabSelectedListener keeps currentFragmentIndex, the visible fragment and the
 * tab visuals in step. The selected tab type also decides whether the floating audio view is shown
 * for this activity.
 */
package com.transsion.fm.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.CommonUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.bean.AppTab
import com.transsion.base.common.data.bean.BottomTabItem
import com.transsion.base.common.data.enum_.BottomTabType
import com.transsion.base.deps.web.WebPageFragment
import com.transsion.base.ServiceLocator as ServiceFactory
import com.transsion.fm.me.MeRouteGateway
import com.transsion.fm.radio.FMRadioController
import app.home.HomeTabNavigator
import app.listener.state.MeRouteApi
import app.syvanix.SyvaNixEntry
import app.glide.GlideLoader as ImageHelper
import app.media4.MmkvProvider
import app.support.AppLogUtils
import main.binding.MainFragmentBinding
import okio.buffer
import okio.source

class MainFragment : BasePageFragment<MainFragmentBinding, MainViewModel>() {

    /**
     * Position of the selected tab, used as an index into both bottomTabs and fragments; restored
     * in onCreate and written by the tab listener.
     */
    var currentFragmentIndex: Int = 0
    /**
     * Filled in tab order by setupTabs; a tab whose type matches none of the branches there adds
     * no entry.
     */
    val fragments = mutableListOf<Fragment>()
    val bottomTabs = mutableListOf<BottomTabItem>()
    /**
     * Last configuration passed to setupTabs, read later by bindTabView, selectTabByCode and
     * isFmTabViewReady.
     */
    var appTab: AppTab? = null
    /**
     * Code of the first tab that showed the badge dot; once set, bindTabView shows no dot on any
     * other tab.
     */
    var badgeTabCode: String? = null
    private val homeProvider by lazy { ServiceFactory.get<HomeTabNavigator>() }
    private val meProvider by lazy { ServiceFactory.get<MeRouteApi>() }
    private val fmProvider by lazy { ServiceFactory.get<FMRadioController>() }
    private val syvaNixProvider by lazy { ServiceFactory.get<SyvaNixEntry>() }

    override fun inflateBinding(inflater: LayoutInflater) = MainFragmentBinding.inflate(inflater)

    // Shared with the hosting activity
    override fun createViewModel() = ViewModelProvider(requireActivity())[MainViewModel::class.java].apply {
        // Seeds tabLiveData synchronously before the asynchronous fetch, so the first layout can
        // build tabs without waiting on it.
        val context = requireContext()
        AppLogUtils.logError("AppInit", "start fetch", false)
        tabLiveData.run {
            // Because the view model belongs to the activity, a recreated fragment finds a value
            // already present and skips the cache read.
            if (value == null) {
                // 读取缓存的Tab
                var tabJson = MmkvProvider.getMmkv().getString("key_app_tab_v2", "")
                if (tabJson.isNullOrEmpty()) {
                    // Fall back to the bundled default tabs
                    tabJson = try {
                        context.assets.open("appTab.json").source().buffer().use { it.readUtf8() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }
                // Any failure while parsing or filtering is caught and leaves tabLiveData without
                // a value.
                try {
                    val tab = Gson().fromJson(tabJson, AppTab::class.java)
                    tab.resetHomeTabs(MainViewModel.filterHomeTabs(tab.homeTabs))
                    tab.bottomTabs = MainViewModel.filterBottomTabs(tab, context)
                    value = tab
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AppLogUtils.logError("AppInit", "fetch end", false)
            }
        }

        // Runs after the synchronous seed, so any value it posts arrives later and triggers
        // another full rebuild through the observers.
        viewModelScope.launch { getAppTab(context) }
    }

    override fun initView() {
        binding?.bottomTab?.addOnTabSelectedListener(MainTabSelectedListener(this))
    }

    override fun lazyLoad() {
    }

    override fun initData() {
        // Both sources feed the same rebuild, so whichever emits last decides the tabs shown.
        viewModel?.tabLiveData?.observe(this) { setupTabs(it) }
        viewModel?.cachedAppTab?.observe(this) { setupTabs(it) }
    }

    /**
     * Returns true only when the FM tab exists in the current configuration, its tab view is
     * attached and has a non-zero size, and the fragment is added, visible, resumed and not past
     * state saving while the activity has window focus.
     */
    fun isFmTabViewReady(): Boolean {
        val binding = this.binding ?: return false
        val rootView = binding.rootView ?: return false
        val bottomTab = binding.bottomTab ?: return false
        val activity = activity ?: return false
        val appTab = appTab ?: return false
        val bottomTabs = appTab.bottomTabs ?: return false
        val fmTabIndex = bottomTabs.indexOfFirst { it.btTabType == BottomTabType.FM.value }
        if (fmTabIndex < 0) {
            return false
        }
        val tabView = bottomTab.getTabAt(fmTabIndex)?.view ?: return false
        return isAdded && isVisible && isResumed && !childFragmentManager.isStateSaved &&
                activity.hasWindowFocus() && rootView.isAttachedToWindow &&
                tabView.isAttachedToWindow && tabView.width > 0 && tabView.height > 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentFragmentIndex = savedInstanceState?.getInt("current_fragment_index") ?: currentFragmentIndex
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tab views are gone with the view, and setupTabs refills both lists on the next
        // emission.
        fragments.clear()
        bottomTabs.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("current_fragment_index", currentFragmentIndex)
    }

    /**
     * Uses the activity's hashCode as the floating view id, so all tabs in one activity share one
     * entry. A null item takes the non-FM branch.
     */
    fun updateFloatingView(item: BottomTabItem?) {
        val activity = activity ?: return
        val id = activity.hashCode().toString()
        if (item?.btTabType == BottomTabType.FM.value) {
            FloatingViewManager.dismissView(id)
            FloatingViewManager.excludePage(id)
        } else {
            FloatingViewManager.pinnedIds.remove(id)
            FloatingViewManager.showIfNeeded(activity, id)
        }
    }

    fun setupTabs(appTab: AppTab?) {
        val tabs = appTab?.bottomTabs ?: return
        if (tabs.isNullOrEmpty()) {
            return
        }
        // A stored badge version that differs from the config's badgeVer resets the shown flag,
        // e.g. stored "2" and config "3" lets the dot appear again; this method never writes the
        // version itself.
        val badgeVer = MmkvProvider.getMmkv()
            .getString("tab_hot_tips_version", "")
        if (!TextUtils.equals(badgeVer, appTab?.badgeVer)) {
            MmkvProvider.getMmkv().putBoolean("tab_hot_tips_is_show", false)
        }

        this.appTab = appTab
        // Tabs are rebuilt from scratch on every call, so per-tab view state does not survive a
        // new configuration.
        binding?.bottomTab?.removeAllTabs()

        appTab.bottomTabs?.forEachIndexed { index, bottomTabItem ->
            val tabView = LayoutInflater.from(context)
                .inflate(R.layout.item_bottom_tab, binding?.bottomTab, false)
            // Binding happens before the tab is added, so the look reflects the selection at that
            // moment; the listener rebinds each custom view when selection changes.
            bindTabView(index, tabView)

            // Adding a tab with isSelected true selects it, which dispatches to
            // MainTabSelectedListener while fragments still holds the previous call's entries.
            val isSelected = currentFragmentIndex == index
            binding?.bottomTab?.newTab()?.run {
                tag = bottomTabItem.btTabCode
                customView = tabView.rootView
                binding?.bottomTab?.addTab(this, isSelected)
            }
        }

        val bottomTabs = appTab.bottomTabs
        fragments.clear()
        this.bottomTabs.clear()
        this.bottomTabs.addAll(bottomTabs ?: ArrayList())

        bottomTabs?.forEach {
            val tabCode = it.btTabCode ?: ""
            // Fragments restored by the FragmentManager after recreation are found by their tab
            // code and reused instead of created again.
            val fragment = childFragmentManager.findFragmentByTag(tabCode)
            if (fragment == null) {
                var f: Fragment? = null
                if (it.btTabType == BottomTabType.HOME.value) {
                    f = homeProvider?.createHomeFragment()
                } else if (it.btTabType == BottomTabType.ME.value) {
                    f = (meProvider as MeRouteGateway?)?.createFragment()
                } else if (it.btTabType == BottomTabType.FM.value) {
                    f = fmProvider?.createFragment()
                } else if (it.btTabType == BottomTabType.OPERATE.value) {
                    // Operate tabs default their id to 0, while short-TV tabs below default to 1.
                    f = homeProvider?.createTabFragment(it.operateTabId ?: 0, it.btTabCode ?: "")
                } else if (it.btTabType == BottomTabType.SHORT_TV.value) {
                    f = syvaNixProvider?.createTabFragment(it.operateTabId ?: 1, it.btTabCode, true)
                } else if (it.btTabType == BottomTabType.H5TAB.value) {
                    val tabCode = it.btTabCode ?: ""
                    f =
                        WebPageFragment().apply {
                            // The web tab is configured only through arguments: the page url, its
                            // tab code, and flags that drop the header and toolbar.
                            arguments = bundleOf(
                                "url" to (it.url ?: ""),
                                "tab_code" to tabCode,
                            ).apply {
                                putBoolean("need_header", false)
                                putBoolean("tool_bar_hidden", true)
                            }
                        }
                }
                f?.let {
                    fragments.add(it)
                }
            } else {
                fragments.add(fragment)
            }
        }
        // The selected fragment must be committed before the floating view and final selection are
        // applied.
        commitFragments()
        val selectPosition = binding?.bottomTab?.selectedTabPosition ?: 0
        updateFloatingView(this.bottomTabs.getOrNull(selectPosition))
        AppLogUtils.logError("AppInit", "MainActivity tab render end", false)
        binding?.bottomTab?.run {
            // Reapplies the restored index, since the selection made while adding tabs may not
            // match it.
            selectTab(getTabAt(currentFragmentIndex))
        }
    }

    fun isFmTabSelected(): Boolean {
        // Falls back to currentFragmentIndex when there is no binding; a position with no matching
        // item yields false.
        val selectedIndex = binding?.bottomTab?.selectedTabPosition ?: currentFragmentIndex
        val selectedTab = bottomTabs.getOrNull(selectedIndex)
        return selectedTab?.btTabType == BottomTabType.FM.value
    }

    /**
     * Chooses selected or default styling by comparing index with the layout's current selection,
     * e.g. index 2 while tab 2 is selected loads selectIcon with the FM select placeholder, bold
     * text and icon_01 tint. Types without their own drawable use the home drawables as
     * placeholders.
     */
    fun bindTabView(index: Int, tabView: View?) {
        if (context == null) return
        val bottomTabItem = appTab?.bottomTabs?.get(index)
        val tabIcon = tabView?.findViewById<ImageView?>(R.id.main_bottom_tab_image)
        val tabText = tabView?.findViewById<TextView>(R.id.main_bottom_tab_name)
        val tabDot = tabView?.findViewById<View>(R.id.main_bottom_tab_dot)

        val url: String?
        @DrawableRes val imgResId: Int
        val tintColorStateList: ColorStateList
        if (binding?.bottomTab?.selectedTabPosition == index) {
            url = bottomTabItem?.icon?.selectIcon
            imgResId = when (bottomTabItem?.btTabType) {
                BottomTabType.HOME.value -> R.drawable.icon_bottom_home_select
                BottomTabType.ME.value -> R.drawable.icon_bottom_me_select
                BottomTabType.FM.value -> R.drawable.icon_bottom_fm_select
                else -> R.drawable.icon_bottom_home_select
            }
            tintColorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), com.transsion.baseui.resource.R.color.icon_01)
            )
            tabText?.setTextColor(ContextCompat.getColor(requireContext(), com.transsion.baseui.resource.R.color.text_01))
            tabText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            url = bottomTabItem?.icon?.defaultIcon
            imgResId = when (bottomTabItem?.btTabType) {
                BottomTabType.HOME.value -> R.drawable.icon_bottom_home_default
                BottomTabType.ME.value -> R.drawable.icon_bottom_me_default
                BottomTabType.FM.value -> R.drawable.icon_bottom_fm_default
                else -> R.drawable.icon_bottom_home_default
            }
            tintColorStateList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), com.transsion.baseui.resource.R.color.text_03)
            )
            tabText?.setTextColor(ContextCompat.getColor(requireContext(), com.transsion.baseui.resource.R.color.text_03))
            tabText?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        // The dot needs a badge on the item, no badge already shown on another tab, and the stored
        // shown flag still false.
        if (bottomTabItem?.badge != null && badgeTabCode == null && !MmkvProvider.getMmkv()
                .getBoolean("tab_hot_tips_is_show", false)
        ) {
            tabDot?.visibility = View.VISIBLE
            badgeTabCode = bottomTabItem.btTabCode
        } else {
            tabDot?.visibility = View.GONE
        }

        tabText?.text = bottomTabItem?.name

        tabIcon?.let {
            val imageRequest = ImageHelper.with(it.context)
            imageRequest.width = CommonUtils.c(24f)
            // The remote icon loads over the placeholder, and the tint applies to whichever image
            // ends up shown.
            imageRequest.load(url)
            imageRequest.placeholderRes = imgResId
            imageRequest.into(it)
            it.imageTintList = tintColorStateList
        }
    }

    /**
     * Picks the last bottom tab whose code matches; with no match index stays 0, so the first tab
     * is used.
     */
    fun selectTabByCode(mBottomTabCode: String, mTopTabCode: String) {
        var index = 0
        appTab?.bottomTabs?.forEachIndexed { i, bottomTabItem ->
            if (bottomTabItem.btTabCode == mBottomTabCode) {
                index = i
            }
        }
        // Guards against configurations where fewer fragments were created than tabs exist.
        if (index >= fragments.size || index < 0) return
        if (index != currentFragmentIndex) {
            binding?.bottomTab?.run {
                selectTab(getTabAt(index))
            }
        }

        // Matches on the tab code string rather than the tab type, so only a tab coded "HOME"
        // receives the top-tab selection.
        when (appTab?.bottomTabs?.get(index)?.btTabCode) {
            "HOME" -> {
                val fragment = fragments[index]
                homeProvider?.selectTab(fragment, mTopTabCode)
            }
        }
    }


    /**
     * Adds only the selected tab's fragment, and only when no fragment with its tag exists, then
     * shows it and hides every other entry. It expects the selected position to exist in both
     * bottomTabs and fragments.
     */
    fun commitFragments() {
        val selectTabIndex = binding?.bottomTab?.selectedTabPosition ?: 0
        childFragmentManager.commit {
            val tabCode = bottomTabs[selectTabIndex].btTabCode ?: ""
            val findFragment = childFragmentManager.findFragmentByTag(tabCode)
            if (findFragment == null) {
                add(R.id.main_fragment_container, fragments[selectTabIndex], tabCode)
            }

            fragments.forEachIndexed { index, fragment ->
                if (selectTabIndex == index) {
                    show(fragment)
                } else {
                    hide(fragment)
                }
            }
        }
    }

    /**
     * Holds the fragment directly and calls back into its public members for state, commits and
     * tab rendering.
     */
    class MainTabSelectedListener(private val fragment: MainFragment) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            bindTab(tab)
            // Switches only to a different tab that has a fragment at that position, so
            // reselecting or selecting past the created fragments commits nothing.
            if (tab != null && tab.position != fragment.currentFragmentIndex && tab.position < fragment.fragments.size) {
                fragment.currentFragmentIndex = tab.position
                fragment.commitFragments()
            }
            // Runs on every selection, including ones that did not switch fragments.
            fragment.updateFloatingView(tab?.let { fragment.bottomTabs.getOrNull(it.position) })
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            bindTab(tab)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            bindTab(tab)
        }

        /**
         * Tabs without a custom view are ignored, since there is nothing to restyle.
         */
        private fun bindTab(tab: TabLayout.Tab?) {
            val view = tab?.customView ?: return
            fragment.bindTabView(tab.position, view)
        }
    }

}
