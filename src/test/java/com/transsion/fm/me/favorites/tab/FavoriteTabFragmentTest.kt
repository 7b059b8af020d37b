package com.transsion.fm.me.favorites.tab

import android.os.Looper
import java.time.Duration
import com.daldalia.xradio.ScreenText
import com.transsion.fm.me.favorites.FavoriteActivity
import com.transsion.fm.me.favorites.FavoriteFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * On the favourites page (/me/favorites), the tab the page's first answer doesn't cover loads its own list:
 * picking "Collections" lists a favourite album from the content server, not the episodes.
 */
@RunWith(RobolectricTestRunner::class)
class FavoriteTabFragmentTest {

    @Test
    fun aTabPickedOnThePageLoadsItsOwnFavourites() {
        val activity = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        val screen = activity.window.decorView
        ScreenText.waitFor(screen, "Monday headlines")
        val page = activity.supportFragmentManager.fragments.filterIsInstance<FavoriteFragment>().single()

        page.binding!!.favoriteViewPager.setCurrentItem(1, false)
        repeat(3) { // the pager hands the page its tab 200 ms after it is selected (once laid out)
            ScreenText.of(screen)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        val text = ScreenText.waitFor(screen, "Morning Talk")
        assertTrue(text, text.contains("Morning Talk"))
        assertFalse(text, text.contains("Monday headlines"))
    }
}
