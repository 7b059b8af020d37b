package com.transsion.fm.home.subpage.discover

import android.content.Intent
import com.daldalia.xradio.ScreenText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The discover sub page, opened for a recommendation as the home feed's route does (title, recommendConfig,
 * contentItem), shows that title over the recommended list the content server gives for it.
 */
@RunWith(RobolectricTestRunner::class)
class SubDiscoverActivityTest {

    @Test
    fun listsTheRecommendationUnderItsTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubDiscoverActivity::class.java)
            .putExtra("title", "Evening picks")
            .putExtra("recommendConfig", "evening")
            .putExtra("contentItem", "{\"title\":\"Evening picks\"}")
        val activity = Robolectric.buildActivity(SubDiscoverActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SubDiscoverFragment>().single()
        assertEquals("Evening picks", page.binding!!.tvTitle.text.toString())

        val text = ScreenText.waitFor(activity.window.decorView, "Morning Talk", "Stories at Night")
        assertTrue(text, text.contains("Morning Talk") && text.contains("Stories at Night"))
    }
}
