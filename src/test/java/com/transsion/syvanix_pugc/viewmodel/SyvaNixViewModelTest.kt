package com.transsion.syvanix_pugc.viewmodel

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.daldalia.xradio.PlayingAudioTrack
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideoCollection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The short-video player's state loads for a signed-in user as for a guest: the first video (offline, the cached
 * one) and a collection's episode range from the content server's stand-in. A fetched first video whose episode
 * list can't be built gives way to the cached one.
 */
@RunWith(RobolectricTestRunner::class)
class SyvaNixViewModelTest {

    @Test
    fun aSignedInUserOfflineGetsTheCachedFirstVideo() {
        network(online = false)
        val model = SyvaNixViewModel()
        val cached = UGCVideo(ugcVideoId = "ugc-2", belongToCollection = UGCVideoCollection(curEpisode = 2))
        model.collectionVideos = mutableListOf(cached)
        model.loginState.value = "user-1"

        model.requestFirstVideo("ugc-2", null, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(cached, model.firstVideoLiveData.value)
    }

    @Test
    fun aFetchedVideoWhoseEpisodeListFailsGivesTheCachedFirstVideo() {
        network(online = true)
        val model = SyvaNixViewModel()
        val cached = UGCVideo(ugcVideoId = "ugc-4", belongToCollection = UGCVideoCollection(curEpisode = 4))
        model.collectionVideos = mutableListOf(cached)

        // The server has ugc-4 as episode 4 of a collection that still counts 2 episodes.
        model.requestFirstVideo("ugc-4", null, null)
        PlayingAudioTrack.waitUntil { model.firstVideoLiveData.value != null }

        assertSame(cached, model.firstVideoLiveData.value)
    }

    @Test
    fun aSignedInUserGetsTheCollectionsEpisodes() {
        network(online = true)
        val model = SyvaNixViewModel()
        model.loginState.value = "user-1"

        model.requestVideoCollection("col-1", 1, 2)
        for (i in 0 until 200) {
            if (model.collectionLiveData.value != null) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        assertEquals(listOf("ugc-1", "ugc-2"), model.collectionLiveData.value?.second?.map { it.ugcVideoId })
        assertEquals(listOf(1, 2), model.firstVideos.map { it.ep })
    }

    private fun network(online: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }
}
