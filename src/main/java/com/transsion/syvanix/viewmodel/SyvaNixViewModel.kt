package com.transsion.syvanix.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.transsion.fm.syvanix.provider.SyvaNixDownloadProvider
import com.transsion.shorttv.subtitle.manager.SubtitleManagerHolder
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.provider.unlock.ActivityContract
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockManager
import com.transsion.syvanix.provider.unlock.SyvaNixUnlockState
import com.transsion.syvanix.provider.unlock.UnlockRequest
import com.transsion.syvanix.provider.unlock.UnlockResult
import com.transsion.syvanix.provider.unlock.UnlockSuccess
import com.transsion.syvanix.ui.dialog.SyvaNixEpisodeListDialog
import episode.EpisodeItem

/**
 * State of the short drama a page plays, shared by its fragments and dialogs through the
 * activity: the subject, its episodes, the episode that plays and the unlock progress.
 */
class SyvaNixViewModel : ViewModel() {

    val subject = MutableLiveData<Subject?>()

    /** Every episode of the subject, in order. */
    val episodes = MutableLiveData<List<EpisodeItem>>()

    /** Number of the episode that plays; null before the first one starts. */
    val currentEpisode = MutableLiveData<Int>()

    val unlockState = UnlockStateLiveData()

    internal val unlockManager = lazy { SyvaNixUnlockManager() }

    fun playEpisode(episodeNumber: Int) {
        currentEpisode.value = episodeNumber
    }

    /** The episode that plays, or null before one starts. */
    fun getPlayingItem(): EpisodeItem? {
        val number = currentEpisode.value ?: return null
        return episodes.value?.firstOrNull { it.episodeNumber == number }
    }

    /** The short dramas' link to the download service (made on first use). */
    fun getDownloadProvider(): SyvaNixDownloadProvider? = SubtitleManagerHolder.instance().downloadProvider.value

    /** The page closes: the download provider stops telling it about downloads. */
    fun release() {
        getDownloadProvider()?.syvaNixUiFragment = null
    }

    /**
     * Marks the requested episodes unlocked and plays [playEpisode] once the unlock succeeds;
     * any other result leaves the episodes locked.
     */
    internal fun unlockCallback(playEpisode: Int) = object : ActivityContract {
        override fun onUnlockResult(result: UnlockResult) {
            if (result is UnlockSuccess) {
                val unlocked = result.request.episodes
                val list = episodes.value.orEmpty()
                list.forEach { if (it.episodeNumber in unlocked) it.unlocked = true }
                episodes.postValue(list)
                unlockState.update(SyvaNixUnlockState.UNLOCKED)
                currentEpisode.postValue(playEpisode)
            } else {
                unlockState.update(SyvaNixUnlockState.FAILED)
            }
        }
    }

    /** Holds the last unlock state; a repeat of the same state is not passed on again. */
    class UnlockStateLiveData : MutableLiveData<SyvaNixUnlockState>(SyvaNixUnlockState.IDLE) {
        fun update(state: SyvaNixUnlockState) {
            if (value != state) postValue(state)
        }
    }

    companion object {
        /**
         * Unlocks episodes [fromEpisode] to [playEpisode] of the dialog's subject, then plays
         * [playEpisode]. The unlock runs against the dialog's activity, which outlives the dialog.
         */
        fun unlockEpisodes(dialog: SyvaNixEpisodeListDialog, item: EpisodeItem, fromEpisode: Int, playEpisode: Int) {
            val viewModel = dialog.viewModel()
            val request = UnlockRequest(item.bookId, dialog.subject?.totalEpisode, null)
            for (episode in fromEpisode..playEpisode) request.episodes.add(episode)
            viewModel.unlockState.update(SyvaNixUnlockState.UNLOCKING)
            viewModel.unlockManager.value.unlock(dialog.requireActivity(), request, viewModel.unlockCallback(playEpisode))
        }
    }
}
