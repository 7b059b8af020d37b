package com.transsion.fm.download.page

import android.content.Intent
import android.os.Looper
import com.daldalia.xradio.ScreenText
import com.transsion.base.download.constant.DownloadState
import com.transsion.fm.album.detail.activity.AlbumDetailActivity
import com.transsion.fm.album.detail.dialog.SoundDownloadDialog
import com.transsion.fm.download.JalvaRelManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Both episodes of an album, picked in the album page's download sheet and fetched from the content server,
 * are drawn on the download manager page ("/downloads/manager", the Me tab's downloads entry).
 */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerActivityTest {

    @Test
    fun episodesDownloadedFromTheAlbumSheetAreListed() {
        val app = RuntimeEnvironment.getApplication()
        val album = Robolectric.buildActivity(AlbumDetailActivity::class.java,
            Intent(app, AlbumDetailActivity::class.java).putExtra("album_id", "1")).setup().get()
        ScreenText.waitFor(album.window.decorView, "Monday headlines", "Tuesday headlines")
        album.binding.btnDownload.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = album.supportFragmentManager.findFragmentByTag("/home/album_detail") as SoundDownloadDialog
        ScreenText.waitFor(sheet.requireDialog().window!!.decorView, "Monday headlines", "Tuesday headlines")
        sheet.binding!!.cbSelectAll.performClick()
        sheet.binding!!.btnBottomDownload.performClick()

        val episodes = listOf("Monday headlines", "Tuesday headlines")
        val manager = JalvaRelManager()
        var done = emptyList<String>()
        for (i in 0 until 200) {
            done = runBlocking { manager.getAllDownloadList() }.filter { it.taskBean?.status == DownloadState.COMPLETED }.map { it.title }
            if (done.containsAll(episodes)) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done.toString(), done.containsAll(episodes))

        val page = Robolectric.buildActivity(DownloadManagerActivity::class.java).setup().get()
        val text = ScreenText.waitFor(page.window.decorView, 100, *episodes.toTypedArray())
        assertTrue(text, episodes.all { text.contains(it) })
    }
}
