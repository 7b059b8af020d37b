package com.transsion.fm.album.detail.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.daldalia.xradio.ScreenText
import com.transsion.base.widgets.R
import com.transsion.base.widgets.view.DefaultErrorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The album page opened by its route ("album_id") asks the server for the album; when the server can't give
 * it (the content server's stand-in holds no such album and answers 404) it shows the error with a retry,
 * and retry loads again.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumDetailActivityTest {

    @Test
    fun unreachableServerShowsTheErrorAndRetryReloads() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity::class.java)
            .putExtra("album_id", "alb-9")
        val activity = Robolectric.buildActivity(AlbumDetailActivity::class.java, intent).setup().get()
        val empty = activity.binding.layoutEmpty
        val loading = activity.binding.layoutLoading
        assertEquals("alb-9", activity.albumId)

        for (i in 0 until 200) {
            if (empty.clAlbumDetailEmptyView.visibility == View.VISIBLE) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, empty.clAlbumDetailEmptyView.visibility)
        assertEquals(View.GONE, loading.loadingBg.visibility)
        assertEquals(View.GONE, activity.binding.clContent.visibility)
        assertEquals(1, empty.flErrorContainer.childCount)
        val error = empty.flErrorContainer.getChildAt(0) as DefaultErrorView
        val text = ScreenText.of(activity.window.decorView)
        // server error when the device is online, no-network otherwise: both offer retry
        assertTrue(text, text.contains(activity.getString(R.string.base_error_retry)))

        error.findViewById<TextView>(R.id.default_error_button).performClick()
        assertEquals(View.VISIBLE, loading.loadingBg.visibility)
    }
}
