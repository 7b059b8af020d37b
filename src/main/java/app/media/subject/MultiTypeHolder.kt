/*
 * Gathers many unrelated callback roles into one class, and the object stored in target decides
 * which role an instance plays. Each override casts target to the type it expects (a ContentInfo,
 * a DrawContext, a video view, a WebView provider factory, a SettableFuture, a header multimap
 * builder or a LinkedHashMap cache) and forwards to it, so a holder must be built with the
 * constructor that matches the callbacks it will receive; any other call fails with
 * ClassCastException. The kind number picks the branch in a(), a(time) and toString. Companion
 * helpers turn operate items into PlayerSubject and media items, write a Bundle as JSON and parse
 * SVG path data into PathNode lists. buildPlayListItem reads and updates the kind-16 cache, so
 * download state survives rebuilds of the same subject.
 */
package app.media.subject

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.SpringUpdateListener
import androidx.appcompat.widget.AccountDialogHolder
import androidx.compose.animation.core.FloatAnimations
import androidx.compose.ui.graphics.vector.PathNode
import androidx.core.view.ContentPayload
import androidx.webkit.internal.WebViewEntryPoints
import com.cloud.hisavana.sdk.common.activity.TornetraRewardedActivity
import com.cloud.tornetra.sdk.common.widget.video.InterstitialAdVideoView
import com.cloud.tornetra.sdk.VideoViewListener
import com.google.android.exoplayer2.PlaybackException
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableListMultimap
import com.google.common.util.concurrent.SettableFuture
import com.tornetra.common.base.BaseAd
import com.tornetra.common.utils.AdLogUtil
import com.transsion.base.common.data.bean.Audio
import com.transsion.base.common.data.bean.BelongToAlbum
import com.transsion.base.common.data.bean.Cover
import com.transsion.base.common.data.bean.Radio
import com.transsion.base.common.data.bean.Resource
import com.transsion.base.common.data.bean.Subject
import com.transsion.base.common.data.enum_.ContentType
import com.transsion.base.common.data.enum_.SubjectType
import com.transsion.base.deps.player.PlayerManager
import com.transsion.base.deps.player.data.PlayerSubject
import com.transsion.base.player.api.PlayState
import com.transsion.fm.home.listennow.ListenNowState
import com.transsion.fm.home.operate.data.OperateItem
import com.transsion.syvanix_pugc.SyvanixModel.UGCVideo
import com.transsion.subtitle_download.utils.SizeHelper
import com.transsion.widgetslib.widget.shadow.SpringFloatingOvalButton
import com.transsion.xuanniao.account.R.string
import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity
import com.transsion.xuanniao.account.help.view.WebViewActivity
import com.transsion.xuanniao.account.login.view.LoginActivity
import app.timing.CountdownObserver
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import lang.LanguageHelper
import account.login.LoginPresenter
import app.audio.AudioMediaItem as MediaInfo
import okhttp3.Callback
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.json.JSONException
import org.json.JSONObject
import app.player.ui.PlayerUiState
import report.ShortTvReporter
import tracker.Tracker
import legal.PolicyUrls as UrlHelper
import app.rx2.CountdownCallback
import app.animation.DrawAreaTransform

/**
 * 多功能holder，充当多重角色
 */
