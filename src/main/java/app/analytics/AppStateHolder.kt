/*
 * AppStateHolder carries three untyped slots (first, second, third) whose meaning is set by the
 * constructor or factory used, and each method casts the slots to the types its own variant
 * expects. getInstance fills the slots with a Context, an EventRepository and the files directory
 * path, and the event methods (cleanupEvents, deleteDatabase, sendConfigList, setAppIdConfig) read
 * them. Other variants hold three subject lists, a one-thread executor with a task deque,
 * view-model cache parts, a draw scope or converter settings. A method called on an instance built
 * for another variant fails with a ClassCastException, so each instance must stay with its own
 * family of methods.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.analytics

import android.content.ClipDescription
import android.content.Context
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.inputmethod.RichInputContent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelFactory
import androidx.lifecycle.ViewModelCache
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.clearViewModel
import audio.DefaultLoudnessListener
import com.blankj.utilcode.util.GsonUtils
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.InterstitialAdReceiver
import com.cloud.sdk.commonutil.util.CoreUtil
import com.google.firebase.sessions.MultiKindCallback
import p7.EventCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.transsion.athena.data.AppIdData
import com.transsion.athena.data.model.DataTables
import com.transsion.athena.util.AthenaFileUtils
import com.transsion.athena.util.AthenaLog
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.ga.GaException
import com.transsion.ga.GaLog
import com.transsion.subtitle_download.task.SubjectMapper
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope as DrawScopeState
import eventconfig.EventPaths
import extras.MutableViewModelExtras
import extras.ViewModelExtras
import holder.ValueHolder
import java.io.File
import java.lang.reflect.Type
import java.util.ArrayDeque
import java.util.WeakHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import logging.AppLog
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer
import mapping.ClassMappings
import retrofit2.Converter
import tasks.QueuedTask
import androidx.compose.ui.unit.Density as ScreenDensity
import viewmodel.ViewModelKeyHolder

/**
 * The RichInputContent and Converter overrides also read the same three slots, so they only make
 * sense on instances whose slots were filled for them.
 */
open class AppStateHolder : RichInputContent, Converter<Any?, Any?> {

    companion object {
        /**
         * Volatile, so a holder published by one thread inside getInstance is seen fully by others
         * that skip the lock.
         */
        @Volatile
        @JvmField
        var instance: AppStateHolder? = null

        @JvmStatic
        fun requireApiBelow29() {
            // Throws on API 29 and above, so code after a call runs only on older releases.
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }

        // Lazily creates the shared holder bound to the event repository and the files directory.
        @JvmStatic
        fun getInstance(context: Context): AppStateHolder? {
            // The unlocked check avoids taking the class lock on every call, and the second check
            // under the lock stops two racing threads from each creating a holder.
            if (instance == null) {
                synchronized(AppStateHolder::class.java) {
                    if (instance == null) {
                        val holder = AppStateHolder()
                        // If a step throws, the error is only logged and the partly filled holder
                        // is still stored and returned.
                        try {
                            holder.first = context
                            holder.second = EventRepository.getInstance(context)
                            holder.third = context.filesDir.path
                        } catch (e: Exception) {
                            AthenaLog.error(Log.getStackTraceString(e))
                        }
                        instance = holder
                    }
                }
            }
            return instance
        }
    }

    /**
     * Context, ViewModelCache, executor, subject list, codec set, receiver, Uri or Type, depending
     * on the variant.
     */
    @JvmField
    var first: Any? = null

    /**
     * EventRepository, ViewModelFactory, task deque, subject list, Gson or ClipDescription,
     * depending on the variant.
     */
    @JvmField
    var second: Any? = null

    /**
     * Files directory path, extras, current task, draw scope, Uri or converter flag string,
     * depending on the variant.
     */
    @JvmField
    var third: Any? = null

    /**
     * View-model variant, read by getViewModel.
     */
    constructor(store: ViewModelCache, factory: ViewModelFactory, extras: ViewModelExtras) {
        first = store
        second = factory
        third = extras
    }

