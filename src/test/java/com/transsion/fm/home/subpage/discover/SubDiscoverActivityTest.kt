package com.transsion.fm.home.subpage.discover

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The discover sub page, opened for a recommendation as the home feed's route does (title, recommendConfig,
 * contentItem), shows that title, and its back arrow closes it.
 */
@RunWith(RobolectricTestRunner::class)
class SubDiscoverActivityTest {

    @Test
    fun showsTheRoutedTitleAndBackCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubDiscoverActivity::class.java)
            .putExtra("title", "Evening picks")
            .putExtra("recommendConfig", "cfg-evening")
            .putExtra("contentItem", "{\"title\":\"Evening picks\"}")
        val activity = Robolectric.buildActivity(SubDiscoverActivity::class.java, intent).setup().get()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<SubDiscoverFragment>().single()
        val binding = page.binding!!
        assertEquals("Evening picks", binding.tvTitle.text.toString())
        assertEquals("cfg-evening", page.recommendConfig)

        binding.back.performClick()
        assertTrue(activity.isFinishing)
    }
}