class MultiTypeHolder : x.PlayStartListener,
    SpringUpdateListener,
    FloatAnimations,
    ContentPayload,
    WebViewEntryPoints,
    CountdownCallback,
    e9.SegmentIndex,
    VideoViewListener,
    OnUserEarnedRewardListener,
    iv.IdEntryLookup,
    DrawAreaTransform,
    ea.RequestErrorListener,
    qx.LinkClickAction,
    CountdownObserver,
    Callback
{
    companion object {

        /**
         * Volatile, so a holder written to this field by one thread is seen by readers on other
         * threads without further locking.
         */
        @Volatile
        @JvmField
        var instance: MultiTypeHolder? = null

        /**
         * Only the first audio and the first radio of the subject are kept. The album from
         * findAlbum supplies a fallback cover and the album fields, so an item whose subject lacks
         * a cover can still show its album art.
         */
        @JvmStatic
        fun createPlayerSubject(sound: Subject, item: OperateItem): PlayerSubject {
            val targetAlbum = findAlbum(item)
            // Online radio is detected by comparing subjectType with
            // SubjectType.ONLINE_RADIO.value, and this decides how strictly the radio entry is
            // copied below.
            val isOnline = sound.subjectType == SubjectType.ONLINE_RADIO.value
            val audio = sound.resources?.audioList?.firstOrNull()
            val radio = sound.resources?.radioList?.firstOrNull()
            // Missing audio id and duration are filled from the subject. For example, audioId null
            // with subjectId "s1" gives an Audio whose id is "s1". With no audio entry the list is
            // null, not empty.
            val audioListTmp: ArrayList<Audio>? = if (audio != null) {
                arrayListOf(
                    Audio(
                        audio.audioId ?: sound.subjectId,
                        audio.quality,
                        audio.duration ?: sound.duration,
                        audio.size,
                        audio.url,
                        audio.signCookie,
                        audio.originalUrl
                    )
                )
            } else {
                null
            }
            // For online radio, an entry with a null or empty url is dropped, leaving the list
            // null, and a missing radioType becomes 1. Every other subject type copies the first
            // radio field for field, even when its url is null.
            val radioListTmp: ArrayList<Radio>? =
                if (isOnline) {
                    val url = radio?.url
                    if (radio != null && !url.isNullOrEmpty()) {
                        arrayListOf(
                            Radio(
                                radio.radioId ?: sound.subjectId,
                                radio.radioType ?: 1,
                                url,
                                radio.frequency
                            )
                        )
                    } else {
                        null
                    }
                } else {
                    radio?.let { radioTmp ->
                        arrayListOf(
                            Radio(
                                radioTmp.radioId,
                                radioTmp.radioType,
                                radioTmp.url,
                                radioTmp.frequency
                            )
                        )
                    }
                }

            return PlayerSubject().apply {
                subjectId = sound.subjectId
                // A null subjectType is stored as 1.
                subjectType = sound.subjectType ?: 1
                title = sound.title
                // Url and thumbnail fall back to the album one at a time. A subject with thumbnail
                // "t" but no url, in an album with url "a", gets url "a" and thumbnail "t".
                cover = Cover(
                    null,
                    null,
                    null,
                    sound.cover?.url ?: targetAlbum?.cover?.url,
                    null,
                    sound.cover?.thumbnail ?: targetAlbum?.cover?.thumbnail
                )
                // cover here is the PlayerSubject property set just above, so the album record
                // carries the subject's resolved cover and not the album's own.
                belongToAlbum = BelongToAlbum(
                    targetAlbum?.albumId,
                    targetAlbum?.title,
                    null,
                    cover,
                    targetAlbum?.soundNum,
                    targetAlbum?.description
                )
                // Either list may be null. Downstream readers such as toMediaInfo take firstOrNull
                // and tolerate this.
                resources = Resource(audioListTmp, radioListTmp)
                ops = sound.ops
                duration = sound.duration
            }
        }

        /**
         * Locate the effective album info for this item.
         */
        @JvmStatic
        fun findAlbum(item: OperateItem): BelongToAlbum? {
            // The subject's own belongToAlbum wins. The content items are searched only when
            // findSubject finds nothing or that subject has no album.
            findSubject(item)?.belongToAlbum?.let { return it }

            // The first content item that has an album is used. Null is returned when contentItems
            // is null or no item has an album.
            val content = item.contentItems?.firstNotNullOfOrNull { it.album }
                ?: return null
            // soundNum arrives as text and goes through toIntOrNull, so "12" becomes 12 while
            // "12a" or null becomes null instead of throwing.
            return BelongToAlbum(
                content.albumId,
                content.title,
                null,
                content.cover,
                content.soundNum?.toIntOrNull(),
                content.description
            )
        }

        @JvmStatic
        fun findSubject(item: OperateItem): Subject? {
            // The first subject with a non-empty id is preferred. Otherwise the first non-null
            // sound among the content items is used, and the result is null when neither exists.
            item.subjects?.firstOrNull { !it.subjectId.isNullOrEmpty() }?.let { return it }
            return item.contentItems?.firstNotNullOfOrNull { it.sound }
        }

        /**
         * Bundle(Map) 转换成 Json
         */
        @JvmStatic
        fun bundleToJson(map: Bundle, name: String): String {
            // Output has the shape {"name":name,"parameters":{...}}. For example, a Bundle holding
            // a=1 with name "evt" gives {"name":"evt","parameters":{"a":1}}. Android's
            // JSONObject.put with a null value removes the key, so null Bundle values do not
            // appear in parameters.
            val jsonObject = JSONObject()
            val parameters = JSONObject()
            for (key in map.keySet()) {
                parameters.put(key, map.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", parameters)
            return jsonObject.toString()
        }

        /**
         * Duration is stored in seconds and given in milliseconds, so 30 becomes 30000.
         * subjectType 1 takes url, id and size from the first audio entry; any other type takes
         * url and id from the first radio entry and leaves size null. A missing url becomes "",
         * and the album title falls back to the subject title.
         */
        @JvmStatic
        fun toMediaInfo(subject: PlayerSubject): MediaInfo {
            val resources = subject.resources
            val audio = resources?.audioList?.firstOrNull()
            val radio = resources?.radioList?.firstOrNull()
            val isOnline = subject.subjectType == 1
            val audioUrl = if (isOnline) audio?.url else radio?.url
            return MediaInfo(
                subject.subjectId,
                subject.title,
                (subject.duration ?: 0L) * 1000,
                subject.belongToAlbum?.title ?: subject.title,
                audioUrl ?: "",
                subject.belongToAlbum?.ep ?: 0,
                subject.subjectType ?: 1,
                subject.cover?.url,
                subject.cover?.thumbnail,
                subject.cover?.averageHueLight,
                subject.genre,
                subject.ops,
                subject.belongToAlbum?.albumId,
                subject.belongToAlbum?.title,
                subject.belongToAlbum?.cover?.url,
                subject.belongToAlbum?.soundNum ?: 0,
                if (isOnline) audio?.audioId else radio?.radioId,
                if (isOnline) audio?.size else null,
                subject.uploader?.uploaderId,
                null
            )
        }

        // parser
        @JvmStatic
        fun parseSvgPath(holder: MultiTypeHolder, pathStr: String): ArrayList<PathNode> {
            // Precondition: holder.target must be a FloatArray with at least one slot, because
            // addFloat writes at index count before it grows the array. Commands are emitted in
            // the order they appear, and each one reuses the array from index 0.
            val nodes = ArrayList<PathNode>()
            var end = pathStr.length
            var start = 0
            // Characters at or below the space character, which covers spaces, tabs and newlines,
            // are trimmed from both ends before scanning.
            while (start < end && pathStr[start] <= ' ') start++
            while (end > start && pathStr[end - 1] <= ' ') end--
            var count = 0

            // Each pass handles one command letter together with all the numbers that follow it.
            while (start < end) {
                var next = start
                var command = '\u0000'
                // skip to the next command letter ('e' belongs to numbers)
                while (true) {
                    next = start + 1
                    command = pathStr[start]
                    // or 0x20 folds ASCII uppercase to lowercase, so both cases of every letter
                    // count as commands except e and E, which belong to exponents. Any other
                    // character before the letter is skipped.
                    val ch = command.code or 0x20
                    if (ch >= 'a'.code && ch <= 'z'.code && ch != 'e'.code) {
                        break
                    }
                    // Reaching the end without a letter clears command. start then moves past end,
                    // so the outer loop finishes without adding a node.
                    if (next >= end) {
                        command = '\u0000'
                        break
                    }
                    start = next
                }
                if (command == '\u0000') {
                    start = next
                    continue
                }

                if ((command.code or 0x20) != 'z'.code) {
                    // count restarts at zero for each command, so the array holds only the current
                    // command's arguments.
                    count = 0
                    while (true) {
                        if (next < end && pathStr[next] <= ' ') {
                            next++
                            continue
                        }
                        // The parse stops when nextFloat returns NaN, because addFloat skips NaN.
                        // For "M10,20L5 5" the M pass reads 10 and 20, then meets 'L', gets NaN
                        // with next unchanged and stops with count 2. Since '-' ends a number,
                        // "M10-5" reads 10 and -5.
                        val packed = nextFloat(pathStr, next, end)
                        next = (packed ushr 32).toInt()
                        val value = Float.fromBits((packed and 0xffffffffL).toInt())
                        count = holder.addFloat(value, count)

                        // Any run of commas after a number is skipped, so "1,,2" reads as 1 and 2.
                        while (next < end && pathStr[next] == ',') {
                            next++
                        }
                        if (next >= end || value.isNaN()) {
                            break
                        }
                    }
                }
                start = next

                // target is read again after the numbers are parsed, because addFloat may have
                // swapped in a larger array during the parse.
                val targetArray = holder.target as FloatArray
                // Arguments are used in fixed-size groups, and any leftover values that do not
                // fill a group are dropped. "L1 2 3" has count 3 and gives one LineTo(1,2) while 3
                // is ignored. When count is smaller than one group the range is empty and no node
                // is added.
                when (command) {
                    'z', 'Z' -> nodes.add(PathNode.Close)

                    'm' -> {
                        // The first pair becomes a move, and each further pair becomes a relative
                        // line, following the SVG rule for extra moveto pairs. With count below 2
                        // nothing is added.
                        val limit = count - 2
                        if (limit >= 0) {
                            nodes.add(PathNode.RelativeMoveTo(targetArray[0], targetArray[1]))
                            var v = 2
                            while (v <= limit) {
                                nodes.add(PathNode.RelativeLineTo(targetArray[v], targetArray[v + 1]))
                                v += 2
                            }
                        }
                    }

                    'M' -> {
                        // Absolute form of the rule above: MoveTo for the first pair, then LineTo
                        // for each further pair.
                        val limit = count - 2
                        if (limit >= 0) {
                            nodes.add(PathNode.MoveTo(targetArray[0], targetArray[1]))
                            var v = 2
                            while (v <= limit) {
                                nodes.add(PathNode.LineTo(targetArray[v], targetArray[v + 1]))
                                v += 2
                            }
                        }
                    }

                    'l' -> {
                        for (v in 0..count - 2 step 2) {
                            nodes.add(PathNode.RelativeLineTo(targetArray[v], targetArray[v + 1]))
                        }
                    }

                    'L' -> {
                        for (v in 0..count - 2 step 2) {
                            nodes.add(PathNode.LineTo(targetArray[v], targetArray[v + 1]))
                        }
                    }

                    'h' -> {
                        // Each value alone is a separate horizontal step, so "h1 2" gives two
                        // nodes.
                        for (v in 0 until count) {
                            nodes.add(PathNode.RelativeHorizontalTo(targetArray[v]))
                        }
                    }

                    'H' -> {
                        for (v in 0 until count) {
                            nodes.add(PathNode.HorizontalTo(targetArray[v]))
                        }
                    }

                    'v' -> {
                        for (v in 0 until count) {
                            nodes.add(PathNode.RelativeVerticalTo(targetArray[v]))
                        }
                    }

                    'V' -> {
                        for (v in 0 until count) {
                            nodes.add(PathNode.VerticalTo(targetArray[v]))
                        }
                    }

                    'c' -> {
                        // Groups of six: two control points and the end point.
                        for (v in 0..count - 6 step 6) {
                            nodes.add(
                                PathNode.RelativeCurveTo(
                                    targetArray[v],
                                    targetArray[v + 1],
                                    targetArray[v + 2],
                                    targetArray[v + 3],
                                    targetArray[v + 4],
                                    targetArray[v + 5]
                                )
                            )
                        }
                    }

                    'C' -> {
                        for (v in 0..count - 6 step 6) {
                            nodes.add(
                                PathNode.CurveTo(
                                    targetArray[v],
                                    targetArray[v + 1],
                                    targetArray[v + 2],
                                    targetArray[v + 3],
                                    targetArray[v + 4],
                                    targetArray[v + 5]
                                )
                            )
                        }
                    }

                    's' -> {
                        // Groups of four: the second control point and the end point, with the
                        // first control point reflected.
                        for (v in 0..count - 4 step 4) {
                            nodes.add(
                                PathNode.RelativeReflectiveCurveTo(
                                    targetArray[v],
                                    targetArray[v + 1],
                                    targetArray[v + 2],
                                    targetArray[v + 3]
                                )
                            )
                        }
                    }

                    'S' -> {
                        for (v in 0..count - 4 step 4) {
                            nodes.add(
                                PathNode.ReflectiveCurveTo(
                                    targetArray[v],
                                    targetArray[v + 1],
                                    targetArray[v + 2],
                                    targetArray[v + 3]
                                )
                            )
                        }
                    }

                    'q' -> {
                        for (v in 0..count - 4 step 4) {
                            nodes.add(
                                PathNode.RelativeQuadTo(
                                    targetArray[v],
                                    targetArray[v + 1],
                                    targetArray[v + 2],
                                    targetArray[v + 3]
                                )
                            )
                        }
                    }

                    'Q' -> {
                        for (v in 0..count - 4 step 4) {
                            nodes.add(
                                PathNode.QuadTo(
                                    targetArray[v],
                                    targetArray[v + 1],
                                    targetArray[v + 2],
                                    targetArray[v + 3]
                                )
                            )
                        }
                    }

                    't' -> {
                        for (v in 0..count - 2 step 2) {
                            nodes.add(PathNode.RelativeReflectiveQuadTo(targetArray[v], targetArray[v + 1]))
                        }
                    }

                    'T' -> {
                        for (v in 0..count - 2 step 2) {
                            nodes.add(PathNode.ReflectiveQuadTo(targetArray[v], targetArray[v + 1]))
                        }
                    }

                    'a' -> {
                        // Groups of seven. The fourth and fifth values are flags and become true
                        // when non-zero, so 1 gives true and 0 gives false.
                        for (v in 0..count - 7 step 7) {
                            nodes.add(
                                PathNode.RelativeArcTo(
                                    targetArray[v],
                                    targetArray[v + 1],
                                    targetArray[v + 2],
                                    targetArray[v + 3].compareTo(0.0f) != 0,
                                    targetArray[v + 4].compareTo(0.0f) != 0,
                                    targetArray[v + 5],
                                    targetArray[v + 6]
                                )
                            )
                        }
                    }

                    'A' -> {
                        for (v in 0..count - 7 step 7) {
                            nodes.add(
                                PathNode.ArcTo(
                                    targetArray[v],
                                    targetArray[v + 1],
                                    targetArray[v + 2],
                                    targetArray[v + 3].compareTo(0.0f) != 0,
                                    targetArray[v + 4].compareTo(0.0f) != 0,
                                    targetArray[v + 5],
                                    targetArray[v + 6]
                                )
                            )
                        }
                    }

                    else -> throw IllegalArgumentException("Unknown command for: $command")
                }
            }

            return nodes
        }

        /**
         * Parses the float starting at [start]; returns the end index in the upper 32 bits
         * and the raw float bits (NaN when nothing was parsed) in the lower 32 bits.
         */
        private fun nextFloat(s: String, start: Int, end: Int): Long {
            // An empty range gives NaN and leaves the index where it was.
            if (start == end) {
                return packFloat(start, Float.NaN)
            }
            val length = s.length
            var index = start
            var ch = s[index]
            // A leading '-' must be followed by a digit or '.'. Otherwise the result is NaN with
            // the index just past the minus. A leading '+' is not accepted and yields NaN through
            // the digit count check.
            val isNegative = ch == '-'
            if (isNegative) {
                index++
                if (index == end) {
                    return packFloat(index, Float.NaN)
                }
                ch = s[index]
                if (ch !in '0'..'9' && ch != '.') {
                    return packFloat(index, Float.NaN)
                }
            }

            var significandStart = index
            var significand = 0L
            var integerEnd = index
            while (integerEnd != end) {
                if (ch !in '0'..'9') {
                    break
                }
                significand = significand * 10L + (ch - '0')
                ch = if (++integerEnd < length) s[integerEnd] else '\u0000'
            }

            // digitCount starts as the number of integer digits and grows by the number of
            // fraction digits once the fraction is read.
            var digitCount = integerEnd - significandStart
            val fractionStart: Int
            var fractionEnd: Int
            var exponent: Int
            // Fraction digits go into the same significand, and exponent becomes minus their
            // count. "1.25" gives significand 125, exponent -2 and digitCount 3.
            if (integerEnd != end && ch == '.') {
                fractionStart = integerEnd + 1
                fractionEnd = fractionStart
                // four digits at a time
                while (end - fractionEnd >= 4) {
                    // Packs four UTF-16 characters into one Long. If the test gives -1, meaning
                    // the four are not all accepted as digits, the block loop stops and the
                    // one-at-a-time loop below finishes the fraction. An accepted block is added
                    // as four more decimal places.
                    val chunk = s[fractionEnd].code.toLong() or
                        (s[fractionEnd + 1].code.toLong() shl 16) or
                        (s[fractionEnd + 2].code.toLong() shl 32) or
                        (s[fractionEnd + 3].code.toLong() shl 48)
                    val shifted = chunk - 13511005043687472L
                    val digits = if ((((chunk + 19703549022044230L) or shifted) and 0x7f007f007f007fL.inv()) != 0L) {
                        -1
                    } else {
                        ((shifted * 281475406208040961L) ushr 48).toInt()
                    }
                    if (digits < 0) {
                        break
                    }
                    significand = significand * 10000L + digits
                    fractionEnd += 4
                }
                // Reads the fraction digits left over after the four-digit blocks, one at a time.
                var next = if (fractionEnd < length) s[fractionEnd] else '\u0000'
                while (fractionEnd != end && next in '0'..'9') {
                    significand = significand * 10L + (next - '0')
                    next = if (++fractionEnd < length) s[fractionEnd] else '\u0000'
                }
                exponent = fractionStart - fractionEnd
                digitCount -= exponent
                ch = next
            } else {
                fractionStart = integerEnd
                fractionEnd = fractionStart
                exponent = 0
            }

            // A number with no digits at all, such as "." or "-.", returns NaN at the index after
            // what was consumed, so those characters are skipped.
            if (digitCount == 0) {
                return packFloat(fractionEnd, Float.NaN)
            }

            var exponentEnd: Int
            var explicitExponent: Int
            // Optional e or E exponent with an optional sign. Once the value reaches 1024 it stops
            // growing, though further digits are still consumed, so a long exponent cannot
            // overflow Int.
            if ((ch.code or 0x20) == 'e'.code) {
                exponentEnd = fractionEnd + 1
                val sign = if (exponentEnd < length) s[exponentEnd] else '\u0000'
                val isExponentNegative = sign == '-'
                if (isExponentNegative || sign == '+') {
                    exponentEnd = fractionEnd + 2
                }
                var digit = s[exponentEnd].code
                explicitExponent = 0
                while (exponentEnd != end) {
                    digit -= '0'.code
                    if (digit !in 0..9) {
                        break
                    }
                    if (explicitExponent < 1024) {
                        explicitExponent = explicitExponent * 10 + digit
                    }
                    digit = if (++exponentEnd < length) s[exponentEnd].code else 0
                }
                if (isExponentNegative) {
                    explicitExponent = -explicitExponent
                }
                // Explicit and fractional exponents are summed. "1.5e3" gives significand 15 and
                // exponent -1 + 3 = 2.
                exponent += explicitExponent
            } else {
                exponentEnd = fractionEnd
                explicitExponent = 0
            }

            // More than 19 digits may not fit in a Long. Leading zeros and the point are
            // discounted first, and if the count stays above 19 the significand is rebuilt from
            // the leading digits until it reaches 10^18. The exponent is then reset to cover the
            // digits left out, and tooManyDigits keeps the value off the fast path.
            var tooManyDigits = false
            if (digitCount > 19) {
                var leading = s[significandStart]
                var position = significandStart
                while (exponentEnd != end && (leading == '0' || leading == '.')) {
                    if (leading == '0') {
                        digitCount--
                    }
                    leading = if (++position < length) s[position] else '\u0000'
                }
                if (digitCount > 19) {
                    var digitChar = s[significandStart]
                    significand = 0L
                    while (significandStart != integerEnd &&
                        java.lang.Long.compareUnsigned(significand, 1000000000000000000L) < 0
                    ) {
                        significand = significand * 10L + (digitChar - '0')
                        digitChar = if (++significandStart < length) s[significandStart] else '\u0000'
                    }
                    if (java.lang.Long.compareUnsigned(significand, 1000000000000000000L) >= 0) {
                        exponent = integerEnd - significandStart + explicitExponent
                    } else {
                        var fractionChar = s[fractionStart]
                        var fractionIndex = fractionStart
                        while (fractionIndex != fractionEnd &&
                            java.lang.Long.compareUnsigned(significand, 1000000000000000000L) < 0
                        ) {
                            significand = significand * 10L + (fractionChar - '0')
                            fractionChar = if (++fractionIndex < length) s[fractionIndex] else '\u0000'
                        }
                        exponent = fractionStart - fractionIndex + explicitExponent
                    }
                    tooManyDigits = true
                }
            }

            // Fast path: a small exponent and a significand of at most 16777216 are converted
            // directly and scaled by entry |exponent| of table a, dividing for negative exponents.
            // "1.25" gives 125f divided by a[2], negated when a minus was read.
            if (-10 <= exponent && exponent < 11 && !tooManyDigits &&
                java.lang.Long.compareUnsigned(significand, 16777216L) <= 0
            ) {
                val f = significand.toFloat()
                val powers = androidx.compose.ui.graphics.vector.FloatParsingTables.a
                var result = if (exponent < 0) f / powers[-exponent] else f * powers[exponent]
                if (isNegative) {
                    result = -result
                }
                return packFloat(exponentEnd, result)
            }
            // A zero significand returns a zero that keeps its sign, so "-0" gives -0.0f.
            if (significand == 0L) {
                return packFloat(exponentEnd, if (isNegative) -0.0f else 0.0f)
            }
            // Exponents outside -126..127 are handled by String.toFloat on the consumed text.
            if (exponent < -126 || exponent >= 128) {
                return packFloat(exponentEnd, s.substring(start, exponentEnd).toFloat())
            }

            // Otherwise the significand is shifted left until its top bit is set and multiplied by
            // a 64-bit entry of table b, indexed at exponent + 325. The upper 64 bits of the
            // 128-bit product are built from 32-bit halves.
            val factor = androidx.compose.ui.graphics.vector.FloatParsingTables.b[exponent + 325]
            val leadingZeros = java.lang.Long.numberOfLeadingZeros(significand)
            val normalized = significand shl leadingZeros
            val lowBits = normalized and 0xffffffffL
            val highBits = normalized ushr 32
            val factorLow = factor and 0xffffffffL
            val factorHigh = factor ushr 32
            val cross = factorHigh * lowBits
            val product = highBits * factorHigh +
                ((highBits * factorLow + ((lowBits * factorLow) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                (cross ushr 32)
            val upperBit = (product ushr 63).toInt()
            var mantissa = product ushr (upperBit + 9)
            var shift = leadingZeros + (upperBit xor 1)
            val truncated = product and 0x1ffL
            // When the bits dropped by the shift are all ones, or all zeros with the mantissa
            // ending in binary 01, the result cannot be rounded with certainty from this product,
            // and toFloat decides instead.
            if (truncated == 511L || (truncated == 0L && (mantissa and 3L) == 1L)) {
                return packFloat(exponentEnd, s.substring(start, exponentEnd).toFloat())
            }
            // Adding one before the shift rounds the dropped bit. If rounding carries the mantissa
            // up to 9007199254740992, it is reset and shift drops by one to match.
            mantissa = (mantissa + 1L) ushr 1
            if (mantissa >= 9007199254740992L) {
                shift--
                mantissa = 4503599627370496L
            }
            // Sign, biased exponent and mantissa, with its top bit cleared, are placed in IEEE
            // double layout, and the double is then narrowed to Float. A biased exponent outside
            // 1..2046 falls back to toFloat.
            val bits = mantissa and 0x10000000000000L.inv()
            val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - shift
            if (biasedExponent < 1L || biasedExponent > 2046L) {
                return packFloat(exponentEnd, s.substring(start, exponentEnd).toFloat())
            }
            val sign = if (isNegative) Long.MIN_VALUE else 0L
            val value = Double.fromBits((biasedExponent shl 52) or bits or sign).toFloat()
            return packFloat(exponentEnd, value)
        }

        private fun packFloat(index: Int, value: Float): Long {
            // Example: index 5 with 1.0f gives (5 shl 32) or the raw bits of 1.0f. The 0xffffffff
            // mask stops a negative float's sign-extended bits from overwriting the index half.
            return (index.toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
        }
    }

    @JvmField
    var kind = 0

    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        // Only kind is stored here. target stays null until it is assigned from outside.
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(group: ViewGroup) {
        // Kind 13 holds the ViewGroup's overlay, not the group itself.
        kind = 13
        target = group.overlay
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 12 creates the Guava multimap builder used by add and addAll, kind 16 the
        // LinkedHashMap cache read by buildPlayListItem, and any other kind a HashSet.
        target = when (kind) {
            12 -> ImmutableListMultimap.builder<String, String>()
            16 -> LinkedHashMap<String, PlayerSubject>()
            else -> HashSet<Any?>()
        }
    }

    constructor(userAgent: String, session: String?, cSeq: Int) : this(12) {
        // Headers go in as User-Agent, then CSeq, then Session when a session is given, each
        // trimmed by add.
        add("User-Agent", userAgent)
        add("CSeq", cSeq.toString())
        if (session != null) {
            add("Session", session)
        }
    }

    constructor(name: String, values: IntArray) {
        // Kind 20 keeps the IntArray itself as target.
        kind = 20
        target = values
    }

    constructor(info: ContentInfo) {
        // Kind 5 wraps a ContentInfo, and the getters from t() to getExtras and toString depend on
        // it.
        kind = 5
        target = info
    }

    override fun scaleAt(p0: Float, p1: Float, p2: Long) {
        val canvas = (target as androidx.compose.ui.graphics.drawscope.DrawContext).canvas
        // p2 packs the pivot as two float bit patterns: x in the high 32 bits, y in the low.
        val pivotX = Float.fromBits((p2 ushr 32).toInt())
        val pivotY = Float.fromBits(p2.toInt())
        // Translating to the pivot, scaling, then translating back keeps the pivot fixed. With
        // pivot (10,10) and scale 2, the point (10,10) stays put while (11,10) moves to (12,10).
        canvas.translate(pivotX, pivotY)
        canvas.scale(p0, p1)
        canvas.translate(-pivotX, -pivotY)
    }

    override fun b(z: Long, defValue: Long): Long {
        // This override and the others through h() ignore their arguments and always return the
        // fixed value written in them.
        return 0L
    }

    override fun f(z: Long, defValue: Long): Long {
        return 0L
    }

    override fun getTimeUs(z: Long): Long {
        return 0L
    }

    override fun c(value: Long, defValue: Long): Long {
        return -9223372036854775807L
    }

    override fun g(value: Long): Long {
        return 1L
    }

    override fun m(p0: Long, timeUs: Long): Long {
        return 1L
    }

    override fun l(): Long {
        return 0L
    }

    override fun h(): Boolean {
        return true
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Forwards to f when it is set, then hides b once playback starts.
        val it = target as InterstitialAdVideoView
        it.f?.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            it.b.visibility = View.GONE
        }
    }

    override fun onComplete() {
        // After forwarding, a replays when it exists and d is true, and c is hidden if it was
        // visible.
        val it = target as InterstitialAdVideoView
        it.f?.onComplete()
        if (it.a != null && it.d) {
            it.a!!.repeat()
        }
        if (it.c.visibility == View.VISIBLE) {
            it.c.visibility = View.GONE
        }
    }

    override fun onVolumeChanged(volume: Float) {
        val it = target as InterstitialAdVideoView
        it.f?.onVolumeChanged(volume)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        val it = target as InterstitialAdVideoView
        it.f?.onVideoSizeChanged(width, height)
    }

    override fun onPlayerError(error: PlaybackException) {
        val it = target as InterstitialAdVideoView
        // A playback error makes b visible again after the error has been forwarded.
        it.f?.onPlayerError(error)
        it.b.visibility = View.VISIBLE
    }

    override fun r() {
        val it = target as InterstitialAdVideoView
        it.f?.r()
        // c is shown only when it is currently hidden and e is true.
        if (it.c.visibility == View.GONE && it.e) {
            it.c.visibility = View.VISIBLE
        }
    }

    override fun n() {
        val it = target as InterstitialAdVideoView
        it.f?.n()
    }

    override fun v(nowFullscreen: Boolean) {
        val it = target as InterstitialAdVideoView
        it.f?.v(nowFullscreen)
    }

    // This callback does nothing with pendingResume.
    override fun q(pendingResume: Boolean) {
    }

    override fun p(
        currentProgress: Long,
        bufferProgress: Long,
        duration: Int
    ) {
        val it = target as InterstitialAdVideoView
        // c.progress receives the duration argument, not currentProgress, before the call is
        // forwarded.
        it.c.progress = duration
        it.f?.p(currentProgress, bufferProgress, duration)
    }

    override fun a(time: Long) {
        // Kind 1 updates the login countdown, and only while it.g() holds; every other kind goes
        // to AccountDialogHolder.
        when (kind) {
            1 -> {
                (target as LoginPresenter).let {
                    // The countdown is shown only while the presenter reports an activity. Its b
                    // is then cast to LoginActivity.
                    if (it.hasActivity()) {
                        (it.b as LoginActivity).showCountDown(true, time)
                    }
                }
            }

            else -> {
                (target as AccountDialogHolder).e(true, time)
            }
        }
    }

    override fun a() {
        // Kind 1 stops the login countdown, and kind 22 stops the AccountDialogHolder countdown. Any other kind
        // is treated as the emergency-contact click: it is always tracked, but selection runs only
        // when the presenter allows it.
        when (kind) {
            1 -> {
                (target as LoginPresenter).let {
                    if (it.hasActivity()) {
                        (it.b as LoginActivity).showCountDown(false, 0)
                    }
                }
            }

            22 -> {
                (target as AccountDialogHolder).e(false, 0)
            }

            else -> {
                (target as BindingEmergencyContactActivity).let {
                    Tracker.of(it).click(
                        null, "add_emergency_select_cl"
                    )
                    // The click is tracked even when canSelect is false, so tracking does not
                    // depend on whether the selection happens.
                    if (it.presenter.canSelect()) {
                        it.presenter.selectContact()
                    }
                }
            }
        }
    }

    override fun a(value: Long, defValue: Long): Long {
        // Always returns defValue unchanged.
        return defValue
    }

    override fun t(): ContentInfo? {
        // Each ContentInfo getter from here to getExtras casts target on every call, so they all
        // need a kind-5 holder.
        return target as ContentInfo
    }

    override fun i(): ClipData? {
        return (target as ContentInfo).clip
    }

    override fun u(): Int {
        return (target as ContentInfo).source
    }

    override fun k(): Int {
        return (target as ContentInfo).flags
    }

    override fun j(): Uri? {
        return (target as ContentInfo).linkUri
    }

    override fun getExtras(): Bundle? {
        return (target as ContentInfo).extras
    }

    override fun toString(): String {
        return when (kind) {
            // A kind-5 holder prints as ContentInfoCompat{...} with the ContentInfo's own text
            // inside the braces.
            5 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun entryFor(id: Long): jc.IdEntry {
        // The id is ignored, and every lookup returns the same stored entry.
        return target as jc.IdEntry
    }

    override fun e(pos: Int, id: Long) {
        // No holder kind is registered as a video list's play listener: nothing to report.
    }

    override fun get(i: Int): androidx.compose.animation.core.FloatAnimationSpec {
        // The index is ignored, and every call returns the one stored animation spec.
        return target as androidx.compose.animation.core.FloatAnimationSpec
    }

    override fun o(code: Int, traceId: String, message: String) {
        // Each error is passed to every listener in array order. An empty array reports nothing.
        val encounters = target as Array<ea.RequestErrorListener>
        for (tmp in encounters) {
            tmp.o(code, traceId, message)
        }
    }

    // Passes the remaining milliseconds to the rewarded activity's state on every tick.
    override fun onTick(millisUntilFinished: Long) {
        (target as TornetraRewardedActivity).rewardedState.setCountdownRemainDuration(millisUntilFinished)
    }

    override fun onFinish() {
        (target as TornetraRewardedActivity).onCountdownFinish()
    }

    // The RewardItem is not read. The reward is logged with the ad's log text, and then the ad's
    // onReward runs.
    override fun onUserEarnedReward(p0: RewardItem) {
        val logger = AdLogUtil.Log()
        val ad: BaseAd = target as BaseAd
        logger.d(
            "AdmobInterstitiaVideo",
            "AdmobInterstitialVideo --> The user earned the reward." + ad.logString
        )
        ad.onReward()
    }

    override fun createWebView(p0: WebView): WebViewProviderBoundaryInterface {
        // The factory's result is adapted to the support-library interface through
        // BoundaryInterfaceReflectionUtil.castToSuppLibClass. getStatics, getDropDataProvider and
        // getWebkitToCompatConverter follow the same pattern.
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(p0)
        ) as WebViewProviderBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun getDropDataProvider(): DropDataContentProviderBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            DropDataContentProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).dropDataProvider
        ) as DropDataContentProviderBoundaryInterface
    }

    override fun w(): Array<String> {
        // The feature array is a plain String array, so it is returned without adapting.
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    // httpResponse
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        (target as SettableFuture<okhttp3.Response>).setException(e)
    }

    // With onFailure this completes one SettableFuture. Guava futures complete only once, so any
    // later set or setException has no effect.
    override fun onResponse(
        call: okhttp3.Call,
        response: okhttp3.Response
    ) {
        (target as SettableFuture<okhttp3.Response>).set(response)
    }

    // onClick of LoginActivity
    override fun onClick() {
        // The click is always tracked. A language code is derived from a string resource, or from
        // "" when resources are null.
        val loginActivity = target as LoginActivity
        Tracker.of(loginActivity)
            .click(null, "privacy_policy_cl")
        val resources = loginActivity.resources
        val language = LanguageHelper.toLanguageCode(
            if (resources != null) resources.getString(string.xn_language) else ""
        )
        // With no language code, the presenter's fetchPolicy("Policy") runs and no page opens.
        // Otherwise the privacy page for that language opens in WebViewActivity.
        if (TextUtils.isEmpty(language)) {
            loginActivity.presenter.fetchPolicy("Policy")
            return
        }
        WebViewActivity.openUrl(
            loginActivity,
            string.xn_privacy_policy,
            UrlHelper.privacyPolicyUrl(language)
        )
    }

    // Both parts are trimmed before storing.
    fun add(name: String, value: String) {
        // Needs a kind-12 holder. Duplicate names are kept as separate entries in the list
        // multimap.
        val headerName = name.trim()
        val headerValue = value.trim()
        (target as ImmutableListMultimap.Builder<String, String>).put(headerName, headerValue)
    }

    fun addAll(headers: List<*>) {
        for (i in headers.indices) {
            val header = headers[i] as String
            // Each header is split at the first colon plus one optional whitespace character.
            // "CSeq: 3" gives "CSeq" and "3", "Range: a:b" keeps "a:b" as the value, and a line
            // with no colon is dropped. Elements that are not Strings throw ClassCastException.
            val parts = header.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                add(parts[0], parts[1])
            }
        }
    }

    // float数组扩容
    private fun addFloat(value: Float, count: Int): Int {
        val targetArray = target as FloatArray
        // NaN marks that no number was parsed, so it is not stored and count is returned
        // unchanged.
        if (value.isNaN()) {
            return count
        }
        val newCount = count.plus(1)
        targetArray[count] = value
        // The array grows once the write fills it, so the next write always fits. Size 4 and count
        // 3 write slot 3, then newCount 4 triggers a copy to length 8.
        if (newCount >= targetArray.size)
            target = targetArray.copyOf(2 * newCount)
        return newCount
    }

    // resizeBounds
    override fun resizeBounds(
        topX: Float,
        topY: Float,
        maxX: Float,
        maxY: Float
    ) {
        // Shrinks the drawing area by the two horizontal and the two vertical insets and moves the
        // origin to the top-left inset. A 100x50 area with topX 10, topY 5, maxX 20 and maxY 5
        // becomes 70x40, offset by (10,5).
        val drawContext = target as androidx.compose.ui.graphics.drawscope.DrawContext
        val canvas = drawContext.canvas
        val newSize = androidx.compose.ui.geometry.Size(
            drawContext.size.width - (maxX + topX),
            drawContext.size.height - (maxY + topY)
        )
        // A negative size throws before the size or canvas is touched, so a failed call leaves the
        // DrawContext unchanged.
        require(newSize.width >= 0.0f && newSize.height >= 0.0f) {
            "Width and height must be greater than or equal to zero"
        }
        drawContext.size = newSize
        canvas.translate(topX, topY)
    }

    // dispatchSpringUpdate
    override fun dispatchSpringUpdate(
        canZoom: Boolean,
        param: androidx.dynamicanimation.animation.SpringAnimator,
        haveLeft: Boolean,
        haveRight: Boolean,
        leftPer: Float,
        rightPer: Float
    ) {
        (target as SpringFloatingOvalButton).let {
            // Forwards only when the button has a spring listener. That listener is cast to
            // MultiTypeHolder, so any other listener type throws here.
            it.springListener?.run {
                (this as MultiTypeHolder).dispatchSpringUpdate(
                    canZoom, param, haveLeft, haveRight, leftPer, rightPer
                )
            }
        }
    }

    override fun translate(dx: Float, dy: Float) {
        (target as androidx.compose.ui.graphics.drawscope.DrawContext).canvas.translate(dx, dy)
    }

    // listen now 列表项
    fun buildPlayListItem(
        data: OperateItem,
        subject: Subject,
        m: ListenNowState
    ): PlayerUiState {
        val context = data.contentItems?.firstOrNull()
        // Album content takes the title and description from its first content item's album, with
        // empty strings when they are missing.
        val isAlbum = context?.contentType == ContentType.ALBUM.value
        val (title, description) = if (isAlbum) {
            val albumTitle = context?.album?.title ?: ""
            var albumDescription = context?.album?.description ?: ""
            if (albumTitle == albumDescription) {
                albumDescription = context?.album?.description ?: ""
            }
            albumTitle to albumDescription
        } else {
            val subjectTitle = subject.title ?: ""
            // The subject's own album title overrides the title from findAlbum. If it equals the
            // subject title, a non-blank subject description replaces it. If it is blank, the
            // author's nickname or "" is used. Title "Ep1", album title "Ep1" and description
            // "Intro" give subtitle "Intro".
            var subTitle = findAlbum(data)?.title
            subject.belongToAlbum?.title?.let { subTitle = it }
            if (!subTitle.isNullOrBlank()) {
                if (subTitle == subjectTitle) {
                    subject.description?.takeUnless { it.isBlank() }?.let { subTitle = it }
                }
            } else {
                subTitle = subject.author?.nickname ?: ""
            }
            subjectTitle to subTitle
        }

        val subId = subject.subjectId ?: ""
        val cache = target as LinkedHashMap<String, PlayerSubject>
        val currentItem = cache[subId]
        val res = createPlayerSubject(subject, data)
        // Only non-empty ids are cached. The earlier entry's download status, non-empty task id,
        // isLocal and needLoadRemoteUrl carry over to the new subject, so rebuilding a row keeps
        // its download state.
        if (subId.isNotEmpty()) {
            // 已存在再更新 - 更新整个 PlayerSubject
            currentItem?.downloadStatus?.let {
                res.downloadStatus = it
            }
            currentItem?.taskId?.takeIf { it.isNotEmpty() }?.let {
                res.taskId = it
            }
            if (currentItem != null) {
                res.isLocal = currentItem.isLocal
            }
            if (currentItem != null) {
                res.needLoadRemoteUrl = currentItem.needLoadRemoteUrl
            }
            cache[subId] = res
        }
        // res is the object just stored in the cache, so the description and the copied album set
        // here also appear on the cached entry.
        res.description = description
        res.belongToAlbum = res.belongToAlbum?.copy()

        // With 3 items, index 0 gives hasPrev false and hasNext true, and index 2 gives hasNext
        // false. An empty list gives hasNext false.
        val isCanPrev = m.currentIndex > 0
        val isCanNext = m.currentIndex < m.items.size.minus(1)
        val album = findAlbum(data)
        val playingId = PlayerManager.currentMedia?.subjectId
        val isPlaying = PlayerManager.isPlaying()
        val itemState = m.statuses[subject.subjectId ?: ""]
        // A pending id shows BUFFERING even when playback is running. PLAYING needs both the
        // current media id to match and the player to be playing, and every other case shows
        // PAUSED.
        val subState: PlayState = when {
            res.subjectId == m.pendingPlayingId -> PlayState.BUFFERING
            res.subjectId == playingId && isPlaying -> PlayState.PLAYING
            else -> PlayState.PAUSED
        }
        // 封面图兜底
        val coverUrl = subject.cover?.url ?: album?.cover?.url
        // Position always starts at 0, duration goes from seconds to milliseconds, and a subject
        // missing from statuses is not a favourite.
        return PlayerUiState( // 构造封面卡片播放信息, 将参数传入
            mediaId = subject.subjectId ?: "",
            albumId = album?.albumId,
            title = title,
            subtitle = description,
            coverUrl = coverUrl,
            subjectType = subject.subjectType ?: 1,
            ops = subject.ops,
            playState = subState,
            positionMs = 0L,
            durationMs = (subject.duration ?: 0L) * 1000,
            hasNext = isCanNext,
            hasPrev = isCanPrev,
            isFavorite = itemState?.isFavorite ?: false,
            playerSubject = res
        )
    }
}
