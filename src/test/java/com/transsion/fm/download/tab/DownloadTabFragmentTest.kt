/*
 * Two tests host DownloadTabFragment in a bare AppCompatActivity, with the tab type passed as a
 * parcelable argument. The first queues a task that cannot finish, then polls the screen text
 * until the sound's title appears, refreshing the list every tenth round. The second resets the
 * router's context and tracked activities and downloads a short-drama episode to completion. It
 * then taps the episode's row in the downloaded tab, checks the drama id and episode number in the
 * started intent, builds that page and waits for its player to load the downloaded file. Both
 * tests wait with bounded loops of sleeping and idling the main looper, because the work finishes
 * off the main thread.
 */
package com.transsion.fm.download.tab

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.daldalia.xradio.ScreenText
import com.therouter.InnerTheRouterTrojan
import com.therouter.router.initedRouteMap
import com.therouter.setContext
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.utils.ActivityLifecycleManager
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.download.JalvaRelManager
import com.transsion.fm.download.data.DownloadManagerTab
import com.transsion.fm.download.data.DownloadManagerTabType
import com.transsion.syvanix.ui.activity.SyvaNixListActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The download manager's "downloading" tab (made by its pager with the tab argument) lists a sound that
 * was queued for download and hasn't finished; in the "downloaded" tab, a downloaded short-drama episode
 * opens the drama's page at that episode, which plays its downloaded file.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTabFragmentTest {

    @Test
    fun downloadingTabListsTheQueuedSound() {
        val app = RuntimeEnvironment.getApplication()
        val manager = JalvaRelManager().apply { init() }
        val subject = Subject(subjectId = "s-701", subjectType = 1, title = "Lanterns on the River").apply {
            belongToAlbum = BelongToAlbum(albumId = "a-70", title = "River Stories", ep = 2, soundNum = 5)
        }
        // Nothing answers on port 9, so the download stays unfinished.
        manager.addDownloadTask(subject, "http://127.0.0.1:9/audio/s-701.mp3", app.filesDir.absolutePath + "/s-701.mp3", null)

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = controller.setup().get()
        val tab = DownloadTabFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_DOWNLOAD_TAB", DownloadManagerTab("Downloading", DownloadManagerTabType.Downloading))
            }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        var text = ""
        // Runs up to 100 rounds of 50 ms, about 5 s. The check comes first, so the text read at
        // the end of one round decides the next round, and the last read is judged only by the
        // assertion below.
        for (i in 0 until 100) {
            if (text.contains("Lanterns on the River")) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            // The list is read again on each resume, as when the user comes back to the tab.
            if (i % 10 == 9) tab.refreshList()
            text = ScreenText.of(host.window.decorView)
        }
        assertTrue(text, text.contains("Lanterns on the River"))
    }

    @Test
    fun downloadedShortDramaOpensItsPage() {
        // Registers the router's content provider under the given authority. The loop then waits
        // up to about 5 s for initedRouteMap, but if the flag never turns true the loop simply
        // ends and the test goes on.
        Robolectric.setupContentProvider(InnerTheRouterTrojan::class.java, "com.daldalia.xradio.therouter.TheRouterTrojan")
        for (i in 0 until 100) {
            if (initedRouteMap) break
            Thread.sleep(50)
        }
        // The router keeps the first application it saw and opens pages from the tracked activities; a process
        // starts with none, and Robolectric makes a new application per test.
        val app = RuntimeEnvironment.getApplication()
        setContext(app)
        ActivityLifecycleManager.activities.clear()
        // Episode 3 of the stand-in's drama sd-1, fetched from the content server's stand-in.
        val manager = JalvaRelManager().apply { init() }
        val episode = Subject(subjectId = "sd-1-3", subjectType = SubjectType.SHORT_TV.value, title = "Love in Lagos").apply {
            belongToAlbum = BelongToAlbum(albumId = "sd-1", title = "Love in Lagos", ep = 3, soundNum = 12)
        }
        // The server's base address comes from the fm.server.url system property, so this test
        // depends on that property being set for the run.
        manager.addDownloadTask(episode, System.getProperty("fm.server.url") + "/audio/item/11", app.filesDir.absolutePath + "/sd-1-3.wav", null)
        // Polls up to 200 times 50 ms for the episode's task to reach COMPLETED. The loop asserts
        // nothing itself, so if the download never finishes, the failure only shows in the
        // downloaded tab's checks further down.
        for (i in 0 until 200) {
            val done = runBlocking { manager.getAllDownloadList() }
                .any { it.subjectId == "sd-1-3" && it.taskBean?.status == DownloadState.COMPLETED }
            if (done) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = controller.setup().get()
        val tab = DownloadTabFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_DOWNLOAD_TAB", DownloadManagerTab("Downloaded", DownloadManagerTabType.Downloaded))
            }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val text = ScreenText.waitFor(host.window.decorView, "Love in Lagos")
        assertTrue(text, text.contains("Love in Lagos"))

        // find matches only shown text views, so a hidden view with the same title is skipped.
        var row: View? = find(host.window.decorView, "Love in Lagos")
        // Walks up from the title to the nearest ancestor with a click listener, since the
        // listener is on the row rather than the text. The as? cast turns a non-View parent into
        // null, which ends the walk, and the !! below then throws.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SyvaNixListActivity::class.java.name, started.component!!.className)
        assertEquals("sd-1", started.getStringExtra("id"))
        // A default of 0 means that a missing ep extra fails the check instead of matching.
        assertEquals(3, started.getIntExtra("ep", 0))

        // The started page finds the episode through the download service and plays its file.
        FloatingViewManager.mediaItem = null
        // The !! requires setup() to have created the page's detail fragment synchronously.
        val page = Robolectric.buildActivity(SyvaNixListActivity::class.java, started).setup().get().detailFragment!!
        // Waits up to about 5 s for the player to take a media item. The ?. chain yields null
        // while the playback host or its player does not exist yet.
        for (i in 0 until 100) {
            if (page.playbackHost?.player?.currentMediaItem != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val player = page.playbackHost!!.player!!
        // The URI's path is compared with the absolute file path, so the media item must point at
        // the downloaded file rather than at the server URL.
        assertEquals(app.filesDir.absolutePath + "/sd-1-3.wav", player.currentMediaItem?.localConfiguration?.uri?.path)
        assertTrue(player.playWhenReady)
    }

    private fun find(view: View, text: String): View? {
        // isShown requires the view and every ancestor to be visible and attached to a window.
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                find(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }
}
