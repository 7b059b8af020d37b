/*
 * Handles bottom tab selection for MainFragment. It first restyles every tab view. If child
 * fragments exist, it slides floating views aside, records the index, updates the floating view
 * for the chosen item, marks the badge tab as seen, commits fragments and reports the click.
 */
package com.transsion.fm.main

import app.analytics4.AnalyticsReporter
import main.binding.MainFragmentBinding
import com.google.android.material.tabs.TabLayout
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.common.data.bean.BottomTabItem
import app.media4.MmkvProvider

class MainTabSelectedListener(private val fragment: MainFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The loop covers all tabs, so both the old and new selection are rebound; with no binding
        // the count is 0 and nothing is bound.
        for (index in 0 until ((((fragment.binding) as MainFragmentBinding?)?.bottomTab?.tabCount ?: 0))) {
            fragment.bindTabView(index, (((fragment.binding) as MainFragmentBinding?)?.bottomTab?.getTabAt(index)?.view))
        }
        // Tab views are still rebound when there are no fragments; only the steps below are
        // skipped.
        if (fragment.fragments.isNullOrEmpty()) return
        FloatingViewManager.slideAllToRight()
        // A null tab falls back to position 0. If the position is past bottomTabs, getOrNull
        // yields a null item and the click report carries null values.
        val position = tab?.position ?: 0
        fragment.currentFragmentIndex = position
        val tabItem: BottomTabItem? = fragment.bottomTabs.getOrNull(position)
        fragment.updateFloatingView(tabItem)
        if (tabItem?.btTabCode == fragment.badgeTabCode) {
            MmkvProvider.getMmkv().putString("tab_hot_tips_version", fragment.appTab?.badgeVer)
            MmkvProvider.getMmkv().putBoolean("tab_hot_tips_is_show", true)
        }
        fragment.commitFragments()
        AnalyticsReporter.reportClick(
            "/main/tab",
            linkedMapOf(
                "tab_code" to tabItem?.btTabCode,
                "tab_type" to tabItem?.btTabType,
                "tab_name" to tabItem?.name
            )
        )
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
