/*
 * Drives audio playback of a PlayerSubject through the shared GlobalAudioPlayer. L() either reuses
 * the loaded source or starts the subject from a resume position. handleSubjectChange() has three
 * outcomes: it publishes a new subject through onSourceChanged, schedules a 300 ms retry for a
 * subject without a url, or clears everything via resetState(). Retry state lives in
 * pendingSubject, retryCount and a main-looper handler.
 */
package app.player4

import android.os.Handler
import android.os.Looper
import androidx.dynamicanimation.animation.MultiRoleBase
import app.support.AppLogUtils
import app.tasks2.DeferredTask
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.base.deps.player.RecentPlayCache
import com.transsion.base.deps.player.data.LongValueCache
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.fm.appplayer.vm.AlbumResultHandler
import com.transsion.fm.appplayer.vm.PlayerEventListener

class AudioPlayController(playerListener: PlayerEventListener) : MultiRoleBase(playerListener) {

    var onSourceChanged: AlbumResultHandler? = null
    val handler = Handler(Looper.getMainLooper())
    var pendingSubject: PlayerSubject? = null
    var retryCount = 0
    val maxRetries = 3
    val retryRunnable = DeferredTask(this, 16)

    override fun x(): String {
        return "Audio"
    }

    override fun L(currentSubject: PlayerSubject, url: String, forceSetDataSource: Boolean) {
        // The same-subject branch below runs only when the player reports this subjectId and
        // W(currentSubject) is true; otherwise control falls to the new-source path.
        val playerState = GlobalAudioPlayer.playbackState
        //如果当前播放的就是新的播放的subject
        if (playerState?.subjectId == currentSubject.subjectId) {
            //如果当前播放的播放源是新的要播放的播放源，不需要重新设置
            if (W(currentSubject)) {
                if (forceSetDataSource) {
                    val item = MultiRoleBase.o(currentSubject)
                    AppLogUtils.logError("Audio", "【play】forceSetDataSource url:${item.uri}", false)
                    GlobalAudioPlayer.setDataSource(item, url)
                    GlobalAudioPlayer.play()
                    return
                }
                // Without forceSetDataSource, a playing source is left alone; a stopped one is
                // reloaded only after an error or completion, and in any other state
                // ensurePlaySession() runs before play().
                if (GlobalAudioPlayer.isPlaying()) {
                    AppLogUtils.logError("Audio", "【play】same url, already play do nothing", false)
                } else {
                    //失败和播放完成状态，需要重新设置播放源
                    if (playerState?.playerCallbackState == GlobalAudioPlayer.PlayerCallbackState.ON_ERROR
                        || playerState?.playerCallbackState == GlobalAudioPlayer.PlayerCallbackState.ON_COMPLETE
                    ) {
                        AppLogUtils.logError("Audio", "【play】same url, setDataSource go play", false)
                        val item = MultiRoleBase.o(currentSubject)
                        GlobalAudioPlayer.setDataSource(item, url)
                    } else {
                        AppLogUtils.logError("Audio", "【play】same url, but pause go play", false)
                        GlobalAudioPlayer.ensurePlaySession()
                    }
                    GlobalAudioPlayer.play()
                }
                return
            }
        }
        val item = MultiRoleBase.o(currentSubject)
        if(item.uri.isEmpty()) return
        // The listener hears onLoadingBegin only after the empty-url check, so an empty uri
        // returns with no callback.
        AppLogUtils.logError("Audio", "【play】url:${item.uri}", false)
        (b as PlayerEventListener).onLoadingBegin(null)
        // Resume from the furthest of the cached position and the subject's own progress
        val cachedPosition = LongValueCache.getLong(currentSubject.subjectId)
        // A null cache entry counts as 0; e.g. cached 30000 and progress 12000 give 30000, which
        // becomes 0 if isNearEnd() finds it too close to item.duration.
        val defaultPosition = maxOf(cachedPosition ?: 0L, currentSubject.progress)
        val shouldRestartFromBeginning = GlobalAudioPlayer.isNearEnd(defaultPosition, item.duration)
        val position = if (shouldRestartFromBeginning) {
            0L
        } else {
            defaultPosition
        }
        // Only a positive position is cached and sought to, so a restart from 0 leaves the old
        // cache entry in place.
        if (position > 0L) {
            LongValueCache.putLong(position, currentSubject.subjectId)
        }
        val playerLock = GlobalAudioPlayer.playerLock
        playerLock.lock()
        try {
            GlobalAudioPlayer.playTrigger = url
        } finally {
            playerLock.unlock()
        }
        RecentPlayCache.putToCache(item)
        item.subjectId?.takeIf { it.isNotBlank() }?.let { subjectId ->
            RecentPlayCache.playSubject(subjectId)
        }
        if (position > 0L) {
            GlobalAudioPlayer.seekTo(position)
        }
        GlobalAudioPlayer.play()
    }

    override fun O() {
        // resetState() runs before the callback is cleared so the current listener still receives
        // the null notification.
        resetState()
        onSourceChanged = null
        super.O()
    }

    fun resetState() {
        pendingSubject = null
        retryCount = 0
        handler.removeCallbacks(retryRunnable)
        GlobalAudioPlayer.clearPlaylist()
        onSourceChanged?.invoke(null)
    }

    fun handleSubjectChange(subject: PlayerSubject?) {
        if (subject == null) {
            resetState()
            return
        }
        val item = MultiRoleBase.o(subject)
        val playingSubject = GlobalAudioPlayer.currentItem?.subjectId
        // Both an empty uri and an already playing subject end in a retry or a reset; only a new
        // subject with a url reaches the cache-and-notify path.
        if (item.uri.isEmpty() || item.subjectId == playingSubject) {
            // A new subject without a url yet is retried a few times after a short delay
            if (item.uri.isEmpty() && item.subjectId != playingSubject && retryCount < maxRetries) {
                // Reset first, since resetState() clears the pending retry
                val nextRetryCount = retryCount + 1
                // Trace: the next count 1 is saved, resetState() zeroes retryCount, then 1 is
                // restored; after three retries a fourth empty-url call fails the maxRetries test
                // and resets the count to 0.
                resetState()
                pendingSubject = subject
                retryCount = nextRetryCount
                handler.removeCallbacks(retryRunnable)
                handler.postDelayed(retryRunnable, 300)
                return
            }
            pendingSubject = null
            retryCount = 0
            handler.removeCallbacks(retryRunnable)
            // An already playing subject also lands here, so it too clears the playlist and
            // signals onSourceChanged with null.
            resetState()
            return
        }
        pendingSubject = null
        retryCount = 0
        handler.removeCallbacks(retryRunnable)
        RecentPlayCache.putToCache(item)
        onSourceChanged?.invoke(item.subjectId)
    }
}
