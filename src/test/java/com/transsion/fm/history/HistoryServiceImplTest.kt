package com.transsion.fm.history

import app.registry3.HistoryRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What the player records as listened is kept in the history database: a second record of the same sound
 * moves its progress on, and the album shows up in the history page of albums (first 20, from 0).
 */
@RunWith(RobolectricTestRunner::class)
class HistoryServiceImplTest {

    @Test
    fun recordedSoundIsKeptAndItsProgressMovesOn() = runBlocking {
        val service = HistoryServiceImpl()
        val record = HistoryRecord(subjectId = "s-301", ep = 3, subjectType = 1, title = "The Night Ferry",
            albumId = "a-30", albumTitle = "Harbour Tales", albumCount = 12)
        service.insertHistory(record, 15_000L, 600_000L)
        var found: HistoryRecord? = null
        for (i in 0 until 100) {
            found = service.findHistory("s-301")
            if (found != null) break
            Thread.sleep(50)
        }
        assertNotNull(found)
        assertEquals("The Night Ferry", found!!.title)
        assertEquals(15_000L, found.progress)

        service.insertHistory(HistoryRecord(subjectId = "s-301"), 42_000L, 600_000L)
        for (i in 0 until 100) {
            found = service.findHistory("s-301")
            if (found?.progress == 42_000L) break
            Thread.sleep(50)
        }
        assertEquals(42_000L, found!!.progress)
        assertEquals("The Night Ferry", found.title)
        // (other tests' records may share the database, so the album's sound is looked for among them)
        assertTrue(service.fetchHistoryPage(20, 0)!!.map { it.subjectId }.contains("s-301"))
    }
}
