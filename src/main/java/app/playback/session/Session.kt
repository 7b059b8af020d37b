/*
 * Backs several unrelated roles with one class whose four untyped fields (active, holder, source,
 * cache) mean something different depending on the constructor or setters used. The roles are a
 * disk-cache editor, an extractor output that wraps text tracks, a key-value store with one
 * pending save task, rotation-matrix buffers, and a playback heartbeat. Most instance methods cast
 * those fields to the types their role expects, so calling a method from another role throws
 * ClassCastException. The heartbeat runs as startHeartbeat, then accumulateElapsed on each tick.
 * onForegroundChanged reports and closes a segment, and scheduleHeartbeat re-arms the scheduler's
 * runnable.
 */
package app.playback.session

import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.Spatializer
import android.opengl.Matrix
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.appcompat.widget.AccountDialogHolder
import com.avery.subtitle.SubtitleCallback
import com.avery.subtitle.SubtitleLoader
import com.google.android.exoplayer2.util.TimedValueQueue
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker
import com.google.firebase.events.EventHandler
import com.google.firebase.messaging.FirebaseMessaging
import com.transsion.athena.taaneh.FileUtil
import com.transsion.athena.taaneh.LogUtil
import com.transsion.base.deps.player.heartbeat.HeartbeatScheduler
import com.transsion.base.deps.player.heartbeat.HeartbeatSession
import com.transsion.fm.home.listennow.core.ListenNowRefresher
import com.transsion.ga.EventReporter
import com.transsion.ga.GaApp
import com.transsion.ga.anateh
import common.LazyHolder
import crypto.CipherFile
import diskcache.CacheEntry
import diskcache.DiskCache
import dispatch.TaskRunner
import events.EventDispatcher
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import math.RangeUtils
import metadata.KeyValueStore
import model.SubtitleData
import okio.Path
import orientation.ScreenOrientationListener
import report.PlaybackReporter
import subtitles.SubtitleParserFactory
import subtitles.TextTrackOutput
import app.tasks2.DeferredTask as KeysTask
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Implements both ExtractorOutput and SubtitleCallback, but the overridden methods only work when
 * source holds the object their role expects: an ExtractorOutput for track, endTracks and
 * registerCallback, and a SubtitleLoader for onError and reportResult.
 */
class Session : ExtractorOutput, SubtitleCallback {

    companion object {
        @JvmField
        @Volatile
        var instance: Session? = null

        // Keeps only the rotation around the vertical axis of the given rotation matrix.
        @JvmStatic
        fun computeYawMatrix(result: FloatArray, rotation: FloatArray) {
            // Works on column-major 4x4 matrices: rotation[8] and rotation[10] are the x and z
            // entries of the third column, scaled to unit length. For example, rotation[8] = 3 and
            // rotation[10] = 4 give a length of 5, so cos = 0.8 and sin = 0.6. Both entries being
            // zero is outside the supported input.
            Matrix.setIdentityM(result, 0)
            val cosine = rotation[10]
            val sine = rotation[8]
            val length = Math.sqrt((sine * sine + cosine * cosine).toDouble()).toFloat()
            val normalizedCos = rotation[10] / length
            result[0] = normalizedCos
            val sin = rotation[8]
            result[2] = sin / length
            result[8] = -sin / length
            result[10] = normalizedCos
        }

        // Keeps only the rotation around the vertical axis of the given rotation matrix.
        @JvmStatic
        fun computeHeadingMatrix(result: FloatArray, rotation: FloatArray) {
            // Runs the same steps as computeYawMatrix, so both functions give the same result for
            // the same input.
            Matrix.setIdentityM(result, 0)
            val cosine = rotation[10]
            val sine = rotation[8]
            val length = Math.sqrt((sine * sine + cosine * cosine).toDouble()).toFloat()
            val normalizedCos = rotation[10] / length
            result[0] = normalizedCos
            val sin = rotation[8]
            result[2] = sin / length
            result[8] = -sin / length
            result[10] = normalizedCos
        }
    }

