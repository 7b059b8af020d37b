package com.transsion.fm.home.operate.provider

import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.therouter.InnerTheRouterTrojan
import com.therouter.router.initedRouteMap
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Subject
import com.transsion.fm.album.detail.activity.MenuItemClickAction
import com.transsion.fm.home.operate.OperateAdapter
import com.transsion.fm.home.operate.openTrendingTab
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import com.transsion.fm.me.favorites.FavoriteActivity
import com.transsion.fm.me.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The "me" module's routes, found through ServiceLocator: the home favourites card's "more" (shown from four
 * favourites on) opens the favourites page on its radio tab, and the player menu's feedback item opens the
 * feedback page about the sound.
 */
@RunWith(RobolectricTestRunner::class)
class MyFavoriteMoreTest {

    /**
     * The routes open pages through the router from utilcode's top activity or application; on a device the
     * process starts both providers (the router's builds its route map on its own thread), Robolectric does not,
     * and makes a new application per test: it is handed to utilcode here.
     */
    @Before
    fun setUpTheRouterAndUtilcode() {
        Robolectric.setupContentProvider(InnerTheRouterTrojan::class.java, "com.daldalia.xradio.therouter.TheRouterTrojan")
        repeat(100) { if (!initedRouteMap) Thread.sleep(50) }
        assertTrue(initedRouteMap)
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun moreOpensTheFavouritesOnTheRadioTab() {
        val radios = (1..4).mapTo(mutableListOf()) {
            Content("RADIO", sound = Subject(subjectId = "r-$it", subjectType = 2, title = "Station $it"))
        }
        val card = bindFavoriteCard(radios)

        card.moreText!!.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FavoriteActivity::class.java.name, started.component!!.className)
        assertEquals("Radio", started.getStringExtra("paramTab"))
    }

    @Test
    fun feedbackItemOpensTheFeedbackPageAboutTheSound() {
        MenuItemClickAction(1, null, Subject(subjectId = "s-3", title = "Monday headlines")).invoke(null)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, started.component!!.className)
        assertEquals("s-3", started.getStringExtra("subjectId"))
        assertNull(started.getStringExtra("albumId"))
    }
}

/** The home favourites card over [radios], bound by the trending tab's adapter in a tab kept below RESUMED (no fetch of its own). */
fun bindFavoriteCard(radios: MutableList<Content>): MyViewHolder {
    val page = openTrendingTab(Lifecycle.State.STARTED)
    val host = page.requireActivity()
    val item = OperateItem("My Favorite", OperateItemType.MY_FAVORITE.value, radioFavList = radios)
    val list = RecyclerView(host).apply {
        layoutManager = LinearLayoutManager(host)
        adapter = OperateAdapter(mutableListOf(item), { null }, page, 2, { null })
    }
    host.findViewById<ViewGroup>(android.R.id.content).addView(list, 1080, 1920)
    list.measure(1080, 1920)
    list.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
    return list.findViewHolderForAdapterPosition(0) as MyViewHolder
}
