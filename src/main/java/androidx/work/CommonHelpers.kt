/*
 * Gathers shared static helpers: turning a deep-link Uri into a route builder and handing it to
 * RouteBuilder.g with a chosen activity, converting JSON through one lazily built Gson from q or
 * through JsonSerializer with class properties left out, a blocking JSON POST, ad cache expiry,
 * deep copies of PageItemData, offsets for ellipsized text lines, and rectangle tests for moving
 * focus in a direction. The focus tests build on each other: d uses e for beam overlap and w for
 * the gap, with v and x as further measures. Members sit in the companion object as @JvmStatic or
 * @JvmField, so Java callers reach them as static members.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.work

import activities.ActivityStack
import android.app.Activity
import android.app.Application
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.text.Layout
import android.util.Base64
import android.util.Log
import android.view.View
import client.SenderFactory
import com.cloud.hisavana.sdk.AdLogger
import com.cloud.hisavana.sdk.data.bean.response.AdsDTO
import com.cloud.sdk.commonutil.gsonutil.GsonUtil
import com.cloud.sdk.commonutil.util.SdkLogger
import com.facebook.biddingkit.http.client.HttpMethod
import com.facebook.biddingkit.http.client.HttpRequestException
import com.google.gson.Gson
import com.transsion.fm.login.palmid.FmUserInfo
import com.transsion.fm.player.api.PageItemData
import com.transsion.json.JsonContext
import com.transsion.json.JsonSerializer
import com.transsion.json.PathExpression
import com.transsion.json.SerializationType
import com.transsion.palmsdk.PalmSdkBase
import com.transsion.subtitle_download.task.TaskHelper
import common.GsonHolder
import drawing.DrawTarget
import http.RequestData
import http.ResponseData
import http.UrlRequestData
import startup.CoroutineStarter
import app.utils.AppUtils
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.math.abs
import kotlin.math.max

abstract class CommonHelpers {
    companion object {
        @JvmField
        var a: Application? = null

        @JvmField
        var b: PalmSdkBase? = null

        @JvmField
        var signedInUser: FmUserInfo? = null

        @JvmField
        var d: Boolean = false

        @JvmStatic
        fun z(uri: Uri) {
            // The route path is the type query parameter when present, else the Uri path, else an
            // empty string; a Uri whose query has type=/movie and id=7 routes to /movie and
            // forwards only id.
            val path = uri.getQueryParameter("type") ?: uri.path ?: ""
            // The value read here is discarded; only the getter call takes place.
            com.therouter.RouterState.paramResolvers
            val navigator = com.therouter.router.RouteBuilder(path)
            // Every other query parameter is passed to the builder under its own key; type is left
            // out because it already chose the path, and keys whose value reads back null are
            // skipped.
            uri.queryParameterNames
                .filter { it != "type" }
                .forEach { key -> uri.getQueryParameter(key)?.let { navigator.i(key, it) } }
            // Routing is then left to A, which picks the activity.
            A(navigator)
        }

        @JvmStatic
        fun A(navigator: com.therouter.router.RouteBuilder) {
            // Any exception while choosing the activity or inside the first call leads to a second
            // call with a null activity and 3 in place of 2.
            runCatching {
                // Prefer the main activity, otherwise the most recently added one
                val activities = ActivityStack.activities
                // The first stack entry whose local class name contains MainActivity wins, else
                // the last entry, and an empty stack gives null; the cast assumes each entry is an
                // Activity, and a failed cast ends in onFailure.
                val activity = (activities.find { (it as Activity).localClassName.contains("MainActivity") }
                    ?: activities.lastOrNull()) as Activity?
                com.therouter.router.RouteBuilder.g(navigator, activity, 2)
            }.onFailure {
                com.therouter.router.RouteBuilder.g(navigator, null, 3)
            }
        }

        @JvmStatic
        fun D(`object`: Any?): String {
            return try {
                // Uses the shared Gson from q; any exception is logged and yields an empty string,
                // so a failure reaches the caller as empty output, not as an exception.
                q().toJson(`object`)
            } catch (e: Exception) {
                SdkLogger.Log().e("GsonUtil", e.message)
                ""
            }
        }

        @JvmStatic
        fun C(`object`: Any?): String {
            // Null input throws IllegalStateException before any serializer work is done.
            if (`object` == null) {
                throw IllegalStateException("The Object is Null: ")
            }
            val serializer = JsonSerializer()
            // Exclude the "class" property from the output
            val excluded = "*.class"
            // For *.class the last dot sits at index 1, so a parent expression for * is built and
            // added only if its wildcard flag is false; the excluding expression for *.class is
            // added in every case.
            val lastDot = excluded.lastIndexOf('.')
            val pathExpressions = serializer.pathExpressions
            if (lastDot > 0) {
                val parent = PathExpression(excluded.substring(0, lastDot), true)
                if (!parent.wildcard) {
                    pathExpressions.add(parent)
                }
            }
            pathExpressions.add(PathExpression(excluded, false))
            val type = SerializationType.SHALLOW
            val output = com.transsion.json.OutputHandler(StringBuilder())
            // The context is configured fully before serialize runs, and the finally removes the
            // current context whether or not serialize throws.
            val context = JsonContext.get()
            context.outputHandler = output
            context.serializationType = type
            context.transformers = serializer.transformers
            context.typeTransformers = serializer.typeTransformers
            context.pathExpressions = pathExpressions
            try {
                context.serialize(`object`)
                // The output was written into the StringBuilder handed to the OutputHandler; the
                // cast assumes b still holds that builder.
                return (context.outputHandler.b as StringBuilder).toString()
            } finally {
                JsonContext.current.remove()
            }
        }

        @JvmStatic
        fun i(json: String?, clazz: Class<*>?): Any? {
            // Null JSON throws at once; any parse failure is rethrown as a plain Exception whose
            // message carries the full input JSON, with the original exception not attached.
            if (json == null) {
                throw Exception("The Json is Null: ")
            }
            try {
                @Suppress("UNCHECKED_CAST")
                return q().fromJson<Any>(json, clazz as Class<Any>?)
            } catch (e: Exception) {
                throw Exception("error json:$json")
            }
        }

        @JvmStatic
        fun q(): Gson {
            val gson: Gson
            // Locking on GsonHolder's class makes concurrent first calls build the Gson once;
            // every later call returns that same instance from GsonHolder.gson.
            synchronized(GsonHolder::class.java) {
                if (GsonHolder.gson == null) {
                    GsonHolder.gson = GsonHolder.builder().create()
                }
                gson = GsonHolder.gson
            }
            return gson
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun k(classOfT: Class<*>?, json: String?): Any? {
            try {
                // Same parse as i but with the class first, no early null check, and failures
                // wrapped in GsonParseException, which keeps the cause.
                return q().fromJson<Any>(json, classOfT as Class<Any>?)
            } catch (e: Exception) {
                throw GsonUtil.GsonParseException(e)
            }
        }

        @JvmStatic
        fun j(json: String?, type: Type?): Any? {
            try {
                // Takes a reflective Type, so parameterized targets such as lists can be parsed;
                // failures are wrapped the same way as in k.
                return q().fromJson<Any>(json, type)
            } catch (e: Exception) {
                throw GsonUtil.GsonParseException(e)
            }
        }

        @JvmStatic
        fun y(readTimeout: Int, url: String?, body: String): ResponseData? {
            // Sends body as UTF-8 JSON in a POST and blocks until the sender returns; readTimeout
            // sets the sender timeout.
            val sender = SenderFactory.create()
            sender.timeout = readTimeout
            val byteData = body.toByteArray(Charset.forName("UTF-8"))
            val request: RequestData = UrlRequestData(url)
            request.method = HttpMethod.POST
            request.contentType = "application/json"
            request.body = byteData
            var response: ResponseData? = null
            try {
                // On any exception the failure is only logged and null is returned, so callers
                // must handle a null response.
                response = sender.send(request)
            } catch (e: HttpRequestException) {
                Log.e("AndroidHttpClient", "Unable to send request and got a HttpRequestException: ", e)
            } catch (e: Exception) {
                // Other exceptions are wrapped in HttpRequestException only for the log entry.
                Log.e(
                    "AndroidHttpClient",
                    "Unable to send request and got a RuntimeException: ",
                    HttpRequestException(e, null)
                )
            }
            return response
        }

        @JvmStatic
        fun u(adData: AdsDTO?): Boolean {
            if (adData == null) {
                return false
            }
            // Null ads are invalid; offline ads and ads with source 4 are valid without any age
            // check.
            if (adData.isOfflineAd || adData.source == 4) {
                return true
            }
            // cacheTime is in minutes and is turned into milliseconds: 30 gives 1,800,000 ms, so
            // an ad filled 20 minutes ago is valid and one filled 31 minutes ago is not, with the
            // exact limit still counting as valid.
            val isValid =
                System.currentTimeMillis() - adData.getFill_ts() <= adData.cacheTime.toInt() * 60 * 1000
            AdLogger.getInstance().d(
                "ssp",
                ("isAdValid-" + isValid + " -now-" + System.currentTimeMillis() + "-load-" + adData.getFill_ts()
                        + "-cachetime-" + adData.cacheTime.toInt() * 60 * 1000)
            )
            return isValid
        }

        @JvmStatic
        fun f(pageData: PageItemData): PageItemData {
            val current = pageData.playerSubject
            // The player subject and each list entry are copied through
            // TaskHelper.copyPlayerSubject; the other fields are passed across, the ninth argument
            // is set to false and the eleventh to null.
            val subject = if (current != null) TaskHelper.copyPlayerSubject(current) else null
            // The type follows the copied subject when there is one, else the page's own type.
            val subjectType = subject?.subjectType ?: pageData.subjectType
            val subjects = pageData.subjectList?.map { TaskHelper.copyPlayerSubject(it) }?.toMutableList()
            return PageItemData(
                subject,
                subjectType,
                pageData.albumId,
                pageData.soundId,
                subjects,
                pageData.recommendData,
                pageData.recommendAlbum,
                pageData.isLoaded,
                false,
                pageData.isFromDownload,
                null,
                pageData.radioScheduleInfo
            )
        }

        @JvmStatic
        fun h(number1: Int, number2: Int): Boolean {
            return number1 == number2
        }

        /** Index of the first element that is the same instance as [element], or -1. */
        @JvmStatic
        fun List<*>.t(element: Any?): Int {
            var index = 0
            for (item in this) {
                if (item === element) {
                    return index
                }
                index++
            }
            return -1
        }

        @JvmStatic
        fun o(layout: Layout, line: Int, paint: Paint): Float {
            // Only left-to-right ellipsized lines whose left edge is negative get an offset; every
            // other line returns 0.
            val lineLeft: Float = layout.getLineLeft(line)
            if (layout.getEllipsisCount(line) > 0
                && layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT
                && lineLeft < 0f
            ) {
                val lineStart: Int = layout.getLineStart(line)
                // Horizontal position where the ellipsis begins, measured from the line's left
                // edge.
                val ellipsisStart = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
                // Adds the measured width of one ellipsis character to reach the end of the
                // ellipsis.
                val ellipsisWidth = paint.measureText("\u2026") + ellipsisStart
                return when (layout.getParagraphAlignment(line)) {
                    // Non-centered example: width 300, ellipsisWidth 250 and lineLeft -20 give 300
                    // - 250 + 20 = 70; centered lines pass the same values with 2.0f to
                    // StringHashHelpers.D.
                    Layout.Alignment.ALIGN_CENTER ->
                        android.support.v4.media.session.StringHashHelpers.D(layout.width.toFloat(), ellipsisWidth, 2.0f, abs(lineLeft))
                    else -> layout.width - ellipsisWidth + abs(lineLeft)
                }
            }
            return 0f
        }

        @JvmStatic
        fun p(layout: Layout, line: Int, paint: Paint): Float {
            if (layout.getEllipsisCount(line) > 0) {
                // Mirror of o for right-to-left ellipsized lines whose right edge lies past the
                // layout width.
                if (layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT
                    && layout.width < layout.getLineRight(line)
                ) {
                    val lineStart: Int = layout.getLineStart(line)
                    val primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
                    // Distance from the start of the ellipsis to the line's right edge.
                    val ellipsisStart = layout.getLineRight(line) - primaryHorizontal
                    val ellipsisWidth = paint.measureText("\u2026") + ellipsisStart
                    return when (layout.getParagraphAlignment(line)) {
                        // With width 300, lineRight 320 and ellipsisWidth 250, centered gives -20
                        // - 50 / 2 = -45 and any other alignment gives -20 - 50 = -70.
                        Layout.Alignment.ALIGN_CENTER ->
                            layout.width - layout.getLineRight(line) - (layout.width - ellipsisWidth) / 2.0f
                        else ->
                            layout.width - layout.getLineRight(line) - (layout.width - ellipsisWidth)
                    }
                }
            }
            return 0f
        }

        /** Whether [candidateRect] is a better focus target than [currentRect] when moving from [focusedRect]. */
        @JvmStatic
        fun d(
            direction: Int,
            focusedRect: Rect, currentRect: Rect, candidateRect: Rect
        ): Boolean {
            // e tells whether each rect overlaps the focused rect's band across the move
            // direction.
            val currentIsInDirection = e(direction, focusedRect, currentRect)
            val candidateIsInDirection = e(direction, focusedRect, candidateRect)

            // Only a candidate outside that band facing a current rect inside it can go further;
            // every other pairing returns false.
            if (candidateIsInDirection || !currentIsInDirection) {
                return false
            }

            // True when the candidate still reaches back past the focused leading edge; FOCUS_LEFT
            // with focused left 100 and candidate right 120 returns true.
            when (direction) {
                View.FOCUS_LEFT -> {
                    if (focusedRect.left < candidateRect.right) return true
                }
                View.FOCUS_UP -> {
                    if (focusedRect.top < candidateRect.bottom) return true
                }
                View.FOCUS_RIGHT -> {
                    if (focusedRect.right > candidateRect.left) return true
                }
                View.FOCUS_DOWN -> {
                    if (focusedRect.bottom > candidateRect.top) return true
                }
                else -> {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            }

            // Horizontal moves that get here also return true.
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                return true
            }

            // Vertical example: FOCUS_DOWN with focused bottom 100, current top 110 (gap 10) and
            // candidate bottom 150 gives 10 < 50, true; a candidate bottom of 100 gives max(1, 0)
            // = 1 and false.
            val currentDirectionalDistance = w(direction, focusedRect, currentRect)
            // Distance to the far edge of the candidate
            val candidateFarEdgeDistance = when (direction) {
                View.FOCUS_LEFT -> focusedRect.left - candidateRect.left
                View.FOCUS_UP -> focusedRect.top - candidateRect.top
                View.FOCUS_RIGHT -> candidateRect.right - focusedRect.right
                View.FOCUS_DOWN -> candidateRect.bottom - focusedRect.bottom
                else -> {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            }
            return currentDirectionalDistance < max(1, candidateFarEdgeDistance)
        }

        @JvmStatic
        fun v(direction: Int, focusedRect: Rect, candidateRect: Rect): Boolean {
            return when (direction) {
                // True when the candidate starts further in the direction than the focused rect
                // and either ends further too or begins at or past the focused near edge;
                // FOCUS_LEFT with focused 100..200 and candidate 40..90 holds, since 200 > 90 and
                // 100 > 40.
                View.FOCUS_LEFT -> ((focusedRect.right > candidateRect.right || focusedRect.left >= candidateRect.right)
                        && focusedRect.left > candidateRect.left)

                View.FOCUS_UP -> ((focusedRect.bottom > candidateRect.bottom || focusedRect.top >= candidateRect.bottom)
                        && focusedRect.top > candidateRect.top)

                View.FOCUS_RIGHT -> ((focusedRect.left < candidateRect.left || focusedRect.right <= candidateRect.left)
                        && focusedRect.right < candidateRect.right)

                View.FOCUS_DOWN -> ((focusedRect.top < candidateRect.top || focusedRect.bottom <= candidateRect.top)
                        && focusedRect.bottom < candidateRect.bottom)

                else -> {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            }
        }

        @JvmStatic
        fun w(direction: Int, focusedRect: Rect, candidateRect: Rect): Int {
            return when (direction) {
                // Gap from the focused leading edge to the candidate's near edge, clamped so
                // overlap gives 0; FOCUS_RIGHT with focused right 200 and candidate left 230 gives
                // 30.
                View.FOCUS_LEFT -> max(0, focusedRect.left - candidateRect.right)

                View.FOCUS_UP -> max(0, focusedRect.top - candidateRect.bottom)

                View.FOCUS_RIGHT -> max(0, candidateRect.left - focusedRect.right)

                View.FOCUS_DOWN -> max(0, candidateRect.top - focusedRect.bottom)
                else ->
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun x(direction: Int, focusedRect: Rect, candidateRect: Rect): Int {
            return when (direction) {
                // Distance between centres across the move axis, with integer halving: tops 0 and
                // 50 with heights 100 and 20 give |50 - 60| = 10.
                View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                    Math.abs(
                        focusedRect.top + focusedRect.height() / 2 - (candidateRect.top
                                + candidateRect.height() / 2)
                    )

                View.FOCUS_UP, View.FOCUS_DOWN ->
                    Math.abs(
                        focusedRect.left + focusedRect.width() / 2 - (candidateRect.left
                                + candidateRect.width() / 2)
                    )

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun e(direction: Int, source: Rect, dest: Rect): Boolean {
            return when (direction) {
                // Comparisons are inclusive, so rects that only touch count as overlapping: source
                // top 0, bottom 100 and dest top 100 give true.
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> dest.bottom >= source.top && dest.top <= source.bottom

                View.FOCUS_UP, View.FOCUS_DOWN -> dest.right >= source.left && dest.left <= source.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun a(view: View): String? {
            // Checks run in order: attachment, GONE, INVISIBLE, any other non-VISIBLE value, then
            // zero alpha; only the view's own flags are read, and null means none of them matched.
            if (!view.isAttachedToWindow) return "notAttached"
            val visibility = view.visibility
            if (visibility == View.GONE) return "viewGone"
            if (visibility == View.INVISIBLE) return "viewInvisible"
            if (visibility != View.VISIBLE) return "viewNotVisible"
            if (view.alpha == 0.0f) return "viewAlphaZero"

            return null
        }
    }

    abstract fun l(target: DrawTarget, x: Float, y: Float)
}