    @JvmField
    var active: Boolean = false
    @JvmField
    var holder: Any? = null
    @JvmField
    var source: Any? = null
    @JvmField
    var cache: Any? = null

    /**
     * Acts as an editor for one cache entry. The written-value flags are allocated only for
     * entries that are not yet readable, with one slot per value of the cache.
     */
    constructor(diskCache: DiskCache, entry: CacheEntry) {
        this.holder = diskCache
        this.source = entry
        this.cache = if (entry.readable) null else BooleanArray(diskCache.valueCount)
    }

    /**
     * Wraps an extractor output. Text-track wrappers are kept by track id so that each id gets
     * exactly one wrapper.
     */
    constructor(output: ExtractorOutput, parserFactory: SubtitleParserFactory) {
        source = output
        cache = parserFactory
        holder = SparseArray<TextTrackOutput>()
    }

    /**
     * cache holds at most one pending save task. The mark on source is set once the store has
     * unsaved keys. An extended store starts with 8192 slots, otherwise 1024.
     */
    constructor(owner: AccountDialogHolder, extended: Boolean) {
        holder = owner
        cache = AtomicReference<Any?>(null)
        active = extended
        val initialCapacity = if (extended) 8192 else 1024
        source = AtomicMarkableReference(KeyValueStore(initialCapacity), false)
    }

    /**
     * Both branches build the same objects: two 16-float buffers, each the size of a 4x4 matrix,
     * and a timed queue of matrices.
     */
    constructor(variant: Int, flag: Boolean) {
        when (variant) {
            15 -> {
                source = FloatArray(16)
                cache = FloatArray(16)
                holder = TimedValueQueue<FloatArray>()
            }
            else -> {
                source = FloatArray(16)
                cache = FloatArray(16)
                holder = TimedValueQueue<FloatArray>()
            }
        }
    }

    /**
     * Leaves every field null or false. The heartbeat setters must assign the clock and the
     * scheduler before start is called.
     */
    constructor()

    // The FM report code drives the heartbeat under these names: [provider] is the play-time
    // clock (source), [timer] the tick scheduler (cache), [currentSession] the running
    // HeartbeatSession (holder) and [isTicking] whether it ticks (active).
    var provider: Any?
        get() = source
        set(value) {
            source = value
        }

    var timer: Any?
        get() = cache
        set(value) {
            cache = value
        }

    var currentSession: Any?
        get() = holder
        set(value) {
            holder = value
        }

    var isTicking: Boolean
        get() = active
        set(value) {
            active = value
        }

    fun start(isBackground: Boolean) = startHeartbeat(isBackground)

    /** Adds the time since the last tick to the running session. */
    fun flushTick() = accumulateElapsed()

    /**
     * The session id is the wall-clock time in milliseconds, so two starts in the same millisecond
     * share an id. Any previous session in holder is replaced without being reported.
     */
    fun startHeartbeat(isBackground: Boolean) {
        val sessionId = System.currentTimeMillis().toString()
        // Negative clock readings are clamped to 0.
        val now = RangeUtils.atLeast(((source as Function0<*>).invoke() as Number).toLong(), 0L)
        holder = HeartbeatSession(sessionId, true, isBackground, 0L, now, 0L)
        active = true
        scheduleHeartbeat()
        PlaybackReporter.log("PlaybackHeartbeat", "start session sessionId=$sessionId isBg=$isBackground", false)
    }

    /**
     * Does nothing before a session exists. Example: with lastTickAt = 10000 and now = 12500, both
     * totals grow by 2500.
     */
    fun accumulateElapsed() {
        val session = holder as HeartbeatSession? ?: return
        val now = RangeUtils.atLeast(((source as Function0<*>).invoke() as Number).toLong(), 0L)
        val delta = now - session.lastTickAt
        // If the clock went backwards, nothing is added, but lastTickAt still moves to the new
        // value, so the next delta is measured from there.
        if (delta > 0L) {
            session.totalDuration += delta
            session.segmentDuration += delta
        }
        session.lastTickAt = now
    }

