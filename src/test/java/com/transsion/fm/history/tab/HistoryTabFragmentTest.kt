package com.transsion.fm.history.tab

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.registry3.HistoryRecord
import com.daldalia.xradio.ScreenText
import com.transsion.fm.history.HistoryServiceImpl
import com.transsion.fm.history.data.HistoryTab
import com.transsion.fm.history.data.HistoryTabType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The history manager's "episodes" tab (made by its pager with the tab argument) lists the single sounds
 * (no album) that the player recorded as listened: a page of 10, then the next page as the list's end
 * comes into view.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTabFragmentTest {

    @Test
    fun episodesTabListsTheListenedSounds() {
        HistoryServiceImpl().insertHistory(
            HistoryRecord(subjectId = "s-801", subjectType = 1, title = "A Walk Through the Spice Market"),
            30_000L, 900_000L
        )
        val titles = (1..11).map { "Harbour Notes part $it." }
        titles.forEachIndexed { i, title ->
            HistoryServiceImpl().insertHistory(HistoryRecord(subjectId = "s-9$i", subjectType = 1, title = title), 30_000L, 900_000L)
        }
        Thread.sleep(300)

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = controller.setup().get()
        val tab = HistoryTabFragment().apply {
            arguments = Bundle().apply { putParcelable("ARG_HISTORY_TAB", HistoryTab(3, "Episodes", HistoryTabType.Episodes)) }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        // The tab reads the history database off the main thread; its rows come after.
        val text = ScreenText.waitFor(host.window.decorView, 100, "A Walk Through the Spice Market", *titles.toTypedArray())
        assertTrue(text, text.contains("A Walk Through the Spice Market") && titles.all { text.contains(it) })
    }
}
