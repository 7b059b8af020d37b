package com.transsion.fm.download

import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Subject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A sound queued for download from the album's download dialog (as SoundDownloadDialog makes the manager) is
 * kept in the download database under its album, and removing it takes it out again.
 */
@RunWith(RobolectricTestRunner::class)
class JalvaRelManagerTest {

    @Test
    fun queuedSoundIsKeptUnderItsAlbumUntilRemoved() = runBlocking {
        val manager = JalvaRelManager()
        manager.init()
        val subject = Subject(subjectId = "s-501", subjectType = 1, title = "Chapter One: The Crossing").apply {
            belongToAlbum = BelongToAlbum(albumId = "a-50", title = "The Long Voyage", ep = 1, soundNum = 8)
        }
        val path = RuntimeEnvironment.getApplication().filesDir.absolutePath + "/s-501.mp3"
        val taskId = manager.addDownloadTask(subject, "http://127.0.0.1:9/audio/s-501.mp3", path, null)
        assertNotNull(taskId)

        var album = manager.getAlbumDownloadInfo("a-50")
        for (i in 0 until 100) {
            if (!album.isNullOrEmpty()) break
            Thread.sleep(50)
            album = manager.getAlbumDownloadInfo("a-50")
        }
        assertEquals(listOf("Chapter One: The Crossing"), album!!.map { it.title })
        assertEquals(taskId, album[0].downloadTaskId)

        manager.removeDownload(album, null)
        // (other tests' downloads may share the database, so only this sound is looked for)
        for (i in 0 until 100) {
            if (manager.getAllDownloadList().none { it.subjectId == "s-501" }) break
            Thread.sleep(50)
        }
        assertEquals(emptyList<String>(), manager.getAllDownloadList().filter { it.subjectId == "s-501" }.map { it.title })
        assertEquals(0, manager.getAlbumDownloadInfo("a-50")!!.size)
    }
}
