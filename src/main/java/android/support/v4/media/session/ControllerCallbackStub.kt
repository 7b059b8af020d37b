package android.support.v4.media.session

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import com.transsion.audio.floating.mediasession.ControllerCallbackHolder
import java.lang.ref.WeakReference

/**
 * The binder stub a session calls back on: each call becomes a message on the holder's handler,
 * with the codes MediaControllerCompat uses (1 event, 2 playback state, 4 volume, 5 queue,
 * 6 queue title, 7 extras, 8 destroyed, 9 repeat mode, 11 captioning, 12 shuffle mode, 13 ready).
 * The holder is held weakly, so a dropped holder stops receiving.
 */
class ControllerCallbackStub(holder: ControllerCallbackHolder) : IMediaControllerCallback.Stub() {
    private val holderRef = WeakReference(holder)

    private fun post(what: Int, obj: Any?, data: Bundle?) {
        holderRef.get()?.postMessage(what, obj, data)
    }

    override fun onEvent(event: String?, extras: Bundle?) = post(1, event, extras)

    override fun onSessionDestroyed() = post(8, null, null)

    override fun onPlaybackStateChanged(state: PlaybackStateCompat?) = post(2, state, null)

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        if (metadata != null) holderRef.get()?.onMetadataChanged(metadata)
    }

    override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) = post(5, queue, null)

    override fun onQueueTitleChanged(title: CharSequence?) = post(6, title, null)

    override fun onExtrasChanged(extras: Bundle?) = post(7, extras, null)

    override fun onVolumeInfoChanged(info: ParcelableVolumeInfo?) = post(4, info, null)

    override fun onRepeatModeChanged(repeatMode: Int) = post(9, repeatMode, null)

    override fun onShuffleModeChangedRemoved(enabled: Boolean) = Unit

    override fun onCaptioningEnabledChanged(enabled: Boolean) = post(11, enabled, null)

    override fun onShuffleModeChanged(shuffleMode: Int) = post(12, shuffleMode, null)

    override fun onSessionReady() = post(13, null, null)
}
