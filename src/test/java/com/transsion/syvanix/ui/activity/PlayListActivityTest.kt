package com.transsion.syvanix.ui.activity

import android.content.Intent
import com.daldalia.xradio.ScreenText
import com.transsion.syvanix.ui.fragment.PlayListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The play-list page shows the dramas of the list it is opened for (content server stand-in), under the list's label, and its back arrow closes it. */
@RunWith(RobolectricTestRunner::class)
class PlayListActivityTest {

    @Test
    fun showsTheListsDramasAndBackCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayListActivity::class.java)
            .putExtra("label", "Weekend binge").putExtra("category", "drama")
            .putExtra("recType", "rec-2").putExtra("topIds", "s1,s2").putExtra("tab_id", 4)
        val activity = Robolectric.buildActivity(PlayListActivity::class.java, intent).setup().get()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<PlayListFragment>().single()
        assertEquals("drama", page.category)
        assertEquals("s1,s2", page.topIds)
        assertEquals(4, page.tabId)
        val text = ScreenText.waitFor(activity.window.decorView, "Love in Lagos", "The Heir Returns")
        assertTrue(text, text.contains("Weekend binge") && text.contains("Love in Lagos") && text.contains("The Heir Returns"))
        assertFalse(text, text.contains("Campus Secrets"))

        (page.binding as app.binding2.PlayListBinding2).ivBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
