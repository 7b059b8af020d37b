/*
 * Gathers unrelated static helpers in the companion of an abstract class, exposed to Java as plain
 * static fields and methods through @JvmField and @JvmStatic. The helpers convert player subjects
 * into copies and AudioMediaItem download items, report subtitle download events and unhandled
 * RxJava errors, throw when an arithmetic or rounding check fails, and turn a media3 Subtitle into
 * timed cue spans. emitCuesBetween calls emitCuesAt once per event, so emitCuesAt's rule about the
 * last event applies on every pass. The companion also holds mutable process-wide slots that start
 * as null.
 */
package com.transsion.subtitle_download.task

import app.analytics4.AnalyticsReporter
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.media3.common.ParserException
import app.audio.AudioMediaItem
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.widgets.toast.core.ToastHandler
import com.transsion.subtitle_download.db.SubtitleDownloadTable
import com.transsion.subtitle_download.utils.AppUtils
import config.AppConfig
import io.reactivex.Scheduler
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.internal.util.ExceptionHelper
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import app.toast.ToastViewFactory
import java.util.concurrent.Callable
import kotlin.reflect.KVariance

/**
 * Declares no instance members; every helper lives in the companion object.
 */
abstract class TaskHelper {
   companion object {
      @JvmField
      var application: Application? = null
      @JvmField
      var toaster: ToastHandler? = null
      @JvmField
      var netClient: ToastViewFactory? = null
      @JvmField
      var appConfig: AppConfig? = null
      @JvmField
      var lastTaskId: String? = null

      @JvmStatic
      fun coroutineStackTrace(name: String, exception: Exception): StackTraceElement {
         // Only the first frame is used, so an exception whose stack trace is empty fails here
         // with an index error.
         val element = exception.stackTrace[0]
         // The class name becomes "_COROUTINE." plus name and the method name becomes "_", while
         // the file and line come from the first frame.
         return StackTraceElement("_COROUTINE.$name", "_", element.fileName, element.lineNumber)
      }

      @JvmStatic
      fun createScheduler(callable: Callable<*>): Scheduler {
         try {
            // Any failure is caught below, including a null result, which requireNotNull turns
            // into IllegalArgumentException, and a result that is not a Scheduler, which fails the
            // cast.
            val result = callable.call()
            requireNotNull(result) { "Scheduler Callable result can't be null" }
            return result as Scheduler
         } catch (e: Throwable) {
            throw ExceptionHelper.wrapOrThrow(e)
         }
      }

      @JvmStatic
      fun ensureNoIntOverflow(a: Int, b: Int, methodName: String, condition: Boolean) {
         if (!condition) {
            throw ArithmeticException("overflow: $methodName($a, $b)")
         }
      }

      @JvmStatic
      fun ensureNoLongOverflow(condition: Boolean, methodName: String, a: Long, b: Long) {
         if (!condition) {
            throw ArithmeticException(StringBuilder("overflow: ").append(methodName).append("(").append(a).append(", ").append(b)
               .append(")").toString())
         }
      }

      @JvmStatic
      fun checkNonNegative(value: Long, role: String) {
         // Zero is accepted; value -3 with role "n" throws "n (-3) must be >= 0".
         if (value < 0L) {
            throw IllegalArgumentException("$role ($value) must be >= 0")
         }
      }

      @JvmStatic
      fun ensureRoundingNotNeeded(condition: Boolean) {
         if (!condition) {
            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
         }
      }

      @JvmStatic
      fun copyPlayerSubject(subject: PlayerSubject): PlayerSubject {
         // A null task id becomes the empty string, because the constructor is given a non-null
         // value here.
         val taskId = subject.taskId ?: ""
         val copy = PlayerSubject(subject.isSelected, subject.isPlaying, subject.progress, subject.downloadStatus, taskId)
         // The copy receives the properties assigned below; uploader, tags and genres are not
         // assigned by this method.
         copy.subjectId = subject.subjectId
         copy.title = subject.title
         copy.description = subject.description
         copy.duration = subject.duration
         copy.cover = subject.cover
         copy.resources = subject.resources
         copy.subjectType = subject.subjectType
         copy.genre = subject.genre
         copy.favInfo = subject.favInfo
         copy.author = subject.author
         copy.belongToAlbum = subject.belongToAlbum
         copy.ops = subject.ops
         copy.playCnt = subject.playCnt
         return copy
      }

      @JvmStatic
      fun toDownloadItems(list: ArrayList<PlayerSubject>): ArrayList<AudioMediaItem> {
         // Pre-sized to the input, and the output keeps the input order one item per subject.
         val items = ArrayList<AudioMediaItem>(list.size)
         for (subject in list) {
            // Subject type 1 plays from the audio list, every other type from the radio list
            val url = if (subject.subjectType != 1) {
               // getOrNull(0) yields null for an empty list, which ends up as an empty url.
               subject.resources?.radioList?.getOrNull(0)?.url
            } else {
               subject.resources?.audioList?.getOrNull(0)?.url
            }
            val albumTitle = subject.belongToAlbum?.title ?: ""
            items.add(
               AudioMediaItem(
                  subject.subjectId,
                  subject.title,
                  subject.duration?.let { it * 1000 } ?: 0L,
                  albumTitle,
                  url ?: "",
                  subject.belongToAlbum?.ep,
                  subject.subjectType ?: 1,
                  subject.cover?.url,
                  subject.cover?.thumbnail,
                  subject.cover?.averageHueLight,
                  subject.genre.toString(),
                  subject.ops,
                  subject.belongToAlbum?.albumId,
                  subject.belongToAlbum?.title,
                  subject.belongToAlbum?.cover?.url,
                  subject.belongToAlbum?.soundNum ?: 0,
                  uploaderId = subject.uploader?.uploaderId
               )
            )
         }
         return items
      }

      @JvmStatic
      fun getDrawableCompat(context: Context, id: Int): Drawable? {
         return AppCompatResources.getDrawable(context, id)
      }

      @JvmStatic
      fun toDownloadItem(subject: PlayerSubject): AudioMediaItem {
         val resources = subject.resources
         // A null subject type is not equal to 1, so it takes the radio branch here and in the two
         // branches below.
         val url = if (subject.subjectType != 1) {
            resources?.radioList?.getOrNull(0)?.url
         } else {
            resources?.audioList?.getOrNull(0)?.url
         }
         // Album title, falling back to the author's nickname
         val albumTitle = subject.belongToAlbum?.title ?: subject.author?.nickname
         val resourceId = if (subject.subjectType != 1) {
            subject.resources?.radioList?.getOrNull(0)?.radioId
         } else {
            subject.resources?.audioList?.getOrNull(0)?.audioId
         }
         // Non-audio subjects always report size "0"; audio subjects report the first audio
         // entry's size, which is null when that list is empty.
         val size = if (subject.subjectType != 1) {
            "0"
         } else {
            subject.resources?.audioList?.getOrNull(0)?.size
         }
         return AudioMediaItem(
            subject.subjectId,
            subject.title,
            subject.duration ?: 0L,
            albumTitle,
            url ?: "",
            subject.belongToAlbum?.ep ?: 0,
            subject.subjectType ?: 0,
            subject.cover?.url,
            subject.cover?.thumbnail,
            subject.cover?.averageHueLight,
            subject.genre,
            subject.ops,
            subject.belongToAlbum?.albumId,
            subject.belongToAlbum?.title,
            subject.belongToAlbum?.cover?.url,
            subject.belongToAlbum?.soundNum ?: 0,
            resourceId,
            size,
            subject.uploader?.uploaderId
         )
      }

      @JvmStatic
      fun toLevelCode(level: Int): String {
         // Levels 2 to 6 map to single letters; values outside that range are coded by their
         // distance from the nearest end.
         return when (level) {
            2 -> "V"
            3 -> "D"
            4 -> "I"
            5 -> "W"
            6 -> "E"
            else -> if (level < 2) "V-" + (2 - level) else "E+" + (level - 6)
         }
      }

      @JvmStatic
      fun isUniformCornerRadius(rect: androidx.compose.ui.geometry.RoundRect): Boolean {
         // True only when all eight corner components exactly equal topLeft.x, so corners of (8,
         // 8) everywhere pass but a top-left corner of (8, 4) fails.
         val topLeft = rect.topLeftCornerRadius
         return topLeft.x == topLeft.y &&
            topLeft.x == rect.topRightCornerRadius.x && topLeft.x == rect.topRightCornerRadius.y &&
            topLeft.x == rect.bottomRightCornerRadius.x && topLeft.x == rect.bottomRightCornerRadius.y &&
            topLeft.x == rect.bottomLeftCornerRadius.x && topLeft.x == rect.bottomLeftCornerRadius.y
      }

      @JvmStatic
      fun reportUnhandledError(error: Throwable?) {
         var e = error
         // A null error is replaced with a NullPointerException so the handler always receives a
         // non-null throwable.
         if (e == null) {
            e = NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
         } else if (e !is OnErrorNotImplementedException && e !is MissingBackpressureException && e !is IllegalStateException && e !is NullPointerException && e !is IllegalArgumentException && e !is CompositeException) {
            e = UndeliverableException(e)
         }
         e.printStackTrace()
         val thread = Thread.currentThread()
         // Hands the error to the current thread's uncaught exception handler after printing its
         // stack trace.
         thread.uncaughtExceptionHandler.uncaughtException(thread, e)
      }

      @JvmStatic
      fun emitCuesAt(subtitle: androidx.media3.extractor.text.Subtitle, index: Int, output: androidx.media3.common.util.Consumer<androidx.media3.extractor.text.CuesWithTiming>) {
         val eventTime = subtitle.getEventTime(index)
         val cues = subtitle.getCues(eventTime)
         // An event with no active cues emits nothing, and this return also skips the last-event
         // check below.
         if (cues.isEmpty()) {
            return
         }
         // A last event that still has cues has no following event to end it, so it is rejected
         // instead of being given a duration.
         if (index == subtitle.getEventTimeCount() - 1) {
            throw IllegalStateException()
         }
         // With events at 0, 10 and 20 and index 1, the cues at 10 are emitted with start 10 and
         // duration 10.
         val duration = subtitle.getEventTime(index + 1) - subtitle.getEventTime(index)
         // A zero-length gap between equal event times emits nothing.
         if (duration > 0L) {
            output.accept(androidx.media3.extractor.text.CuesWithTiming(cues, eventTime, duration))
         }
      }

      @JvmStatic
      fun putBooleanOrNull(builder: JsonObjectBuilder, key: String, value: Boolean?) {
         // A null value is written as an explicit JSON null instead of leaving the key out.
         builder.put(key, if (value == null) JsonNull else JsonPrimitive(value))
      }

      @JvmStatic
      fun putStringOrNull(builder: JsonObjectBuilder, key: String, value: String?) {
         builder.put(key, AppUtils.stringToJsonPrimitive(value))
      }

      @JvmStatic
      fun reportDownloadEvent(action: String, table: SubtitleDownloadTable) {
         // LinkedHashMap keeps the keys in the order they are inserted below.
         val map: MutableMap<String, String> = LinkedHashMap()
         // resource_id, taskId, lan, lan_name, type, status and action are always present, with
         // null strings sent as empty.
         map["resource_id"] = table.resourceId ?: ""
         map["taskId"] = table.taskId ?: ""
         val subjectId = table.subjectId
         // subject_id and ops are added only when non-empty, so a null value and an empty one are
         // both left out.
         if (subjectId != null && subjectId.length != 0) {
            map["subject_id"] = table.subjectId ?: ""
         }
         val ops = table.ops
         if (ops != null && ops.length != 0) {
            map["ops"] = table.ops ?: ""
         }
         // ep and se are added only when positive, so an ep of 0 is left out.
         if (table.ep > 0) {
            map["ep"] = table.ep.toString()
         }
         if (table.se > 0) {
            map["se"] = table.se.toString()
         }
         map["lan"] = table.lan ?: ""
         map["lan_name"] = table.lanName ?: ""
         map["type"] = table.type.toString()
         map["status"] = table.status.toString()
         map["action"] = action
         val lastPageName = AnalyticsReporter.lastPageName
         AnalyticsReporter.reportEvent("st_download_v2", "subtitle_download", map)
      }

      @JvmStatic
      fun toPlayerSubject(subject: Subject): PlayerSubject {
         // Starts from the no-argument constructor, so selection, playing state, progress,
         // download status and task id are not set from the Subject.
         val playerSubject = PlayerSubject()
         playerSubject.subjectId = subject.subjectId
         playerSubject.title = subject.title
         playerSubject.description = subject.description
         playerSubject.duration = subject.duration
         playerSubject.cover = subject.cover
         playerSubject.author = subject.author
         playerSubject.uploader = subject.uploader
         playerSubject.resources = subject.resources
         playerSubject.belongToAlbum = subject.belongToAlbum
         playerSubject.ops = subject.ops
         playerSubject.tags = subject.tags
         playerSubject.genres = subject.genres
         playerSubject.subjectType = subject.subjectType
         playerSubject.genre = subject.genre
         playerSubject.favInfo = subject.favInfo
         playerSubject.playCnt = subject.playCnt
         return playerSubject
      }

      @JvmStatic
      fun resolveResourceId(context: Context, attr: Int): Int {
         // Reads attr from the android.R.style.Animation_Activity style instead of from the
         // context's theme.
         val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
         // Yields -1 when the style does not set attr to a resource.
         val resourceId = array.getResourceId(0, -1)
         // The id is read before recycle because the array must not be used after it is recycled.
         array.recycle()
         return resourceId
      }

      /**
       * Emits cue spans for every event from startTimeUs onward and, when options.outputAllCues is set, wraps
       * round to the events before it. Example with events at 0, 10 and 20 and a start of 15,
       * where startIndex lands on 2: [15, 20) is emitted first, then index 2, then [0, 10), then
       * [10, 15). So the span around the start is split in two and nothing is emitted twice.
       */
      @JvmStatic
      fun emitCuesBetween(subtitle: androidx.media3.extractor.text.Subtitle, options: androidx.media3.extractor.text.SubtitleParser.OutputOptions, output: androidx.media3.common.util.Consumer<androidx.media3.extractor.text.CuesWithTiming>) {
         val startTimeUs = options.startTimeUs
         var startIndex: Int
         // -9223372036854775807L marks an unset start time
         if (startTimeUs == -9223372036854775807L) {
            startIndex = 0
         } else {
            // getNextEventTimeIndex returns the first event strictly after startTimeUs, or -1 when
            // there is none; -1 becomes the event count, so the main loop emits nothing.
            startIndex = subtitle.getNextEventTimeIndex(startTimeUs)
            if (startIndex == -1) {
               startIndex = subtitle.getEventTimeCount()
            }
            // Steps back when an event falls exactly on the start, so with events at 0, 10 and 20
            // and a start of 10, startIndex becomes 1 instead of 2.
            if (startIndex > 0 && subtitle.getEventTime(startIndex - 1) == startTimeUs) {
               startIndex--
            }
         }
         var emittedStart = false
         // A partial span from the start up to the next event is emitted only when cues are active
         // at the start and the start lies strictly before that event.
         if (startTimeUs != -9223372036854775807L && startIndex < subtitle.getEventTimeCount()) {
            val cues = subtitle.getCues(startTimeUs)
            val eventTime = subtitle.getEventTime(startIndex)
            if (!cues.isEmpty() && startTimeUs < eventTime) {
               output.accept(androidx.media3.extractor.text.CuesWithTiming(cues, startTimeUs, eventTime - startTimeUs))
               emittedStart = true
            }
         }
         var index = startIndex
         // Each event from startIndex to the end goes through emitCuesAt, which skips events
         // without cues.
         while (index < subtitle.getEventTimeCount()) {
            emitCuesAt(subtitle, index, output)
            index++
         }
         if (options.outputAllCues) {
            // After a partial span, the event before the start is handled by the final split span,
            // so it is dropped from the wrap-round loop.
            if (emittedStart) {
               startIndex--
            }
            // With an unset start, startIndex is 0 and this loop emits nothing, since the main
            // loop already covered every event.
            for (i in 0 until startIndex) {
               emitCuesAt(subtitle, i, output)
            }
            if (emittedStart) {
               // The second half of the split runs from the event before the start up to the
               // start, using the cues active at the start.
               output.accept(androidx.media3.extractor.text.CuesWithTiming(subtitle.getCues(startTimeUs), subtitle.getEventTime(startIndex), startTimeUs - subtitle.getEventTime(startIndex)))
            }
         }
      }
   }
}