    /**
     * Any code other than 11, 15, 19 or 21, for example 0, gives three WeakHashMaps.
     */
    constructor(type: Int) {
        when (type) {
            11 -> {
                first = ArrayList<Any?>()
                second = ArrayList<Any?>()
                third = ArrayList<Any?>()
            }
            15 -> {
                second = ArrayDeque<Any?>()
                third = null
                val queue = LinkedBlockingQueue<Runnable>()
                // Core and maximum size are both 1, so queued tasks run one at a time in
                // submission order on an unbounded queue.
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
            19 -> {
                val listener = DefaultLoudnessListener
                // The third slot stays null here, so removeMediaCodec skips the controller until
                // something stores one there.
                first = HashSet<Any?>()
                second = listener
            }
            21 -> third = ValueHolder()
            else -> {
                first = WeakHashMap<Any?, Any?>()
                second = WeakHashMap<Any?, Any?>()
                third = WeakHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Leaves every slot null; getInstance and the converter setup fill them afterwards.
     */
    constructor()

    fun hasAnySubjects(): Boolean {
        val size = (second as ArrayList<*>).size
        val total = (first as ArrayList<*>).size + size
        // Sums the three list sizes, e.g. sizes 0, 2 and 0 give 2, so the result is true.
        return (third as ArrayList<*>).size + total != 0
    }

    fun removeMediaCodec(codec: MediaCodec) {
        @Suppress("UNCHECKED_CAST")
        if ((first as HashSet<MediaCodec>).remove(codec)) {
            val controller = third as LoudnessCodecController?
            controller?.removeMediaCodec(codec)
        }
    }

    /**
     * The draw-scope variant keeps a CanvasDrawScope in the third slot; these setters write
     * straight into its drawParams.
     */
    fun setLayerPaint(value: androidx.compose.ui.graphics.Canvas) {
        (third as DrawScopeState).drawParams.canvas = value
    }

    fun setLayerOutline(value: ScreenDensity) {
        (third as DrawScopeState).drawParams.density = value
    }

    fun setLayoutDirection(value: LayoutDirection) {
        (third as DrawScopeState).drawParams.layoutDirection = value
    }

    /**
     * The Long is the packed width and height that Size(Long) expects, and getLayerSize returns
     * the same packed value.
     */
    fun setLayerSize(value: Long) {
        (third as DrawScopeState).drawParams.size = androidx.compose.ui.geometry.Size(value)
    }

    /**
     * a always returns null, b returns the first slot as a Uri and j the third.
     */
    override fun a(): Any? = null

    override fun b(): Uri? = first as Uri?

    override fun c() {}

    override fun convert(value: Any?): Any? {
        // The first slot must hold the target Type and the second a Gson, used only on the
        // fallback path.
        val body = value as ResponseBody
        val type = first as Type
        // The whole body is read as UTF-8, and the finally block closes the source even when
        // reading fails.
        val source: BufferedSource = body.source().buffer()
        val json = try {
            source.readUtf8()
        } finally {
            source.close()
        }
        var result: Any? = json
        AppLog.debug("HttpTag", "Converter origin json:$json", false)
        // When `third` is "1311", the raw JSON string is returned unparsed. Otherwise `GsonUtils.fromJson`
        // parses it, and Gson is tried only after a JsonSyntaxException; an error from Gson
        // propagates.
        if (!TextUtils.equals(third as String?, "1311")) {
            result = try {
                GsonUtils.fromJson(json, type)
            } catch (e: JsonSyntaxException) {
                AppLog.error("HttpTag", "error =" + e.message + "json= " + json, true)
                (second as Gson).fromJson<Any?>(json, type)
            }
        }
        return result
    }

    override fun d() {}

    /**
     * The second slot holds the ClipDescription for this variant.
     */
    override fun getDescription(): ClipDescription? = second as ClipDescription?

    fun setAppIdConfig(config: AppIdData?) {
        // Repository errors are reported through GaLog and not rethrown.
        try {
            (second as EventRepository).saveAppIdData(DataTables.Table.APPID_CONFIG, config)
        } catch (e: GaException) {
            GaLog.logger.report(e)
        }
    }

    override fun j(): Uri? = third as Uri?

    // Removes stray event files and those of the given app ids, then deletes their rows.
    @Synchronized
    fun cleanupEvents(ids: ArrayList<Any?>?, isFilesCleanup: Boolean, listener: EventCallback?) {
        // Files are touched only when asked; the database rows below are deleted in both cases.
        if (isFilesCleanup) {
            val eventsDirPath = (third as String?) + File.separator + EventPaths.EVENT_DIR
            if (File(eventsDirPath).exists()) {
                @Suppress("UNCHECKED_CAST")
                for (file in AthenaFileUtils.listFiles(eventsDirPath) as ArrayList<File>) {
                    val fileName = file.name
                    // Names without the f_ or r_ prefix are deleted whatever ids holds.
                    if (!fileName.startsWith("f_") && !fileName.startsWith("r_")) {
                        AthenaLog.debug("cleanupEvents deleteFile " + fileName + " "
                                + AthenaFileUtils.deleteFile(first as Context, file))
                        continue
                    }
                    // The id sits between index 2 and the first '-', e.g. "f_1024-x" gives 1024L;
                    // ids must then be non-null and hold Long values for contains to match.
                    if (ids!!.contains(fileName.substring(2, fileName.indexOf('-')).toLong())) {
                        AthenaLog.debug("cleanupEvents deleteFile " + fileName + " "
                                + AthenaFileUtils.deleteFile(first as Context, file))
                    }
                }
            }

            // The whole log directory goes, and a failure is only logged.
            val logDirPath = (third as String?) + File.separator + EventPaths.LOG_DIR
            if (File(logDirPath).exists()) {
                try {
                    AthenaFileUtils.deleteDir(first as Context, logDirPath)
                } catch (e: Exception) {
                    AthenaLog.error(Log.getStackTraceString(e))
                }
            }
        }
        try {
            (second as EventRepository).deleteEvents(DataTables.Table.EVENTS, ids, listener)
        } catch (e: GaException) {
            GaLog.logger.report(e)
        }
    }

    /**
     * Synchronized on the holder, like cleanupEvents and deleteDatabase, so these repository calls
     * do not interleave on one instance.
     */
    @Synchronized
    fun sendConfigList(list: List<*>?) {
        try {
            (second as EventRepository).saveAppIdDataList(DataTables.Table.APPID_CONFIG, list)
        } catch (e: GaException) {
            GaLog.logger.report(e)
        }
    }

    fun executeNextAsyncImpressionTask() {
        // poll returns null on an empty deque, so the third slot becomes null and nothing runs;
        // otherwise the third slot records the task handed to the one-thread pool.
        val task = (second as ArrayDeque<*>).poll() as QueuedTask?
        third = task
        task?.executeOnExecutor(first as ThreadPoolExecutor)
    }

    @Synchronized
    fun deleteDatabase() {
        val repository = second as EventRepository
        AthenaLog.debug("deleteDB")
        try {
            // The helper is closed before its file is deleted; a failure here is printed and the
            // directory cleanup below still runs in its own try.
            val helper = repository.dbHelper as EventDbHelper
            helper.close()
            // delete returns false when nothing was removed, so only a real deletion is logged.
            if (helper.databaseFile.delete()) {
                AthenaLog.debug("mDatabaseFile deleted")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val context = first as Context
            val dirPath = third as String?
            val separator = File.separator
            // Removes the event and log directories under the stored files path.
            AthenaFileUtils.deleteDir(context, dirPath + separator + EventPaths.EVENT_DIR)
            AthenaFileUtils.deleteDir(first as Context, (third as String?) + separator + EventPaths.LOG_DIR)
        } catch (e: Exception) {
            AthenaLog.error(Log.getStackTraceString(e))
        }
    }

    fun containsSubject(subjectId: String?): Boolean {
        var found = false
        // A null or blank id gives false without scanning.
        if (subjectId != null && !subjectId.isBlank()) {
            val subjects = getAllSubjects()
            if (!subjects.isEmpty()) {
                val iterator = subjects.iterator()
                // Walks the merged list and returns false when it runs out; a subject whose
                // subjectId equals the argument ends the loop and gives true.
                do {
                    if (!iterator.hasNext()) {
                        return found
                    }
                } while ((iterator.next() as PlayerSubject).subjectId != subjectId)
                found = true
            }
        }
        return found
    }

    fun unregisterAdReceiver() {
        // The slot is cleared after unregistering, so a second call skips unregisterReceiver,
        // which throws for a receiver no longer registered.
        if ((first as InterstitialAdReceiver?) != null) {
            CoreUtil.getContext().unregisterReceiver(first as InterstitialAdReceiver)
            first = null
        }
    }

    fun getLayerPaint(): androidx.compose.ui.graphics.Canvas = (third as DrawScopeState).drawParams.canvas

    fun getLayerOutline(): ScreenDensity = (third as DrawScopeState).drawParams.density

    /** Variant 11 (an extended playlist): the subjects before the current list (the third slot). */
    @Suppress("UNCHECKED_CAST")
    val prevSubjects: MutableList<PlayerSubject>
        get() = third as MutableList<PlayerSubject>

    /** Variant 11: the subjects after the current list (the second slot). */
    @Suppress("UNCHECKED_CAST")
    val nextSubjects: MutableList<PlayerSubject>
        get() = second as MutableList<PlayerSubject>

    /** Variant 11: puts [subjects] in place of the current list (the first slot). */
    @Suppress("UNCHECKED_CAST")
    fun replaceSubjects(subjects: List<PlayerSubject>) {
        // Only the first slot changes; the other two lists are kept, unlike setSubjects.
        val current = first as ArrayList<Any?>
        current.clear()
        current.addAll(subjects)
    }

    /** Variant 11: previous, current and next subjects as one list, in that order. */
    @Suppress("UNCHECKED_CAST")
    fun mergeSubjects(): MutableList<PlayerSubject> = getAllSubjects() as MutableList<PlayerSubject>

    /** Variant 11: whether any of the three lists holds a subject. */
    fun hasPendingEvents(): Boolean = hasAnySubjects()

    /**
     * Order is third, then first, then second, as a new list: third [A], first [B, C], second [D]
     * give [A, B, C, D].
     */
    @Suppress("UNCHECKED_CAST")
    fun getAllSubjects(): ArrayList<Any?> {
        val secondList = second as ArrayList<Any?>
        val merged = (first as ArrayList<Any?>) + secondList
        return ArrayList((third as ArrayList<Any?>) + merged)
    }

    fun getLayoutDirection(): LayoutDirection = (third as DrawScopeState).drawParams.layoutDirection

    fun getLayerSize(): Long = (third as DrawScopeState).drawParams.size.packedValue

    /**
     * A null or wrong-class entry fails isInstance, so a new model is built; a matching one is
     * returned and an OnRequeryFactory is told about it.
     */
    fun getViewModel(key: String, modelClass: kotlin.reflect.KClass<*>): ViewModel {
        val store = first as ViewModelCache
        val viewModels = store.a
        val existing = viewModels[key] as ViewModel?
        val isInstance = modelClass.isInstance(existing)
        val factory = second as ViewModelFactory
        if (isInstance) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(existing!!)
            }
            return existing as ViewModel
        }
        // The request key is added under ViewModelKeyHolder.KEY on extras built from the third
        // slot.
        val extras = MutableViewModelExtras(third as ViewModelExtras)
        extras.map.put(ViewModelKeyHolder.KEY, key)
        val viewModel: ViewModel = try {
            // c with the KClass is tried first; a factory without it (AbstractMethodError) falls
            // back to b with the Java class and extras, then to a with the class alone.
            factory.c(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.b(ClassMappings.toJavaClass(modelClass), extras)
            } catch (e1: AbstractMethodError) {
                factory.a(ClassMappings.toJavaClass(modelClass))
            }
        }
        // A model already stored under the key, such as one of another class, is replaced and then
        // cleared.
        val previous = viewModels.put(key, viewModel) as ViewModel?
        previous?.let { clearViewModel(it) }
        return viewModel
    }

    fun setSubjects(list: List<PlayerSubject>) {
        @Suppress("UNCHECKED_CAST")
        val subjects = first as ArrayList<Any?>
        subjects.clear()
        // Each entry passes through SubjectMapper before it is stored, and the second and third
        // lists are then emptied, so getAllSubjects returns only these.
        val converted = list.map { SubjectMapper.toPlayerSubject(it) }
        subjects.addAll(converted)
        (second as ArrayList<*>).clear()
        (third as ArrayList<*>).clear()
    }
}
