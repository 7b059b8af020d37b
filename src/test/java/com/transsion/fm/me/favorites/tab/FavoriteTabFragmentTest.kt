package com.transsion.fm.me.favorites.tab

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.daldalia.xradio.ScreenText
import com.transsion.base.common.data.bean.Pager
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.me.favorites.data.FavoriteGroup
import com.transsion.fm.me.favorites.data.FavoriteItem
import com.transsion.fm.me.favorites.data.FavoriteResponse
import com.transsion.fm.me.favorites.data.FavoriteTabData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A favourites tab made by the favourites pager with the already loaded answer for its tab
 * (ARG_FAVORITE_RESULT) lists the favourite sounds of that answer.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteTabFragmentTest {

    @Test
    fun preloadedTabListsItsFavouriteSounds() {
        val tabData = FavoriteTabData("sound", "Sounds")
        val response = FavoriteResponse(
            "sound", listOf(tabData),
            listOf(FavoriteGroup(listOf(
                FavoriteItem("sound", subject = Subject(subjectId = "s-901", subjectType = 1, title = "Songs of the Salt Road")),
                FavoriteItem("sound", subject = Subject(subjectId = "s-902", subjectType = 1, title = "The Clockmaker's Daughter"))
            ))),
            Pager(hasMore = false)
        )
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = controller.setup().get()
        val tab = FavoriteTabFragment().apply {
            arguments = Bundle().apply {
                putParcelable("ARG_FAVORITE_TAB", tabData)
                putParcelable("ARG_FAVORITE_RESULT", response)
            }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        val text = ScreenText.waitFor(host.window.decorView, 100, "Songs of the Salt Road", "The Clockmaker's Daughter")
        assertTrue(text, text.contains("Songs of the Salt Road") && text.contains("The Clockmaker's Daughter"))
    }
}
