package com.transsion.fm.home.subpage.online

import android.content.Intent
import android.os.Looper
import android.view.View
import databinding.SubDiscoverBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The station list asks the server for its genre's first page; when the server holds no stations for the
 * genre the loading view goes; the back arrow closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class SubOnlineFMFragmentTest {

    @Test
    fun unknownGenreEndsLoadingAndBackCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SubOnlineFMActivity::class.java)
            .putExtra("title", "Local stations").putExtra("id", "genre-5")
        val activity = Robolectric.buildActivity(SubOnlineFMActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SubOnlineFMFragment>().single()
        val binding = page.binding as SubDiscoverBinding

        for (i in 0 until 200) {
            if (binding.loadingView.visibility == View.GONE) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.GONE, binding.loadingView.visibility)

        binding.back.performClick()
        assertTrue(activity.isFinishing)
    }
}
