package com.transsion.fm.home.operate

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import config.ConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * An operate tab, made by the home pager with its tab arguments, takes its identity from them and, with no layout
 * stored for the tab and nothing on screen yet, shows the full-page loading while it fetches the tab.
 */
@RunWith(RobolectricTestRunner::class)
class OperateTabFragmentTest {

    @Test
    fun emptyTabShowsLoadingWhileItFetches() {
        val page = openTrendingTab()

        assertEquals(2, page.tabId)
        assertEquals("Trending", page.tabCode)
        assertEquals(7, page.tabUniqueId)
        assertFalse(page.isBottom)
        val binding = page.binding!!
        assertSame(page.adapter, binding.recyclerView.adapter)
        assertEquals(View.VISIBLE, binding.loadingView.loadingContainer.visibility)
    }
}

/**
 * The "Trending" operate tab (tab 2) as the home pager makes it, in a new activity, brought up to [state]
 * (below RESUMED it starts no fetch).
 */
fun openTrendingTab(state: Lifecycle.State = Lifecycle.State.RESUMED): OperateTabFragment = openOperateTab(2, "Trending", state)

/**
 * Operate tab [tabId] as the home pager makes it, in a new activity, brought up to [state], with no layout of the
 * tab stored yet (an earlier test's fetch may have stored one).
 */
fun openOperateTab(tabId: Int, tabCode: String, state: Lifecycle.State = Lifecycle.State.RESUMED): OperateTabFragment {
    ConfigStore.get().removeValueForKey(OperateViewModel.buildPrefKey(tabId, "sub_operation_prefix"))
    ConfigStore.get().removeValueForKey(OperateViewModel.buildPrefKey(tabId, "sub_operation_version_prefix"))
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    val host = controller.setup().get()
    val page = OperateTabFragment().apply {
        arguments = Bundle().apply {
            putInt("tab_id", tabId)
            putString("tab_code", tabCode)
            putBoolean("isBottom", false)
            putInt("tab_unique_id", 7)
        }
    }
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, page)
        .setMaxLifecycle(page, state).commitNow()
    return page
}