    /**
     * Locks on the DiskCache so the editor check and the flag update cannot interleave with other
     * cache operations.
     */
    fun getCacheFile(): File {
        val diskCache = holder as DiskCache
        synchronized(diskCache) {
            val entry = source as CacheEntry
            // Throws when this editor no longer owns the entry, for example after completeEdit has
            // run.
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            // For a new entry, marks value 0 as written.
            if (!entry.readable) (cache as BooleanArray)[0] = true
            val file = entry.cleanFiles[0]
            // Recreates the cache directory if it was deleted, so the caller can write the
            // returned file.
            if (!diskCache.directory.exists()) diskCache.directory.mkdirs()
            return file
        }
    }

    fun finish() {
        // Returns this editor to the cache through completeEdit, passing false.
        DiskCache.completeEdit(holder as DiskCache, this, false)
    }

    /**
     * A null or empty name leaves the paths unchanged. Example: the name "cfg" gives
     * <filesDir>/cfg/remote_config.cfg, or <filesDir>/remote_config.cfg when that folder cannot be
     * created.
     */
    fun setDirectory(name: String?) {
        if (TextUtils.isEmpty(name)) return
        cache = "${GaApp.context.filesDir}${File.separator}$name"
        if (!ensureDirectory()) {
            cache = GaApp.context.filesDir.path
        }
        holder = "$cache${File.separator}remote_config.cfg"
    }

    fun ensureDirectory(): Boolean {
        // Once active is true, later calls skip the filesystem check, even after cache points to a
        // different folder.
        if (!active) {
            val folder = File(cache as String)
            try {
                active = if (!folder.exists()) folder.mkdirs() else true
            } catch (e: Exception) {
                // On an exception, the error is logged and active stays false, so the method
                // returns false.
                LogUtil.error(Log.getStackTraceString(e))
            }
        }
        return active
    }

