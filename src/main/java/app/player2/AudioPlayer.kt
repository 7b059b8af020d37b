package app.player2

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.player5.MediaSource
import com.blankj.utilcode.util.Utils
import com.transsion.player.fm.FMAudioCacheMode
import com.transsion.player.fm.FMBufferMode
import com.transsion.player.fm.FMPreloadRoute
import com.transsion.player.mediasession.MediaItem
import com.transsion.player.enum_.PlayMimeType
import com.transsion.player.orplayer.PlayError
import com.transsion.player.syvanix.preload.PreloadHelper
import player.PageLifecycle
import androidx.media3.common.MediaItem as ExoMediaItem

/**
 * The app's audio player over media3's ExoPlayer. It keeps a playlist of sources by id, plays one
 * of them at a time and tells its callback (and its other listeners) what happens. The
 * ExoPlayer is made and used on the main thread; calls from other threads are posted there, and
 * the state getters answer from the last values the player reported.
 */
class AudioPlayer @JvmOverloads constructor(
    val bufferMode: FMBufferMode = FMBufferMode.ACTIVE,
    val cacheMode: FMAudioCacheMode = FMAudioCacheMode.WRITABLE_CACHE,
) {
    val tag = "AudioPlayer"
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The playlist by source id (or url when a source has no id), in the order it was given. */
    private val playlist = LinkedHashMap<String, MediaSource>()

    /** Told every event besides the callback; see [PlayerFocusCallback]. */
    val listeners = java.util.concurrent.CopyOnWriteArrayList<PageLifecycle>()
    private var callback: PageLifecycle? = null

    /** With warm-up on: for a radio url, the data source factory of its warmed connection. */
    var cacheInfoCallback: ((Any?) -> Any?)? = null

    /** With warm-up on: for a radio url, its two-stage (warmed cache, then live) source factories. */
    var sourceInfoCallback: ((Any?) -> Any?)? = null
    private var preloadHelper: PreloadHelper? = null

    var exoPlayer: ExoPlayer? = null
        private set

    /** The source being played. */
    @Volatile
    var currentSource: MediaSource? = null
        private set

    @Volatile
    var isPlaying = false
        private set

    @Volatile
    private var lastPosition = 0L

    @Volatile
    private var lastDuration = 0L

    // What the last tracks change reported (DecoderEventListener).
    var lastVideoValue: Any? = null
    var lastAudioValue: Any? = null
    var videoMimeType: String? = null

    /** The position of the current source in ms (the last one reported off the main thread). */
    val currentPosition: Long
        get() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                exoPlayer?.let { lastPosition = it.currentPosition }
            }
            return lastPosition
        }

    /** The duration of the current source in ms, 0 while unknown. */
    val duration: Long
        get() {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                exoPlayer?.duration?.takeIf { it != C.TIME_UNSET }?.let { lastDuration = it }
            }
            return lastDuration
        }

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(playing: Boolean) {
            isPlaying = playing
            val source = currentSource
            dispatch { it.onIsPlayingChanged(playing) }
            dispatch { if (playing) it.onVideoStart(source) else it.onVideoPause(source) }
        }

        override fun onPlaybackStateChanged(state: Int) {
            val source = currentSource
            when (state) {
                Player.STATE_BUFFERING -> dispatch { it.onLoadingBegin(source) }
                Player.STATE_READY -> {
                    exoPlayer?.duration?.takeIf { it != C.TIME_UNSET }?.let { lastDuration = it }
                    dispatch { it.onLoadingEnd(source) }
                }
                Player.STATE_ENDED -> dispatch { it.onCompletion(source) }
                else -> Unit
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            val source = currentSource
            val playError = PlayError(error.errorCode, error.message ?: error.errorCodeName).also { it.exoCause = error }
            dispatch { it.onPlayError(playError, source) }
        }
    }

    private fun dispatch(event: (PageLifecycle) -> Unit) {
        callback?.let(event)
        listeners.forEach(event)
    }

    /** Runs [block] with the ExoPlayer on the main thread, making the player on first use. */
    private fun onPlayer(block: (ExoPlayer) -> Unit) {
        val run = Runnable {
            val player = exoPlayer ?: ExoPlayer.Builder(Utils.getApp()).build().also {
                it.addListener(playerListener)
                exoPlayer = it
                dispatch { listener -> listener.initPlayer() }
            }
            block(player)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else mainHandler.post(run)
    }

    fun setCallback(listener: PageLifecycle?) {
        callback = listener
    }

    private fun keyOf(source: MediaSource): String = source.id?.takeIf { it.isNotBlank() } ?: source.url

    /** The playlist itself, by source id; callers change it under GlobalAudioPlayer's playerLock. */
    fun getParams(): MutableMap<String, MediaSource> = playlist

    /** Replaces the playlist; the source being played stays set. */
    fun setPlaylist(sources: List<MediaSource>) {
        synchronized(playlist) {
            playlist.clear()
            sources.forEach { playlist[keyOf(it)] = it }
        }
    }

    fun setMediaItems(items: List<MediaItem>) {
        setPlaylist(items.map { toSource(it) })
    }

    fun addMediaItem(item: MediaItem) {
        val source = toSource(item)
        synchronized(playlist) { playlist[keyOf(source)] = source }
    }

    private fun toSource(item: MediaItem): MediaSource =
        MediaSource(item.subjectId ?: item.mediaId, item.uri ?: item.playUrl1 ?: "", mediaItem = item)

    /** Makes [source] the one to play (and adds it to the playlist); [prepare] loads it. */
    fun setSource(source: MediaSource) {
        synchronized(playlist) { playlist[keyOf(source)] = source }
        currentSource = source
        lastPosition = 0L
        lastDuration = 0L
        onPlayer { it.setMediaItem(ExoMediaItem.fromUri(Uri.parse(source.url))) }
        dispatch { it.onSetDataSource() }
    }

    /** Switches to the playlist's source with [id] at [positionMs]. */
    fun setSubtitle(positionMs: Long, id: String) {
        val source = synchronized(playlist) {
            playlist[id] ?: playlist.values.firstOrNull { it.id == id || it.mediaItem?.subjectId == id }
        } ?: return
        if (currentSource !== source) {
            setSource(source)
            prepare()
        }
        seekTo(positionMs)
    }

    fun currentSource(): MediaSource? = currentSource

    /**
     * Loads the current source from [route]'s uri (a cache key or the url) as the stream type the
     * route found: HLS and DASH by their MIME types, any other by what the uri says.
     */
    fun applyRoute(route: PlaybackRoute) {
        val mimeType = when (route.streamMimeType) {
            PlayMimeType.HLS -> MimeTypes.APPLICATION_M3U8
            PlayMimeType.DASH -> MimeTypes.APPLICATION_MPD
            else -> null
        }
        val item = ExoMediaItem.Builder().setUri(route.playbackUri).setMimeType(mimeType).build()
        onPlayer { it.setMediaItem(item) }
    }

    /** Loads [source] again from the start of its stream. */
    fun reloadSource(source: MediaSource) {
        setSource(source)
    }

    fun prepare() {
        val source = currentSource
        onPlayer { it.prepare() }
        dispatch { it.onPrepare(source) }
    }

    fun play() = onPlayer { it.play() }

    fun pause() = onPlayer { it.pause() }

    fun stop() = onPlayer { it.stop() }

    fun seekTo(positionMs: Long) {
        lastPosition = positionMs
        onPlayer { it.seekTo(positionMs) }
    }

    /** Stops and forgets the source being played. */
    fun reset() {
        currentSource = null
        isPlaying = false
        lastPosition = 0L
        lastDuration = 0L
        onPlayer {
            it.stop()
            it.clearMediaItems()
        }
        dispatch { it.onPlayerReset() }
    }

    /** Where [source] is loaded ahead of play: radio streams are never cached ahead. */
    fun getPreloadRoute(source: MediaSource): FMPreloadRoute = when {
        source.url.isBlank() -> FMPreloadRoute.NONE
        source.isPreloaded || bufferMode == FMBufferMode.RADIO_STANDBY -> FMPreloadRoute.RADIO_PLAYBACK
        cacheMode == FMAudioCacheMode.WRITABLE_CACHE -> FMPreloadRoute.AUDIO_CACHE_PRELOAD
        else -> FMPreloadRoute.NONE
    }

    /** The preloader of the sources that are cached ahead; made on first use. */
    fun getPreloadHelper(): PreloadHelper? =
        preloadHelper ?: PreloadHelper(Utils.getApp()).also { preloadHelper = it }
}
