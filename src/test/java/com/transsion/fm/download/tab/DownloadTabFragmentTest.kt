package com.transsion.fm.download.tab

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.daldalia.xradio.ScreenText
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.download.JalvaRelManager
import com.transsion.fm.download.data.DownloadManagerTab
import com.transsion.fm.download.data.DownloadManagerTabType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The download manager's "downloading" tab (made by its pager with the tab argument) lists a sound that
 * was queued for download and hasn't finished.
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
}
