package com.transsion.fm.home.operate

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import com.transsion.base.widgets.view.DefaultErrorView
import com.transsion.fm.home.operate.enum_.OperateItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The operate tab's loads against the content server's stand-in: a failed layout fetch ends the loading and
 * shows the error view (no crash), and the tab's trending feed page is appended to its list.
 */
@RunWith(RobolectricTestRunner::class)
class OperateTabLoadTest {

    @Test
    fun failedOperateFetchShowsTheErrorView() {
        // The stand-in holds no tab layouts, so the tab's fetch fails (404).
        val page = openTrendingTab()
        awaitMain { page.adapter!!.hasEmptyView() }

        assertEquals(View.GONE, page.binding!!.loadingView.loadingContainer.visibility)
        assertTrue(page.adapter!!.emptyLayout!!.getChildAt(0) is DefaultErrorView)
        assertEquals(0, page.adapter!!.data.size)
    }

    @Test
    fun trendingFeedPageAppendsItsRows() {
        // Held at STARTED the tab fetches nothing itself; the feed's first page is asked as a load does.
        val page = openTrendingTab(Lifecycle.State.STARTED)
        page.viewModel!!.requestTrending(page.tabId, true)
        awaitMain { page.adapter!!.data.isNotEmpty() }

        val rows = page.adapter!!.data
        // Tab 2's feed on the stand-in: three radios, the feed's ad row going in at index 2.
        assertEquals(
            listOf(OperateItemType.SUBJECT, OperateItemType.SUBJECT, OperateItemType.AD_PLACEMENT_SMALL, OperateItemType.SUBJECT)
                .map { it.value },
            rows.map { it.type }
        )
        assertEquals(
            listOf("Coastline 98.1", "Savanna Beats", "Lakeside Talk"),
            rows.mapNotNull { it.feedsSubject?.sound?.title }
        )
    }

    /** Runs the main looper (and its delayed posts) until [done], for at most about 5 s. */
    private fun awaitMain(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }
}
