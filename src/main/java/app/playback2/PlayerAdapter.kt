/*
 * One class answers several unrelated interfaces, and in the code here kind changes only how it
 * prints. As a media player it reads position, duration and playing state from GlobalAudioPlayer.
 * It routes pause and release through the GlobalViewModelHolder instance and resyncs audio
 * callbacks after pause and play. As a subtitle factory it handles nine subtitle MIME types:
 * supportsFormat, getTrackType and createSubtitleParser cover the same set, and the latter two
 * throw IllegalArgumentException for anything else. It also maps Alt and Shift+Alt key events to
 * editing commands, lazily builds two shared singletons under one class-wide lock, and acts as an
 * empty track output and chunk iterator.
 */
package app.playback2

import app.analytics4.AnalyticsReporter
import android.animation.ValueAnimator
import android.content.Context
import android.view.KeyEvent
import keyevent.KeyCommand
import androidx.compose.foundation.text.KeyCommandMapper
import androidx.compose.foundation.text.EditingKeys
import androidx.media3.common.Format
import appcontext.AppContextManager
import chunks.ChunkIterator
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.transsion.base.deps.player.GlobalAudioPlayer
import com.transsion.player.player.viewmodel.GlobalViewModelHolder
import download.DownloadReportCallback
import dvb.DvbSubtitleParser
import extractor.NullTrackOutput
import extractor.PlaybackEvent
import extractor.TrackOutput
import extractor.TrackOutputProvider
import files.FileMatcher
import floating.view.state.MediaPlayer2
import keyevent.KeyCodes
import kotlinx.coroutines.Job
import logging.LogCallback
import okhttp3.CipherSuite
import shared.SharedManager
import ssa.SsaParser
import subrip.SrtParser
import app.callbacks.SubtitleParser
import subtitle.Media3SubtitleParser
import subtitle.SubtitleParserFactory
import app.support.AppLogUtils
import ttml.ActivityWrapper
import tx3g.Tx3gParser
import app.utils.AppUtils2
import app.ui.helper.VobSubDecoder
import vtt.VttParser
import java.io.File
import java.util.HashMap

