package com.transsion.syvanix_pugc.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ads.util.ServiceLocator
import app.ugc.api.UgcVideoApi
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo
import com.transsion.syvanix_pugc.bean.SyvaNixInnerPlayBean

/**
 * State of the short-video player page: the videos loaded so far, the episode list of the
 * collection the first video belongs to, and the interaction requests (RequestFirstVideo,
 * RequestVideoCollection, ToggleLike, FollowUser, FavoriteUgcVideo, SaveHistory) that fill them.
 */
class SyvaNixViewModel : ViewModel() {

    val ugcVideoApi: UgcVideoApi by lazy { ServiceLocator.getInstance().create(UgcVideoApi::class.java) }

    /** The signed-in user's id; null while signed out. */
    val loginState = MutableLiveData<String?>()

    /** True while the page is rebuilt from a saved play state. */
    var isRestoring = false

    /** The videos loaded so far, in episode order. */
    val firstVideos = ArrayList<UGCVideo>()

    /** One entry per episode of the current collection; episodes not loaded yet are placeholders. */
    val episodeVideos = ArrayList<UGCVideo>()

    /** The collection cached from an earlier visit, republished while offline. */
    var collectionVideos: MutableList<UGCVideo>? = null

    var currentCollectionId: String? = null
    var currentCollectionName: String? = null

    /** The episode the page shows now. */
    var currentEpisode = -1
        private set

    val firstVideoLiveData = MutableLiveData<UGCVideo?>()

    /** A marker of where the batch came from (cache or server) and the batch itself. */
    val collectionLiveData = MutableLiveData<Pair<Any, List<UGCVideo>?>>()

    val playRecorder = PlayRecorder()

    /** Drops the loaded videos and the episode list before another collection is loaded. */
    fun resetCollection() {
        firstVideos.clear()
        episodeVideos.clear()
        currentCollectionId = null
        currentCollectionName = null
        currentEpisode = -1
    }

    fun onEpisodeAdded(ep: Int) {
        currentEpisode = ep
    }

    /** Keeps the last play state handed back on restore. */
    class PlayRecorder {
        var last: SyvaNixInnerPlayBean? = null
            private set

        fun record(bean: SyvaNixInnerPlayBean) {
            last = bean
        }
    }
}
