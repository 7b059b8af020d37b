/*
 * Tracks which playback source currently owns the floating view (audio stream, local FM or none),
 * the latest audio and FM session snapshots, and the listeners told when the owner changes. Every
 * mutator updates state inside synchronized(lock). It copies the listener list only when
 * currentSource actually changes, then calls notifySourceChanged outside the lock, so listener
 * code never runs while the lock is held. Snapshots are replaced rather than edited, except that
 * each MediaItem's state string is written in place.
 */
package floating.view.state

import android.util.Log
import com.transsion.audio.floating.floatingview.PlaybackSessionRegistry.Source
import com.transsion.player.mediasession.MediaItem
import unnamed.DeviceUtils

object PlaybackSessionRegistry {
    val lock = Any()
    /**
     * linkedMapOf keeps insertion order, so listeners are called in registration order;
     * registering again under the same key replaces the old listener.
     */
    private val sourceListeners = linkedMapOf<Any, (Source, Source) -> Unit>()

    /** The source-change listeners by key; change them only under [lock]. */
    val callbacks: MutableMap<Any, (Source, Source) -> Unit> get() = sourceListeners

    /**
     * Written only under lock, by the mutators below.
     */
    @Volatile
    var currentSource: Source = Source.NONE
        private set

    @Volatile
    var activeAudioSession: AudioSnapshot? = null

    @Volatile
    private var activeLocalFmSession: FmSnapshot? = null

    @Volatile
    var audioPaused: Boolean = false
        private set

    @Volatile
    var enabled: Boolean = true

    /** The last audio-stream session recorded, or null. */
    val audioSession: AudioSnapshot?
        get() = activeAudioSession

    /** The last local FM session recorded, or null. */
    val localFmSession: FmSnapshot?
        get() = activeLocalFmSession

    /**
     * The FM tuner needs a wired headset as its antenna: true while one is plugged in.
     */
    val headsetAvailable: Boolean
        get() = DeviceUtils.isEarphonePlugged()

    /**
     * Always replaces the audio snapshot, takes the source and clears audioPaused. Example: from
     * LOCAL_FM, listeners get (LOCAL_FM, AUDIO_STREAM); when already AUDIO_STREAM the snapshot
     * list is empty and nobody is called.
     */
    fun startAudioStream(
        mediaItem: MediaItem?,
        extraData: FloatingViewExtraData,
        playing: Boolean,
        position: Long,
    ) {
        val oldSnapshot: List<(Source, Source) -> Unit>
        val oldSource: Source
        synchronized(lock) {
            // The state is written onto the MediaItem itself, so other holders of that item see
            // the change.
            mediaItem?.state = if (playing) "play" else "pause"
            activeAudioSession = AudioSnapshot(
                mediaItem = mediaItem,
                extraData = extraData,
                playing = playing,
                position = position,
                updateTimeMs = System.currentTimeMillis(),
            )
            oldSource = currentSource
            if (currentSource != Source.AUDIO_STREAM) {
                currentSource = Source.AUDIO_STREAM
                // toList copies the listeners, so the later iteration outside the lock is
                // unaffected by changes to the map.
                oldSnapshot = sourceListeners.values.toList()
            } else {
                oldSnapshot = emptyList()
            }
            audioPaused = false
        }
        notifySourceChanged(oldSource, Source.AUDIO_STREAM, oldSnapshot)
    }