    /**
     * Requires setDirectory first. source must hold the key bytes that CipherFile uses.
     */
    fun saveBuffer(content: String) {
        if (TextUtils.isEmpty(cache as String?)) return
        if (ensureDirectory()) {
            val file = File(holder as String)
            try {
                CipherFile.write(file, content, source as ByteArray)
            } catch (e: Exception) {
                EventReporter.instance.report(anateh("bufferSave", e))
                try {
                    // A directory occupying the config path is removed so that a later write can
                    // create the file.
                    if (file.isDirectory) {
                        FileUtil.removePath(GaApp.context, holder as String)
                    }
                } catch (ignored: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun endTracks() {
        (source as ExtractorOutput).endTracks()
        // Once a non-text track has been requested, every text-track wrapper is told to suppress
        // its errors.
        if (active) {
            val outputs = holder as SparseArray<*>
            for (i in 0 until outputs.size()) {
                (outputs.valueAt(i) as TextTrackOutput).suppressErrors = true
            }
        }
    }

    /**
     * Returns null when no directory is set, the directory cannot be created, or decryption fails.
     */
    fun readBuffer(): String? {
        if (TextUtils.isEmpty(cache as String?)) return null
        if (ensureDirectory()) {
            val file = File(holder as String)
            try {
                return CipherFile.read(file, source as ByteArray)
            } catch (e: Exception) {
                try {
                    // Reports the exception class name and the file length, then deletes the file
                    // that could not be read.
                    val bundle = Bundle().apply {
                        putString("e", e.javaClass.simpleName)
                        putLong("len", file.length())
                    }
                    EventReporter.instance.report(anateh("bufferRead", bundle))
                    FileUtil.removeFile(GaApp.context, file)
                } catch (ignored: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    fun canBeSpatialized2(
        mediaFormat: com.google.android.exoplayer2.Format,
        attributes: com.google.android.exoplayer2.audio.AudioAttributes
    ): Boolean {
        // An E-AC-3 JOC format that declares 16 channels is checked as 12 channels when building
        // the channel mask.
        val channelCount = if ("audio/eac3-joc" == mediaFormat.sampleMimeType && mediaFormat.channelCount == 16) 12 else mediaFormat.channelCount
        val format = AudioFormat.Builder()
            .setEncoding(2)
            .setChannelMask(com.google.android.exoplayer2.util.Util.getAudioTrackChannelConfig(channelCount))
        // A sample rate of -1 means the value is unset, so the builder keeps its default.
        if (mediaFormat.sampleRate != -1) {
            format.setSampleRate(mediaFormat.sampleRate)
        }
        return (source as Spatializer).canBeSpatialized(attributes.getAudioAttributesV21().audioAttributes, format.build())
    }

    override fun registerCallback(seekMap: SeekMap) {
        (source as ExtractorOutput).registerCallback(seekMap)
    }

    fun disableOrientation() {
        ((holder as LazyHolder).value as ScreenOrientationListener?)?.disable()
    }

    @Synchronized
    fun ensureInitialized() {
        // Runs once. The synchronized modifier stops concurrent callers from reading the flag or
        // subscribing twice.
        if (active) return
        val db = readAutoInitFlag()
        cache = db
        // Only when neither preferences nor the manifest give an explicit flag does the code
        // listen for default changes.
        if (db == null) {
            val dispatcher = source as EventDispatcher
            // On a data-collection default change, an enabled auto-init fetches the token (which syncs it).
            dispatcher.subscribe(dispatcher.defaultExecutor, EventHandler<Any> { if (isAutoInitEnabled()) (holder as FirebaseMessaging).token })
        }
        active = true
    }

    @Synchronized
    fun isAutoInitEnabled(): Boolean {
        ensureInitialized()
        // An explicit flag wins. Otherwise the default app's data-collection default decides.
        return cache as Boolean? ?: FirebaseApp.getInstance().isDataCollectionDefaultEnabled()
    }

    override fun onError(error: Exception?) {
        (source as SubtitleLoader).cache().put(cache as String?, null)
        Log.e("c", "onError: " + error!!.message)
    }

    fun onForegroundChanged(isBg: Boolean) {
        val session = holder as HeartbeatSession? ?: return
        session.isBackground = isBg
        session.foreground = !isBg
        // When playback is not ticking, the scheduler is cancelled and no segment is reported.
        if (!active) {
            (cache as HeartbeatScheduler).cancel()
            PlaybackReporter.log(
                "PlaybackHeartbeat",
                "foregroundChanged session=${session.sessionId} isBg=$isBg but not playing, skip heartbeat",
                false
            )
            return
        }
        accumulateElapsed()
        PlaybackReporter.reportHeartbeat(session)
        // Resets the segment after the report. Clearing foreground means only this report carries
        // the change. The next heartbeat uses the interval for the new state.
        session.segmentDuration = 0L
        session.foreground = null
        scheduleHeartbeat()
        PlaybackReporter.log(
            "PlaybackHeartbeat",
            "foregroundChanged session=${session.sessionId} isBg=$isBg",
            false
        )
    }

    /**
     * Increments one counter per id and returns true if any counter went from 0 to 1. Example:
     * counts [0, 2] with ids [0, 1] become [1, 3] and the call returns true. A duplicate id is
     * counted twice.
     */
    fun acquire(tableIds: IntArray): Boolean {
        return (source as ReentrantLock).withLock {
            var result = false
            for (index in tableIds) {
                val prev = (cache as LongArray)[index]++
                if (prev == 0L) {
                    result = true
                    // Raises active as a change flag. This method never clears it.
                    active = true
                }
            }
            result
        }
    }

    /**
     * Mirrors acquire and returns true when any counter drops from 1 to 0. Releasing an id whose
     * count is already 0 leaves it at -1 and returns false for that id.
     */
    fun release(tableIds: IntArray): Boolean {
        return (source as ReentrantLock).withLock {
            var result = false
            for (index in tableIds) {
                val prev = (cache as LongArray)[index]--
                if (prev == 1L) {
                    result = true
                    active = true
                }
            }
            result
        }
    }

    override fun reportResult(result: SubtitleData?) {
        val loader = source as SubtitleLoader
        val subtitleCache = loader.cache()
        // A null result throws before anything is cached.
        val data = result!!
        val key = cache as String?
        subtitleCache.put(key, data)
        // Removes the key from the pending set and then delivers to the path in holder, using
        // active as the delivery flag.
        loader.cache().pending.remove(key)
        SubtitleLoader.deliver(loader, holder as String?, active, data)
    }

    override fun track(id: Int, type: Int): TrackOutput {
        val output = source as ExtractorOutput
        // Track type 3 is the text type. Other types are forwarded directly and set active, which
        // endTracks checks.
        if (type != 3) {
            active = true
            return output.track(id, type)
        } else {
            val map = holder as SparseArray<TextTrackOutput>
            // Creates the text wrapper on first request for an id and returns the same one
            // afterwards.
            return map.get(id) ?: TextTrackOutput(output.track(id, type), cache as SubtitleParserFactory).also {
                map.put(id, it)
            }
        }
    }

    fun readAutoInitFlag(): Boolean? {
        // The messaging instance belongs to the default app; applicationContext checks it is not deleted.
        val app = FirebaseApp.getInstance()
        val ctx = app.applicationContext
        val prefs = ctx.getSharedPreferences("com.google.firebase.messaging", 0)
        // Checks the stored preference first, then the manifest meta-data. Flag 128 is
        // GET_META_DATA. If neither exists, returns null.
        if (prefs.contains("auto_init")) {
            return prefs.getBoolean("auto_init", false)
        }
        try {
            val info = ctx.packageManager?.getApplicationInfo(ctx.packageName, 128)
            if (info != null && info.metaData?.containsKey("firebase_messaging_auto_init_enabled") == true) {
                return info.metaData.getBoolean("firebase_messaging_auto_init_enabled")
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
            // ignore
        }
        return null
    }

    fun scheduleHeartbeat() {
        val session = holder as HeartbeatSession? ?: return
        // Uses 60 s in the background and 300 s in the foreground.
        val interval = if (session.isBackground) {
            60_000L
        } else {
            300_000L
        }
        val scheduler = cache as HeartbeatScheduler
        val handler = scheduler.handler
        val runnable = scheduler.runnable
        // Removes the pending runnable first, so only one heartbeat is queued at a time.
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, interval)
    }

    fun markIfAllowed(tag: String, value: String): Boolean {
        synchronized(this) {
            val markable = source as AtomicMarkableReference<KeyValueStore>
            // If the store rejects the key, the method returns false without scheduling anything.
            if (!markable.getReference().setKey(tag, value)) {
                return false
            }
            // Marks the store as holding unsaved keys.
            markable.set(markable.getReference(), true)
        }
        val task = KeysTask(this, 7)
        val ref = cache as AtomicReference<Any?>
        // Only the caller that moves the reference from null to its task submits it. Others return
        // true, since a save is already pending. The loop repeats only when the compare-and-set
        // fails and the reference then reads null again.
        while (!ref.compareAndSet(null, task)) {
            if (ref.get() != null) {
                return true
            }
        }
        ((holder as AccountDialogHolder).b as CrashlyticsBackgroundWorker).submit(Executors.callable(task))
        return true
    }

    fun setLayoutWidths(direction: Int, isHorizontal: Boolean) {
        val fullWidth = com.blankj.utilcode.util.CommonUtils.p()
        // Only in horizontal layouts: direction 1 gives the left view the full width, direction 3
        // gives it to the right view, and any other direction sets both widths to 0.
        val leftWidth = if (isHorizontal && direction == 1) fullWidth else 0
        val rightWidth = if (isHorizontal && direction == 3) fullWidth else 0
        (source as View).apply {
            layoutParams = layoutParams.apply { width = leftWidth }
        }
        (cache as View).apply {
            layoutParams = layoutParams.apply { width = rightWidth }
        }
    }

    fun scheduleDelayedCheck() {
        // Removes and reposts the refresher, so each call while inactive restarts the 5-second
        // delay.
        if (!active) {
            (cache as Handler).run {
                removeCallbacks(holder as ListenNowRefresher)
                postDelayed(holder as ListenNowRefresher, 5000L)
            }
        }
    }
}
