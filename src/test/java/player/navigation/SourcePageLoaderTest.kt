package player.navigation

import com.blankj.utilcode.util.GsonUtils
import com.google.android.exoplayer2.util.ExternalPageSource
import com.transsion.base.deps.player.FavoriteStore
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.player.source.PlayerSourceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's queue for a sound played from the history page. */
@RunWith(RobolectricTestRunner::class)
class SourcePageLoaderTest {

    /** An episode played from the history's "All" tab, which holds no radios, opens with no radio queue. */
    @Test
    fun anEpisodeFromAHistoryWithoutRadiosOpensWithAnEmptyRadioQueue() {
        val store = FavoriteStore.getStore()
        store.putString("history_last_tab", "all")
        val episode = PlayerSubject().apply { subjectId = "ep1"; subjectType = 1 }
        store.putString(FavoriteStore.historyListKey("all"), GsonUtils.toJson(listOf(episode)))
        val controller = ExternalPageSource()
        val entry = EntryContext(null, "ep1", "", "", PlayerSourceType.HISTORY, "history", false, false, false,
            "", "", null, null, "", "type_list_filterRadio")

        SourcePageLoader(controller).parseSourcePages(entry, "ep1", "", null, "", "type_list_filterRadio")

        assertEquals(PlayerSourceType.HISTORY, controller.e)
        assertTrue(controller.c.isEmpty())
    }
}
