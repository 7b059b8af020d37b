package com.transsion.syvanix.ui.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.transsion.syvanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The movie filter page loads its filters from the server; when the server has none for it (the content
 * server's stand-in holds no shorts routes) the loading view gives way to the "no result" notice with the error text,
 * whose reset asks for the filters again.
 */
@RunWith(RobolectricTestRunner::class)
class MovieFragmentTest {

    @Test
    fun missingFiltersShowTheNoResultNotice() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = MovieFragment().apply { arguments = Bundle().apply { putBoolean("hide_header_bg", true) } }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        assertEquals(View.GONE, page.binding!!.subMovieHeaderBg.visibility)

        for (i in 0 until 200) {
            if (page.noResultView != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val notice = page.noResultView
        assertNotNull(notice)
        assertEquals(View.VISIBLE, notice!!.visibility)
        assertEquals(View.GONE, page.loadingView!!.visibility)
        val text = notice.findViewById<TextView>(R.id.tv_no_result).text.toString()
        assertTrue(text, text == host.getString(R.string.str_ad_video_error_tips) || text == host.getString(R.string.short_tv_no_network))

        // The notice's reset asks for the filters again: the loading view is back, and the server's
        // answer (still none) brings the notice back.
        notice.findViewById<View>(R.id.tv_reset).performClick()
        assertEquals(View.VISIBLE, page.loadingView!!.visibility)
        assertEquals(View.GONE, notice.visibility)
        for (i in 0 until 200) {
            if (notice.visibility == View.VISIBLE) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(View.VISIBLE, notice.visibility)
        assertEquals(View.GONE, page.loadingView!!.visibility)
    }
}
