/*
 * Drives AlbumDetailActivity against the content server. Each test opens the page through open(),
 * which builds the activity with an "album_id" extra and blocks until the given texts show. The
 * tests then read the binding and the screen text, click controls and follow the activities or
 * dialogs that start. Favourite state persists on the server across opens, so the favourite test
 * puts it back. tearDown clears AlbumPlayback after each test, and the delete test signs its user
 * out again.
 */
package com.transsion.fm.album.detail.activity

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daldalia.xradio.AlbumPlayback
import com.daldalia.xradio.PlayingAudioTrack
import com.daldalia.xradio.PlayingAudioTrack.waitUntil
import com.daldalia.xradio.ScreenText
import com.transsion.base.ServiceLocator
import com.transsion.base.common.data.bean.UserInfo
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.widgets.dialog.BottomMenuDialog
import com.transsion.base.widgets.dialog.TRDialog
import com.transsion.fm.album.detail.R
import com.transsion.fm.appplayer.PlayerActivity
import com.transsion.fm.ugc.publish.profile.UGCProfileActivity
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.transsion.baseui.resource.R as ResourceR

/**
 * The album page opened by its route ("album_id") asks the content server for the album and its play list,
 * then shows the album (title, cover, description, uploader, favourite state, episode count) with its episodes
 * listed; its buttons play and pause the album, keep it as a favourite, open the uploader and, for the owner, delete it.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumDetailActivityTest {

    /**
     * Runs after every test, including failed ones, so that what AlbumPlayback holds from one test
     * does not carry into the next.
     */
    @After
    fun tearDown() = AlbumPlayback.clear()

    @Test
    fun showsTheAlbumWithItsCoverDescriptionFavouriteAndEpisodes() {
        val activity = open("1", "Monday headlines", "Tuesday headlines", "News and talk to start the day", "City Radio")
        val text = ScreenText.of(activity.window.decorView)
        assertEquals(View.VISIBLE, activity.binding.clContent.visibility)
        assertEquals(View.GONE, activity.binding.layoutEmpty.contentView.visibility)
        assertEquals("Morning Talk", activity.binding.tvTitle.text.toString())
        assertTrue(text, listOf("Monday headlines", "Tuesday headlines", "News and talk to start the day", "City Radio").all { text.contains(it) })
        // The count matches the two episode titles that open() waited for.
        assertEquals("2", activity.binding.tvSoundCount.text.toString())
        // The content server keeps album 1 among the user's favourites.
        assertEquals(ResourceR.drawable.ic_favorite_select, favouriteIcon(activity))
        // The cover loads asynchronously, so waitUntil polls until a BitmapDrawable has been set
        // instead of asserting once.
        waitUntil { activity.binding.ivCover.drawable is BitmapDrawable }
    }

    @Test
    @Config(shadows = [PlayingAudioTrack::class])
    fun playAllPlaysTheAlbumAndPausePausesIt() {
        val app = RuntimeEnvironment.getApplication()
        AlbumPlayback.bind(app)
        val activity = open("1", "Monday headlines", "Tuesday headlines")
        val button = activity.binding.btnPlayAll
        assertTrue(button.text.contains(activity.getString(R.string.album_detail_action_play_all)))

        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click only records the start of PlayerActivity; Robolectric does not launch it. The
        // test therefore builds the activity from the captured intent so playback can begin.
        val play = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        Robolectric.buildActivity(PlayerActivity::class.java, play).setup()
        waitUntil { GlobalAudioPlayer.isPlaying() && button.text.contains(activity.getString(R.string.album_detail_action_pause)) }
        assertEquals("11", GlobalAudioPlayer.currentItem!!.subjectId)

        button.performClick()
        // A second click while playing pauses playback, and the label switches to the resume text
        // rather than back to play all.
        waitUntil { !GlobalAudioPlayer.isPlaying() && button.text.contains(activity.getString(R.string.album_detail_action_resume)) }
    }

    @Test
    fun favouriteTogglesAndTheContentServerKeepsIt() {
        val activity = open("1", "Monday headlines")
        assertEquals(ResourceR.drawable.ic_favorite_select, favouriteIcon(activity))
        activity.binding.ivFavorite.performClick()
        waitUntil { favouriteIcon(activity) == ResourceR.drawable.ic_favorite_unselect }
        // A fresh activity reads the favourite state from the server again, so the unselected icon
        // shows the toggle was kept there.
        val again = open("1", "Monday headlines")
        assertEquals(ResourceR.drawable.ic_favorite_unselect, favouriteIcon(again))

        // Toggling back restores album 1 as a favourite, the state the first test expects.
        again.binding.ivFavorite.performClick()
        waitUntil { favouriteIcon(again) == ResourceR.drawable.ic_favorite_select }
        assertEquals(ResourceR.drawable.ic_favorite_select, favouriteIcon(open("1", "Monday headlines")))
    }

    @Test
    fun theUploaderOpensTheirProfile() {
        val app = RuntimeEnvironment.getApplication()
        AlbumPlayback.bind(app) // the router
        val activity = open("1", "City Radio")
        activity.findViewById<View>(R.id.albumUploaderView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val profile = shadowOf(app).nextStartedActivity
        assertEquals(UGCProfileActivity::class.java.name, profile.component!!.className)
        // The profile route carries the uploader's id from album 1.
        assertEquals("u-11", profile.getStringExtra("profileUploaderId"))
    }

    @Test
    fun theOwnersMoreMenuDeletesTheAlbumAndThePageCloses() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Marks the active network as internet-capable for the rest of this test.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val user = ServiceLocator.get(config.ConfigService::class.java)!!
        // Signs in user "70004". The test expects album 3 to belong to this user, which isOwner
        // confirms before the menu is used.
        user.updateUserInfo(UserInfo("70004", 1, "Tomas Reyes", null, null))
        try {
            val activity = open("3", "Harbour Walks")
            waitUntil { activity.isOwner && activity.binding.clContent.visibility == View.VISIBLE }
            activity.binding.toolbar.rightView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val menu = activity.supportFragmentManager.fragments.filterIsInstance<BottomMenuDialog>().single()
            val rows = menu.requireDialog().findViewById<RecyclerView>(com.transsion.base.widgets.R.id.recycler_view)
            ScreenText.of(menu.requireDialog().window!!.decorView)
            rows.getChildAt(1).performClick() // delete the collection
            shadowOf(Looper.getMainLooper()).idle()
            val confirm = activity.supportFragmentManager.fragments.filterIsInstance<TRDialog>().single()
            // The right-hand button of the TRDialog confirms the delete, after which the test
            // waits for the page to finish.
            confirm.requireView().findViewById<View>(com.transsion.base.widgets.R.id.tv_right).performClick()
            waitUntil { activity.isFinishing }
            // Reads album 3 straight from the server over HTTP, at the base given in the
            // "xradio.api.base" property. The title no longer appearing shows the delete reached
            // the server.
            val album = URL(System.getProperty("xradio.api.base") + "/wefeed-fm-bff/content/album?album_id=3").readText()
            assertFalse(album, album.contains("Harbour Walks"))
        } finally {
            // Signs the user out even when an assertion fails, so later tests open albums as a
            // non-owner.
            user.updateUserInfo(null)
        }
    }

    /**
     * Builds and resumes the activity with the "album_id" extra and checks the activity took that
     * id. It then waits until each given text appears in the window. If any text is missing, the
     * assertion fails with the screen text as its message.
     */
    private fun open(albumId: String, vararg texts: String): AlbumDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity::class.java).putExtra("album_id", albumId)
        val activity = Robolectric.buildActivity(AlbumDetailActivity::class.java, intent).setup().get()
        assertEquals(albumId, activity.albumId)
        val text = ScreenText.waitFor(activity.window.decorView, *texts)
        assertTrue(text, texts.all { text.contains(it) })
        return activity
    }

    /**
     * Returns the resource id the favourite drawable was created from, or 0 when no drawable is
     * set. Tests compare it with the select and unselect icons.
     */
    private fun favouriteIcon(activity: AlbumDetailActivity): Int =
        activity.binding.ivFavorite.drawable?.let { shadowOf(it).createdFromResId } ?: 0
}
