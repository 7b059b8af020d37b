/*
 * Supplies ViewPager2 pages for two hosts, chosen by mode. Mode 0 means the host is a
 * FavoriteFragment and pages come from its response tabs; any other value means a HomeFragment and
 * pages come from its appTab home tabs. The host cast is unchecked, so a mode that does not match
 * the host throws ClassCastException. Page counts fall back to 0 while the host's data is null, so
 * no page is created until tabs exist.
 */
package com.transsion.fm.me.favorites

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import callback.HomeTabCallback
import com.transsion.base.BasePageFragment
import com.transsion.base.common.data.enum_.HomeTabType
import com.transsion.base.deps.web.WebPageFragment
import com.transsion.fm.home.fragment.HomeFragment
import com.transsion.fm.me.favorites.tab.FavoriteTabFragment
import app.common2.AppUtils
import app.support.AppLogUtils

class TabPagerAdapter(
    private val host: BasePageFragment<*, *>,
    private val mode: Int
) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int = when (mode) {
        0 -> (host as FavoriteFragment).response?.tabs?.size ?: 0
        else -> (host as HomeFragment).appTab?.homeTabs?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment = when (mode) {
        0 -> createFavoriteFragment(position)
        else -> createHomeFragment(position)
    }

    /**
     * Every favorite tab gets its tab data, but only the tab whose tabId equals the response's
     * tabId also gets the whole response. For example, with tabs A and B and a response.tabId of
     * B, B gets the result and A gets none.
     */
    private fun createFavoriteFragment(position: Int): Fragment {
        val fragment = host as FavoriteFragment
        val currentTab = fragment.response?.tabs?.get(position)
        val preloadedData = if (currentTab?.tabId == fragment.response?.tabId) {
            fragment.response
        } else null
        
        return FavoriteTabFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_FAVORITE_TAB", currentTab)
                if (preloadedData != null) {
                    putParcelable("ARG_FAVORITE_RESULT", preloadedData)
                }
            }
        }
    }

    /**
     * Logs the tab, then maps its type to a HomeTabType by value; a type that matches nothing, a
     * null type, or a branch that returns null all end in an empty Fragment.
     */
    private fun createHomeFragment(position: Int): Fragment {
        val fragment = host as HomeFragment
        val tabItem = fragment.appTab?.homeTabs?.get(position)

        // Log（type / tabCode / displayType）
        val type = tabItem?.type
        val tabCode = tabItem?.tabCode
        val displayType = tabItem?.displayType
        AppLogUtils.logError("HomeFragment", "getFragment: $type&position:$position&tabCode:$tabCode&displayType:$displayType", true)

        // type 值与 HomeTabType 一致
        val homeTabType = HomeTabType.entries.find { it.value == tabItem?.type }
        return when (homeTabType) {
            HomeTabType.H5TAB -> {
                val urlWithParams = tabItem?.url ?: ""
                WebPageFragment().apply {
                    arguments = Bundle().apply {
                        putString("url", urlWithParams)
                        putString("tab_code", tabItem?.tabCode ?: "")
                        putBoolean("need_header", false)
                        putBoolean("need_header", true)
                        putBoolean("tool_status_bar_hidden", true)
                        putBoolean("tool_bar_hidden", true)
                    }

                }
            }

            HomeTabType.SHORT_TV_TAB -> {
                // 短影片Tab页面
                val viewPage = fragment.tabFragmentProvider.value
                // If the provider holds no value, this returns null and the empty Fragment
                // fallback is used; a missing tabId becomes 1.
                viewPage?.createTabFragment(tabItem?.tabId ?: 1, tabItem?.tabCode, false)
            }

            HomeTabType.SUB_OPERATION -> {
                // The new tab fragment is linked to the host's sharedViewModel and given a
                // HomeTabCallback on the host.
                AppUtils.newTabFragment(tabItem?.tabId ?: 1, tabItem?.tabCode, false, tabItem?.topTabId).apply {
                    // 给 OperateTabFragment 添加监听
                    observeViewModel = fragment.sharedViewModel
                    onTabSelected = HomeTabCallback(fragment, 3)
                }
            }

            else -> null
        } ?: Fragment()
    }
}
