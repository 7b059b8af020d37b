package com.transsion.syvanix.ui.activity

import android.content.Intent
import android.view.View
import com.daldalia.xradio.PlayingAudioTrack
import com.transsion.audio.floating.floatingview.FloatingViewManager
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.download.JalvaRelManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The short-drama player page, started for a drama and episode (AppUtils.startSyvaNixList adds "ep" when one is
 * picked), starts at that episode; asked again for the same drama it only switches episode, keeping its page, and
 * asked for another drama it shows that one. A newer page finishes an older one, which releases its player when
 * destroyed. An episode whose download finishes while its page shows plays there, also on a page opened after another
 * drama page has closed.
 */
@RunWith(RobolectricTestRunner::class)
class SyvaNixListActivityTest {

    /**
     * Nothing is playing: an audio item left in FloatingViewManager (a singleton kept between tests in this JVM,
     * e.g. by RadioDetailActivityTest's radio) would make onCreate pause it through the media browser, whose bind
     * to MediaService Robolectric answers with no binder.
     */
    @Before
    fun nothingPlaying() {
        FloatingViewManager.mediaItem = null
        FloatingViewManager.extraData = null
    }

    @Test
    fun startsAtTheEpisodeAndSwitchesOnANewRequest() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, SyvaNixListActivity::class.java)
            .putExtra("id", "drama-7").putExtra("ops", "ops-a").putExtra("ep", 2)
        val controller = Robolectric.buildActivity(SyvaNixListActivity::class.java, intent).setup()
        val activity = controller.get()

        val page = activity.detailFragment!!
        assertEquals("drama-7", page.subjectId)
        assertEquals("drama-7", activity.currentId)
        assertEquals(2, page.getViewModel().currentEpisode.value)
        // The episode isn't downloaded: the page shows its loading bar over the black player.
        assertEquals(View.VISIBLE, page.binding!!.pbLoading.visibility)

        controller.newIntent(Intent(app, SyvaNixListActivity::class.java).putExtra("id", "drama-7").putExtra("ep", 5))
        assertSame(page, activity.detailFragment)
        assertEquals(5, page.getViewModel().currentEpisode.value)
    }

    @Test
    fun aRequestForAnotherDramaShowsThatDrama() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(SyvaNixListActivity::class.java,
            Intent(app, SyvaNixListActivity::class.java).putExtra("id", "drama-7").putExtra("ep", 2)).setup()
        val activity = controller.get()

        controller.newIntent(Intent(app, SyvaNixListActivity::class.java).putExtra("id", "drama-9").putExtra("ep", 3))
        assertEquals("drama-9", activity.currentId)
        assertEquals("drama-9", activity.detailFragment!!.subjectId)
        assertEquals(3, activity.detailFragment!!.getViewModel().currentEpisode.value)
    }

    @Test
    fun anOlderPageFinishedByANewerOneReleasesItsPlayerWhenDestroyed() {
        val app = RuntimeEnvironment.getApplication()
        val older = Robolectric.buildActivity(SyvaNixListActivity::class.java,
            Intent(app, SyvaNixListActivity::class.java).putExtra("id", "drama-7").putExtra("ep", 2)).setup()
        val olderPage = older.get().detailFragment!!
        // Another page covers it, and from there a newer drama page opens.
        older.pause().stop()
        val newer = Robolectric.buildActivity(SyvaNixListActivity::class.java,
            Intent(app, SyvaNixListActivity::class.java).putExtra("id", "drama-9").putExtra("ep", 3)).setup()
        assertTrue(older.get().isFinishing)

        older.destroy()
        assertNull(olderPage.playbackHost!!.player)
        assertNull(olderPage.deviceKeyMonitor!!.receiver)
        assertNotNull(newer.get().detailFragment!!.playbackHost!!.player)
    }

    @Test
    fun aPageOpenedAfterAnotherClosedPlaysTheEpisodeWhoseDownloadFinishes() {
        val app = RuntimeEnvironment.getApplication()
        val first = Robolectric.buildActivity(SyvaNixListActivity::class.java,
            Intent(app, SyvaNixListActivity::class.java).putExtra("id", "sd-1").putExtra("ep", 2)).setup()
        first.get().finish()
        first.pause().stop().destroy()

        val controller = Robolectric.buildActivity(SyvaNixListActivity::class.java,
            Intent(app, SyvaNixListActivity::class.java).putExtra("id", "sd-2").putExtra("ep", 4)).setup()
        val page = controller.get().detailFragment!!
        // Episode 4 isn't downloaded yet; its download, from the content server's stand-in, finishes while the page shows.
        val path = app.filesDir.absolutePath + "/sd-2-4.wav"
        val episode = Subject(subjectId = "sd-2-4", subjectType = SubjectType.SHORT_TV.value, title = "The Heir Returns").apply {
            belongToAlbum = BelongToAlbum(albumId = "sd-2", title = "The Heir Returns", ep = 4, soundNum = 20)
        }
        val manager = JalvaRelManager().apply { init() }
        manager.addDownloadTask(episode, System.getProperty("fm.server.url") + "/audio/item/11", path, null)
        PlayingAudioTrack.waitUntil {
            runBlocking { manager.getAllDownloadList() }.any { it.subjectId == "sd-2-4" && it.taskBean?.status == DownloadState.COMPLETED }
        }
        PlayingAudioTrack.waitUntil { page.playbackHost?.player?.currentMediaItem != null }
        assertEquals(path, page.playbackHost!!.player!!.currentMediaItem?.localConfiguration?.uri?.path)

        controller.get().finish()
        controller.pause().stop().destroy()
        // The download is removed again, so that the download pages of later tests don't list it.
        var removed = false
        manager.removeDownload(runBlocking { manager.getAllDownloadList() }.filter { it.subjectId == "sd-2-4" }) { removed = true }
        PlayingAudioTrack.waitUntil { removed }
    }
}
