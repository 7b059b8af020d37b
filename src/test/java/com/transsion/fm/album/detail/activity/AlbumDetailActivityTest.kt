package com.transsion.fm.album.detail.activity

import android.content.Intent
import android.view.View
import com.daldalia.xradio.ScreenText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The album page opened by its route ("album_id") asks the content server for the album and its play list,
 * then shows the album's title with its episodes listed.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumDetailActivityTest {

    @Test
    fun showsTheAlbumTitleAndItsEpisodes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity::class.java)
            .putExtra("album_id", "1")
        val activity = Robolectric.buildActivity(AlbumDetailActivity::class.java, intent).setup().get()
        assertEquals("1", activity.albumId)

        val text = ScreenText.waitFor(activity.window.decorView, "Monday headlines", "Tuesday headlines")
        assertEquals(View.VISIBLE, activity.binding.clContent.visibility)
        assertEquals(View.GONE, activity.binding.layoutEmpty.clAlbumDetailEmptyView.visibility)
        assertEquals("Morning Talk", activity.binding.tvTitle.text.toString())
        assertTrue(text, text.contains("Monday headlines") && text.contains("Tuesday headlines"))
    }
}
