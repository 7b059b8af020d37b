package com.transsion.base.deps.player

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerSubjectListParserTest {

    private val page = """
        {"items": [
          {"subjects": [{"subjectId": ""}, {"subjectId": "a", "soundId": "a", "title": "A"}]},
          {"contentItems": [{"sound": {"soundId": "b"}}, {"album": {"albumId": "al", "soundNum": "12"}}]},
          {"subjects": []}
        ]}
    """.trimIndent()

    // A subject is picked by its "subjectId" key but read through Subject, which takes its id from
    // "soundId", so the page rows carry both.
    @Test
    fun findsTheCurrentSubjectAmongTheItemsThatYieldOne() {
        val result = PlayerSubjectListParser.parseSubjectList(page, "b")!!
        // The item without a subject adds nothing, so "b" is the second entry.
        assertEquals(1, result.index)
        assertEquals(listOf("a", "b"), result.subjects.map { it.subjectId })
        assertEquals("A", result.subjects[0].title)
        // A sound without album info takes the item's first album.
        assertEquals("al", result.subjects[1].belongToAlbum?.albumId)
        assertEquals(12, result.subjects[1].belongToAlbum?.soundNum)
    }

    @Test
    fun unknownCurrentSubjectOrNoItemsGivesNull() {
        assertNull(PlayerSubjectListParser.parseSubjectList(page, "zzz"))
        assertNull(PlayerSubjectListParser.parseSubjectList("{}", "a"))
    }
}
