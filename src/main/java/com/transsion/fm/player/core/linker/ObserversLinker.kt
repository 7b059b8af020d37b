/*
 * Connects the player's observable data to the callbacks one activity supplies. bindObservers
 * first stores three of those callbacks on the shared AudioPlayerState. It then registers
 * observers on the state's player LiveData, the SoundInfoViewModel's placeholder and cache
 * LiveData, and the view model's playlist, all owned by the activity. It also starts message
 * handling in the activity's lifecycle coroutine scope, so that work is cancelled when the
 * activity is destroyed.
 */
package com.transsion.fm.player.core.linker

import app.player.action.PlayerActionDispatcher
import app.player.action.SubjectMerger
import androidx.lifecycle.lifecycleScope
import com.transsion.fm.player.AudioPlayerActivity
import com.transsion.fm.player.api.SoundInfoViewModel
import com.transsion.fm.player.api.OperateAlbumPlaceholderResult
import com.transsion.fm.player.core.AudioPlayerState
import com.transsion.fm.player.core.AudioPlayerDataObserver
import com.transsion.fm.player.core.MessageDispatcher
import com.transsion.player.player.viewmodel.AudioPlayerViewModel
import kotlinx.coroutines.launch

class ObserversLinker(
    private val dataObserver: AudioPlayerState,
    private val playerApi: SoundInfoViewModel,
    private val messageHandler: MessageDispatcher,
    private val audioPlayerViewModel: AudioPlayerViewModel
) {
    fun bindObservers(
        activity: AudioPlayerActivity,
        onSoundInfoChanged: PlayerActionDispatcher,
        onSoundInfoListUpdated: SubjectMerger,
        onAlbumInfoChanged: PlayerActionDispatcher,
        onFavoriteChanged: (OperateAlbumPlaceholderResult?) -> Unit,
        onInfoCacheChanged: PlayerActionDispatcher,
        onPlaylistChanged: PlayerActionDispatcher
    ) {
        // The dispatchers are stored before any observer is registered, so state methods that
        // reach for them already find them set when the first value is delivered.
        dataObserver.actionDispatcher = onSoundInfoChanged
        dataObserver.onSubjectListUpdated = onSoundInfoListUpdated
        dataObserver.extraDispatcher = onAlbumInfoChanged
        dataObserver.player.infoLiveData.observe(activity) {
            dataObserver.onSoundInfoLoaded(it, onSoundInfoChanged)
        }
        dataObserver.player.albumLiveData.observe(activity) {
            // A fresh AudioPlayerDataObserver is built for every album emission and invoked once
            // with that value.
            AudioPlayerDataObserver(dataObserver, activity, 0).invoke(it)
        }
        dataObserver.player.recommendState.observe(activity) {
            dataObserver.updateRecommendIds(it)
        }
        dataObserver.player.infoCache.observe(activity) {
            dataObserver.onInfoCacheLoaded(activity, it)
        }
        // The nullable cast lets a null placeholder value reach onFavoriteChanged instead of
        // failing.
        playerApi.placeholderLiveData.observe(activity) { onFavoriteChanged(it as OperateAlbumPlaceholderResult?) }
        playerApi.infoCache.observe(activity) { onInfoCacheChanged(it) }
        // Each call to bindObservers launches another handler and registers another set of
        // observers.
        activity.lifecycleScope.launch {
            messageHandler.startMessageHandling(this)
        }
        audioPlayerViewModel.playlistLiveData.observe(activity) { onPlaylistChanged(it) }
    }
}