    /**
     * With no audio session this changes nothing but audioPaused. Otherwise it keeps the media
     * item, extras and position and refreshes the timestamp. Passing false leaves audioPaused as
     * it was.
     */
    fun setAudioStreamPlaying(playing: Boolean) {
        val oldSnapshot: List<(Source, Source) -> Unit>
        val oldSource: Source
        synchronized(lock) {
            activeAudioSession?.let {
                it.mediaItem?.state = if (playing) "play" else "pause"
                activeAudioSession = AudioSnapshot(
                    mediaItem = it.mediaItem,
                    extraData = it.extraData,
                    playing = playing,
                    position = it.position,
                    updateTimeMs = System.currentTimeMillis(),
                )
            }
            oldSource = currentSource
            // No audio session means no switch, so listeners are not called.
            if (activeAudioSession != null && currentSource != Source.AUDIO_STREAM) {
                currentSource = Source.AUDIO_STREAM
                oldSnapshot = sourceListeners.values.toList()
            } else {
                oldSnapshot = emptyList()
            }
            if (playing) {
                audioPaused = false
            }
        }
        notifySourceChanged(oldSource, Source.AUDIO_STREAM, oldSnapshot)
    }

    /**
     * Marks the FM session paused. If an FM session exists it also makes LOCAL_FM the owner, so
     * pausing can move ownership away from the audio stream.
     */
    fun pauseLocalFm() {
        val oldSnapshot: List<(Source, Source) -> Unit>
        val oldSource: Source
        synchronized(lock) {
            activeLocalFmSession?.let {
                it.mediaItem?.state = "pause"
                activeLocalFmSession = FmSnapshot(
                    mediaItem = it.mediaItem,
                    extraData = it.extraData,
                    frequencyMHz = it.frequencyMHz,
                    playing = false,
                    updateTimeMs = System.currentTimeMillis(),
                )
            }
            oldSource = currentSource
            if (activeLocalFmSession != null && currentSource != Source.LOCAL_FM) {
                currentSource = Source.LOCAL_FM
                oldSnapshot = sourceListeners.values.toList()
            } else {
                oldSnapshot = emptyList()
            }
        }
        notifySourceChanged(oldSource, Source.LOCAL_FM, oldSnapshot)
    }

    /**
     * switchSource false records the FM session without taking ownership. Example: current
     * AUDIO_STREAM with switchSource false leaves AUDIO_STREAM in place and calls no listeners.
     */
    fun startLocalFm(
        mediaItem: MediaItem?,
        extraData: FloatingViewExtraData,
        frequencyMHz: Float,
        playing: Boolean,
        switchSource: Boolean,
    ) {
        val oldSnapshot: List<(Source, Source) -> Unit>
        val oldSource: Source
        synchronized(lock) {
            mediaItem?.state = if (playing) "play" else "pause"
            activeLocalFmSession = FmSnapshot(
                mediaItem = mediaItem,
                extraData = extraData,
                frequencyMHz = frequencyMHz,
                playing = playing,
                updateTimeMs = System.currentTimeMillis(),
            )
            oldSource = currentSource
            if (switchSource && currentSource != Source.LOCAL_FM) {
                currentSource = Source.LOCAL_FM
                oldSnapshot = sourceListeners.values.toList()
            } else {
                oldSnapshot = emptyList()
            }
            if (playing) {
                audioPaused = false
            }
        }
        notifySourceChanged(oldSource, Source.LOCAL_FM, oldSnapshot)
    }

    /**
     * Only the current owner can release. Example: when LOCAL_FM owns the view,
     * releaseSource(AUDIO_STREAM) returns early and notifies no one.
     */
    fun releaseSource(source: Source) {
        val oldSnapshot: List<(Source, Source) -> Unit>
        val oldSource: Source
        synchronized(lock) {
            if (currentSource != source) {
                return
            }
            oldSource = currentSource
            currentSource = Source.NONE
            oldSnapshot = sourceListeners.values.toList()
        }
        notifySourceChanged(oldSource, Source.NONE, oldSnapshot)
    }

    private fun notifySourceChanged(
        oldSource: Source,
        newSource: Source,
        snapshot: List<(Source, Source) -> Unit>,
    ) {
        // An empty snapshot means the owner did not change.
        if (snapshot.isEmpty()) {
            return
        }
        snapshot.forEach { listener ->
            runCatching {
                listener(oldSource, newSource)
            }.onFailure { t ->
                Log.w("PlaybackRegistry", "notifySourceChanged failed: ${t.message}")
            }
        }
    }
}