class PlayerAdapter(@JvmField val kind: Int) :
    SubtitleParserFactory,
    KeyCommandMapper,
    DownloadReportCallback,
    LogCallback,
    FileMatcher,
    TrackOutputProvider,
    ChunkIterator,
    MediaPlayer2,
    OnFailureListener,
    OnSuccessListener<Void> {
    companion object {

        @JvmStatic
        fun createAndRegister(adapter: PlayerAdapter, javaName: String): CipherSuite {
            // OkHttp keeps its suites itself: a new name is created and registered there, a known
            // one comes back as the registered instance.
            return CipherSuite.forJavaName(javaName)
        }
    }

    /**
     * The secondary constructors do not keep their arguments; they only fix kind at 11 or 24, and
     * toString checks for neither value.
     */
    constructor(ints: IntArray, animator: ValueAnimator) : this(11)

    constructor(support: Job) : this(24)

    /**
     * Position, duration and playing state are read straight from GlobalAudioPlayer, not from the
     * view model that play and pause go through.
     */
    override fun getCurrentPosition(): Long {
        return GlobalAudioPlayer.getCurrentPosition()
    }

    override fun getEndTime(): Long {
        throw NoSuchElementException()
    }

    /**
     * Both chunk times always throw, because next() never returns true and so there is never a
     * current chunk to give a time for.
     */
    override fun getStartTime(): Long {
        throw NoSuchElementException()
    }

    /**
     * Rejects every file, so nothing passes this matcher.
     */
    override fun accept(file: File?): Boolean {
        return false;
    }

    override fun getDuration(): Long {
        return GlobalAudioPlayer.getDuration()
    }

    /**
     * Release only pauses through the view model, the same as pause() but without the callback
     * resync.
     */
    override fun release() {
        GlobalViewModelHolder.instance.pause(false)
    }

    override fun isPlaying(): Boolean {
        return GlobalAudioPlayer.isPlaying()
    }

    override fun pause() {
        GlobalViewModelHolder.instance.pause(false)
        AppUtils2.syncAudioCallbacks()
    }

    /**
     * Playback resumes only when the view model reports its set source as the current subject;
     * otherwise the refusal is logged and GlobalAudioPlayer.play is not called, though the
     * callback resync still runs in both cases.
     */
    override fun play() {
        val viewModel = GlobalViewModelHolder.instance
        val isCurrentSubject = viewModel.isCurrentSetSource()
        // Logged under the view model's own tag, like its pause().
        val tag = "FM/AudioPlayerViewModel"
        if (!isCurrentSubject) {
            AppLogUtils.log(tag, "\u3010resume\u3011fail: curSetSource is not curSubject", false)
        } else {
            AppLogUtils.log(tag, "\u3010resume\u3011", false)
            GlobalAudioPlayer.play()
        }
        AppUtils2.syncAudioCallbacks()
    }

    override fun log(tag: String, message: String, flag: Boolean) {
        AppLogUtils.log(tag, message, flag)
    }

    /**
     * True for exactly the nine MIME types that getTrackType and createSubtitleParser handle, and
     * false for a null sampleMimeType; callers should check this first, as the other two throw on
     * anything else.
     */
    override fun supportsFormat(format: Format): Boolean {
        val mimeType = format.sampleMimeType
        return mimeType == "text/x-ssa" || mimeType == "text/vtt"
                || mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip"
                || mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs"
                || mimeType == "application/vobsub" || mimeType == "application/dvbsubs"
                || mimeType == "application/ttml+xml"
    }

    /**
     * vtt, ssa, subrip and ttml give 1, while mp4-embedded vtt, tx3g, pgs, vobsub and dvb give 2;
     * for example application/pgs gives 2 and text/vtt gives 1.
     */
    override fun getTrackType(format: Format): Int {
        val mimeType = format.sampleMimeType
        return when (mimeType) {
            "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> 2
            "text/vtt" -> 1
            "application/x-quicktime-tx3g" -> 2
            "text/x-ssa" -> 1
            "application/vobsub" -> 2
            "application/x-subrip", "application/ttml+xml" -> 1
            else -> throw IllegalArgumentException("Unsupported MIME type: $mimeType")
        }

    }

    /**
     * Every call hands out a new NullTrackOutput, whatever the id or type.
     */
    override fun track(trackId: Int, type: Int): TrackOutput {
        return NullTrackOutput()
    }

    override fun endTracks() {

    }

    override fun onEvent(event: PlaybackEvent?) {

    }

    /**
     * initializationData reaches only the ssa, tx3g, vobsub and dvb parsers, and pgs and
     * mp4-embedded vtt use Media3's own parsers behind the Media3SubtitleParser wrapper; a null
     * MIME type falls to the else branch with the message "Unsupported MIME type: null".
     */
    override fun createSubtitleParser(format: Format): SubtitleParser {
        val mimeType = format.sampleMimeType
        val initData = format.initializationData

        return when (mimeType) {
            "text/vtt" -> {
                VttParser()
            }

            "application/x-mp4-vtt" -> {
                Media3SubtitleParser(androidx.media3.extractor.text.webvtt.Mp4WebvttParser())
            }

            "text/x-ssa" -> {
                SsaParser(initData)
            }

            "application/x-subrip" -> {
                SrtParser()
            }

            "application/x-quicktime-tx3g" -> {
                Tx3gParser(initData)
            }

            "application/pgs" -> {
                Media3SubtitleParser(androidx.media3.extractor.text.pgs.PgsParser())
            }

            "application/vobsub" -> {
                VobSubDecoder(data = initData)
            }

            "application/dvbsubs" -> {
                DvbSubtitleParser(initData)
            }

            "application/ttml+xml" -> {
                ActivityWrapper()
            }

            else -> {
                throw IllegalArgumentException("Unsupported MIME type: $mimeType")
            }
        }
    }


    override fun seekTo(time: Long) {
        // Fails fast while the view model holder is not initialised yet
        GlobalViewModelHolder.instance
        GlobalAudioPlayer.seekTo(time)
    }

    override fun next(): Boolean {
        return false
    }

    /**
     * Only kind 21 prints as EmptyAction; 11, 24 and any other value keep the default
     * class-and-hash text from Any.
     */
    override fun toString(): String {
        return when (kind) {
            21 -> {
                "EmptyAction"
            }

            else -> {
                super.toString()
            }
        }
    }

    override fun onFailure(e: Exception) {
        e.message
    }

    override fun onSuccess(result: Void?) {

    }

    /**
     * The caller's own map is written before reporting, so its url entry is overwritten there too,
     * not only in the reported event.
     */
    override fun reportDownload(params: HashMap<String, String>) {
        params["url"] = ""
        AnalyticsReporter.reportEvent("/download/report", "download", params)
    }

    /**
     * The unlocked read returns an existing instance without locking, and the second read inside
     * the lock stops two racing threads from each creating one; both getters lock on the
     * PlayerAdapter class, so they also wait on each other.
     */
    fun getSharedManager(): SharedManager {
        SharedManager.instance?.let { return it }
        return synchronized(PlayerAdapter::class.java) {
            SharedManager.instance ?: SharedManager().also { SharedManager.instance = it }
        }
    }

    /**
     * The singleton is built from context.applicationContext rather than the given context, and a
     * context passed after the first creation is ignored because the stored instance is returned.
     */
    fun getAppContextManager(context: Context): AppContextManager {
        AppContextManager.instance?.let { return it }
        return synchronized(PlayerAdapter::class.java) {
            AppContextManager.instance ?: AppContextManager(context.applicationContext).also {
                AppContextManager.instance = it
            }
        }
    }

    // Looks the suite up by its name, falling back to the TLS_/SSL_ twin of that name
    @Synchronized
    fun forJavaName(javaName: String): CipherSuite {
        // For example, "TLS_X" falls back to "SSL_X" (and the reverse); a name with neither
        // registered is created under the requested name and cached, all inside OkHttp.
        return CipherSuite.forJavaName(javaName)
    }

    /**
     * Shift+Alt is tested before Alt alone, since the Alt branch would otherwise also catch
     * Shift+Alt and lose the selecting variant; for example Shift+Alt with moveEnd gives
     * SELECT_END, Alt with moveEnd gives END, and Shift alone gives null here.
     */
    override fun r(event: KeyEvent): KeyCommand? {
        val key = if (event.isShiftPressed && event.isAltPressed) {
            when (KeyCodes.toKey(event.keyCode)) {
                EditingKeys.i -> KeyCommand.SELECT_LINE_LEFT
                EditingKeys.j -> KeyCommand.SELECT_LINE_RIGHT
                EditingKeys.k -> KeyCommand.SELECT_HOME
                EditingKeys.moveEnd -> KeyCommand.SELECT_END
                else -> null
            }
        } else if (event.isAltPressed) {
            when (KeyCodes.toKey(event.keyCode)) {
                EditingKeys.i -> KeyCommand.LINE_LEFT
                EditingKeys.j -> KeyCommand.LINE_RIGHT
                EditingKeys.k -> KeyCommand.HOME
                EditingKeys.moveEnd -> KeyCommand.END
                else -> null
            }
        } else {
            null
        }
        // Any event left unmapped above, including every event without Alt, is handed to
        // DefaultKeyMapper.a.
        return key ?: androidx.compose.foundation.text.DefaultKeyMapper.a.r(event)
    }
}
