package com.transsion.fm.home.operate

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daldalia.xradio.AlbumPlayback
import com.daldalia.xradio.PlayingAudioTrack
import com.daldalia.xradio.PlayingAudioTrack.waitUntil
import com.transsion.base.common.data.bean.Content
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.widgets.view.DefaultErrorView
import com.transsion.fm.home.R
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.fm.home.operate.enum_.OperateItemType
import com.transsion.fm.home.operate.provider.RadioBigCardProvider
import com.transsion.fm.radio.detail.activity.RadioDetailActivity
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The operate tab's loads against the content server's stand-in: the tab shows the modules of its layout and then
 * its trending feed; a fetch that gets no layout ends the loading and shows the error view (no crash), and the
 * tab's trending feed page is appended to its list.
 */
@RunWith(RobolectricTestRunner::class)
class OperateTabLoadTest {

    /** The radio page's play leaves its sound with the global player; the next tests start with nothing playing. */
    @After
    fun tearDown() {
        AlbumPlayback.clear()
    }

    @Test
    fun failedOperateFetchShowsTheErrorView() {
        // The stand-in holds no layout for tab 9, so the tab's fetch gets none.
        val page = openOperateTab(9, "Podcasts")
        awaitMain { page.adapter!!.hasEmptyView() }

        assertEquals(View.GONE, page.binding!!.loadingView.loadingContainer.visibility)
        assertTrue(page.adapter!!.emptyLayout!!.getChildAt(0) is DefaultErrorView)
        assertEquals(0, page.adapter!!.data.size)
    }

    @Test
    fun trendingFeedPageAppendsItsRows() {
        // Held at STARTED the tab fetches nothing itself; the feed's first page is asked as a load does.
        val page = openTrendingTab(Lifecycle.State.STARTED)
        page.viewModel!!.requestTrending(page.tabId, true)
        awaitMain { page.adapter!!.data.isNotEmpty() }

        val rows = page.adapter!!.data
        // Tab 2's feed on the stand-in: three radios, the feed's ad row going in at index 2.
        assertEquals(
            listOf(OperateItemType.SUBJECT, OperateItemType.SUBJECT, OperateItemType.AD_PLACEMENT_SMALL, OperateItemType.SUBJECT)
                .map { it.value },
            rows.map { it.type }
        )
        assertEquals(
            listOf("Coastline 98.1", "Savanna Beats", "Lakeside Talk"),
            rows.mapNotNull { it.feedsSubject?.sound?.title }
        )
    }

    @Test
    fun operateTabShowsItsModulesThenItsFeed() {
        val page = openTrendingTab()
        awaitMain { page.adapter!!.data.any { it.type == OperateItemType.SUBJECT.value } }

        // Tab 2's layout on the stand-in (banner, radio list, then the feeds title), then its feed's first page.
        assertEquals(
            listOf(OperateItemType.BANNER, OperateItemType.RADIO_LIST, OperateItemType.FEEDS_TITLE, OperateItemType.SUBJECT,
                OperateItemType.SUBJECT, OperateItemType.AD_PLACEMENT_SMALL, OperateItemType.SUBJECT).map { it.value },
            page.adapter!!.data.map { it.type }
        )
        assertEquals(View.GONE, page.binding!!.loadingView.loadingContainer.visibility)
        val texts = seenWhileScrolling(page)
        assertTrue(texts.toString(), texts.containsAll(listOf("Harbour FM", "Radios near you", "Capital News 24", "Sahel Voices",
            "Trending now", "Coastline 98.1", "Lakeside Talk")))
    }

    /**
     * A radio of the tab's feed, tapped, opens that radio's page, which plays its stream (nothing else playing): it
     * reaches playing on Coastline 98.1's stream from the stand-in.
     */
    @Test
    @Config(shadows = [PlayingAudioTrack::class])
    fun aFeedRadioTappedOpensItsPageWhichPlaysIt() {
        val app = RuntimeEnvironment.getApplication()
        AlbumPlayback.bind(app)
        Utils.init(app) // utilcode's activity list, from which the radio's page opens
        GlobalViewModelHolder.init(app) // the FM main screen's start (its idle handler's restoreFloatingView)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val page = openTrendingTab()
        awaitMain { page.adapter!!.data.any { it.feedsSubject?.sound?.title == "Coastline 98.1" } }

        val position = page.adapter!!.data.indexOfFirst { it.feedsSubject?.sound?.title == "Coastline 98.1" }
        val list = page.binding!!.recyclerView
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(RadioDetailActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(RadioDetailActivity::class.java, next).setup()

        waitUntil { GlobalAudioPlayer.isPlaying() && GlobalAudioPlayer.currentItem?.subjectId == "511" }
        assertTrue(GlobalAudioPlayer.player!!.currentSource!!.url!!.endsWith("/audio/radio/511.wav"))
    }

    @Test
    fun mainTabShowsItsAlbumAndEpisodeCards() {
        val page = openOperateTab(1, "ForYou")
        awaitMain { page.adapter!!.data.isNotEmpty() }

        assertEquals(
            listOf(OperateItemType.BANNER, OperateItemType.CONTENT_LIST, OperateItemType.CONTENT_LIST_VERTICAL).map { it.value },
            page.adapter!!.data.map { it.type }
        )
        val texts = seenWhileScrolling(page)
        assertTrue(texts.toString(), texts.containsAll(listOf("Popular shows", "Morning Talk", "Stories at Night",
            "Latest episodes", "Monday headlines", "City Radio")))
    }

    @Test
    fun aRadioBannerOfOneRadioShowsItsTitle() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = controller.setup().get()
        // The radio banner row, bound as the operate list binds it, with a banner of one radio.
        val card = LayoutInflater.from(host).inflate(R.layout.operate_radio_big_card, null)
        val solo = Content(sound = Subject(subjectId = "1", title = "Solo FM"))
        RadioBigCardProvider(1).convert(BaseViewHolder(card),
            OperateItem(type = OperateItemType.RADIO_BANNER.value, contentItems = listOf(solo)))

        assertEquals("Solo FM", card.findViewById<TextView>(R.id.provider_radio_big_title).text.toString())
    }

    /** The texts shown as the tab's list is scrolled from its first row to its last. */
    private fun seenWhileScrolling(page: OperateTabFragment): Set<String> {
        val list = page.binding!!.recyclerView
        val seen = linkedSetOf<String>()
        for (i in 0 until page.adapter!!.data.size) {
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            seen += onScreen(list)
        }
        return seen
    }

    /** The texts of the shown text views under [view]. */
    private fun onScreen(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { onScreen(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper (and its delayed posts) until [done], for at most about 5 s. */
    private fun awaitMain(done: () -> Boolean) {
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }
}
