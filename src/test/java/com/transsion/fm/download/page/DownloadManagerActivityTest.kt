/*
 * Runs one flow across four activities: the album page's download sheet queues both episodes, and
 * a polling loop waits until the download manager reports both as COMPLETED. The manager page, the
 * episode page it starts and the player page are then each built from the intent the previous
 * screen started. While polling, the test records a map from episode title to saved file path, and
 * the last assertion compares the player's source against that map.
 */
package com.transsion.fm.download.page

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.AlbumPlayback
import com.daldalia.xradio.PlayingAudioTrack
import com.daldalia.xradio.PlayingAudioTrack.waitUntil
import com.daldalia.xradio.ScreenText
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.album.detail.activity.AlbumDetailActivity
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog
import com.transsion.fm.appplayer.PlayerActivity
import com.transsion.fm.download.JalvaRelManager
import com.transsion.fm.download.episode.DownloadEpisodeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Both episodes of an album, picked in the album page's download sheet and fetched from the content server,
 * are drawn on the download manager page ("/downloads/manager", the Me tab's downloads entry) as the album's
 * row, which opens the album's episode page listing both; an episode tapped there plays from its kept file.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerActivityTest {

    /**
     * Cleared after each test so the playback bound at the start of the test does not carry into
     * later tests in the same process.
     */
    @After
    fun tearDown() = AlbumPlayback.clear()

    @Test
    @Config(shadows = [PlayingAudioTrack::class])
    fun episodesDownloadedFromTheAlbumSheetAreListedAndPlayFromTheirFiles() {
        val app = RuntimeEnvironment.getApplication()
        AlbumPlayback.bind(app)
        val album = Robolectric.buildActivity(AlbumDetailActivity::class.java,
            Intent(app, AlbumDetailActivity::class.java).putExtra("album_id", "1")).setup().get()
        ScreenText.waitFor(album.window.decorView, "Monday headlines", "Tuesday headlines")
        album.binding.btnDownload.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is looked up by the tag it was shown with, and the cast fails if the download
        // tap showed anything else.
        val sheet = album.supportFragmentManager.findFragmentByTag("/home/album_detail") as SoundDownloadDialog
        ScreenText.waitFor(sheet.requireDialog().window!!.decorView, "Monday headlines", "Tuesday headlines")
        // Select-all picks every episode in the sheet, so the single download tap queues both
        // titles.
        sheet.binding!!.cbSelectAll.performClick()
        sheet.binding!!.btnBottomDownload.performClick()

        val episodes = listOf("Monday headlines", "Tuesday headlines")
        val manager = JalvaRelManager()
        var kept = emptyMap<String?, String?>()
        var done = emptyList<String>()
        // Polls up to 200 times with a 50 ms sleep, about 10 s, draining the main looper each
        // round so callbacks posted by the downloads can run. Unfinished tasks are filtered out,
        // and a task with a null title becomes a null key, which filterNotNull drops from done.
        for (i in 0 until 200) {
            kept = runBlocking { manager.getAllDownloadList() }.filter { it.taskBean?.status == DownloadState.COMPLETED }
                .associate { it.title to it.taskBean?.path }
            done = kept.keys.filterNotNull()
            if (done.containsAll(episodes)) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The finished titles are the failure message, so a timeout shows which episodes did
        // complete.
        assertTrue(done.toString(), done.containsAll(episodes))

        // Both downloads share album 1, so the manager draws them as the album's one row.
        val page = Robolectric.buildActivity(DownloadManagerActivity::class.java).setup().get()
        val text = ScreenText.waitFor(page.window.decorView, 100, "Morning Talk", "Download episodes 2")
        assertTrue(text, text.contains("Morning Talk") && text.contains("Download episodes 2"))
        // Neither episode title may appear on the manager page, which shows that the two downloads
        // were grouped under their album rather than drawn one per row.
        assertFalse(text, episodes.any { text.contains(it) })

        // Tapping the album row opens the album's episode page, which lists both episodes.
        rowOf(page.window.decorView, "Morning Talk").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records a started activity without launching it, so the recorded intent is
        // read here and handed to buildActivity below.
        val opened = shadowOf(page).nextStartedActivity
        assertEquals(DownloadEpisodeActivity::class.java.name, opened.component!!.className)
        val episodePage = Robolectric.buildActivity(DownloadEpisodeActivity::class.java, opened).setup().get()
        val listed = ScreenText.waitFor(episodePage.window.decorView, 100, *episodes.toTypedArray())
        assertTrue(listed, episodes.all { listed.contains(it) })

        // Tapping an episode there plays it from the file its download kept, not from the server.
        rowOf(episodePage.window.decorView, "Tuesday headlines").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The test waits for a position above 0 as well as the playing state, so audio has
        // actually advanced before the source is checked.
        waitUntil { GlobalAudioPlayer.isPlaying() && GlobalAudioPlayer.player!!.currentPosition > 0 }
        // The source URL must equal the path kept for the episode's completed task, which ties
        // playback to the downloaded file.
        assertEquals(kept["Tuesday headlines"], GlobalAudioPlayer.player!!.currentSource!!.url)
    }

    private fun rowOf(root: View, text: String): View {
        var row: View = findText(root, text)!!
        // Climbs from the matched text view until the parent is the RecyclerView, which yields the
        // item view that holds the click listener. If the text is missing, the !! above throws,
        // and if there is no RecyclerView ancestor, the cast fails once a parent is not a View.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly. It ignores
     * visibility.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
