package com.transsion.fm.home.operate.provider

import android.os.Looper
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.favorite.FavoriteChange
import com.transsion.base.deps.favorite.FavoriteManager
import com.transsion.base.deps.favorite.FavoriteResourceType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home page's favourites card reloads its radios when an online-radio favourite changes; an
 * empty answer from the server (the user keeps no favourite radios there) leaves the card's list as it was.
 */
@RunWith(RobolectricTestRunner::class)
class MyFavoriteRefreshTest {

    @Test
    fun emptyAnswerKeepsTheFavouriteRadios() {
        // The tab only hosts the card here: kept below RESUMED, it starts no fetch of its own.
        val card = bindFavoriteCard(mutableListOf(
            Content("RADIO", sound = Subject(subjectId = "r-7", subjectType = 2, title = "Harbour FM")),
            Content("RADIO", sound = Subject(subjectId = "r-8", subjectType = 2, title = "Dune Radio"))
        ))
        assertEquals(2, card.adapter!!.data.size)

        FavoriteManager.changes.tryEmit(FavoriteChange("r-9", FavoriteResourceType.ONLINE_RADIO, false))
        // The reload asks the server, which answers with no radios; the card must still list both.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (card.adapter!!.data.size != 2) break
            Thread.sleep(20)
        }
        assertEquals(2, card.adapter!!.data.size)
    }
}
