/*
 * Gathers unrelated helpers behind one abstract class whose companion exposes them to Java as
 * statics: a metadata decode guard for subclasses, low-level coroutine construction, dialog window
 * placement, SRT subtitle parsing, launching an image clipper and an app store detail page,
 * packing and clamping layout constraints into a Long, duration formatting, and a binary codec for
 * WorkManager Data values. None of the companion helpers keeps state between calls; each works on
 * its arguments and on values it fetches at call time. Related groups call one another:
 * createConstraints validates and then hands off to packConstraints, the constraint helpers read
 * bounds through ConstraintBits and clamp them with AdPlanConverter.clamp, toByteArray drives
 * writeValue while readValue reads the same tags back, and startPsActivity2 builds its extras with
 * buildPslinkInfo and buildExtendFields. The two JSON walkers recurse into each other.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.work.Data
import androidx.work.Logger
import com.blankj.utilcode.util.CommonUtils
import com.cloud.hisavana.sdk.common.bean.ImgListDTO
import com.cloud.hisavana.sdk.common.bean.PslinkInfo
import com.facebook.biddingkit.gen.FacebookAdBidFormat
import com.google.android.exoplayer2.metadata.Metadata
import subtitle.SubtitleTime
import com.transsion.ad.db.pslink.AppInstalledBean
import com.transsion.ad.ps.installed.AppInstallHelper
import com.transsion.ad.ps.model.RecommendInfo
import com.transsion.base.deps.selector.image.ClippingImageActivity
import com.transsion.fm.player.api.PageItemData
import clip.ClipCallback
import log.AppLogger
import metadata.MetadataInput
import report.PlayReporter
import app.density.ConstraintBits
import subtitle.SubtitleCaption
import subtitle.SubtitleFile
import app.tls.AdPlanConverter
import app.util2.AppHelper
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.nio.ByteBuffer
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import org.json.JSONArray
import org.json.JSONObject

/**
 * Subclasses supply decodeBuffer and setSource; decode is the entry point that screens the input
 * before handing it to decodeBuffer.
 */
abstract class SharedHelpers {
    /**
     * Receives the input's buffer from decode only after the flag check; the Metadata returned
     * here, or null, becomes decode's result.
     */
    abstract fun decodeBuffer(metadataInput: MetadataInput, buffer: ByteBuffer): Metadata?
    abstract fun setSource(source: String?)

    /**
     * Passes PlayerHelpers.g whether the buffer sits at position 0 with a backing array at offset
     * 0. An input carrying the Int.MIN_VALUE flag returns null without reaching decodeBuffer.
     * Every other input returns whatever the subclass produces, which may itself be null.
     */
    fun decode(metadataInput: MetadataInput): Metadata? {
        val buffer = metadataInput.buffer
        com.google.android.exoplayer2.util.PlayerHelpers.g(
            buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0
        )
        return if (metadataInput.hasFlag(Int.MIN_VALUE)) {
            null
        } else decodeBuffer(metadataInput, buffer)
    }
    companion object {
        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            // Only a ContinuationImpl can be intercepted here. Any other continuation, including a
            // restricted one, is returned unchanged.
            return (continuation as? ContinuationImpl)?.intercepted() ?: continuation
        }

        @JvmStatic
        fun createCoroutine(
            block: (Any?, Continuation<Any?>) -> Any?,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Continuation<Unit> {
            // A compiled suspend lambda is a BaseContinuationImpl and builds its own first-state
            // continuation through create. A plain function value has no state machine, so it is
            // wrapped instead. In both cases the returned continuation has not run yet, and block
            // starts only when the continuation is resumed.
            return if (block is BaseContinuationImpl) {
                block.create(receiver, completion)
            } else {
                val context = completion.context
                // RestrictedContinuationImpl accepts only EmptyCoroutineContext, so that case gets
                // the restricted wrapper. Every other context uses ContinuationImpl, which carries
                // the context and supports interception.
                if (context == EmptyCoroutineContext) {
                    createCoroutineFromSuspendFunction(
                        completion,
                        block,
                        receiver
                    )
                } else {
                    createCoroutineFromSuspendFunction(
                        completion,
                        context,
                        block,
                        receiver
                    )
                }
            }
        }

        @JvmStatic
        fun setupDialogWindow(window: Window, context: Context) {
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val horizontalMargin = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
            val windowManager = context.getSystemService("window") as WindowManager
            val display = windowManager.defaultDisplay
            val displayMetrics = DisplayMetrics()
            // getRealMetrics includes system decorations such as the navigation bar, so the width
            // comes from the full physical display rather than the app area.
            display.getRealMetrics(displayMetrics)
            
            val width = displayMetrics.widthPixels - (horizontalMargin * 2)
            
            val layoutParams = window.attributes
            layoutParams.width = width
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            
            // The 28dp target is measured from the screen bottom and is later reduced by the
            // navigation bar height; with density 2.75 it is 77px.
            var bottomMargin = (28 * context.resources.displayMetrics.density + 0.5f).toInt()
            
            val resources = context.resources
            val navBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navBarHeight = if (navBarHeightId > 0) resources.getDimensionPixelSize(navBarHeightId) else 0
            
            // With no bar height resource, or a bar at least as tall as the 28dp margin,
            // subtracting would leave nothing. The margin then falls back to 16dp unless the
            // interaction mode resource reads 2, in which case the full 28dp stays. Otherwise the
            // bar height is subtracted: 77px minus a 48px bar gives 29px. A failure while reading
            // the mode resource also yields the 16dp default.
            bottomMargin = if (navBarHeight <= 0 || bottomMargin - navBarHeight <= 0) {
                var defaultMargin = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
                try {
                    val navModeId = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
                    // Gesture navigation keeps the larger margin
                    if (navModeId > 0 && resources.getInteger(navModeId) == 2) {
                        bottomMargin
                    } else {
                        defaultMargin
                    }
                } catch (e: Exception) {
                    defaultMargin
                }
            } else {
                bottomMargin - navBarHeight
            }
            
            // With BOTTOM gravity, y is the distance from the bottom edge of the screen.
            layoutParams.y = bottomMargin
            // Night mode (UI_MODE_NIGHT_YES, 0x20) gets a heavier 0.65 dim than the 0.2 used
            // otherwise. Flag 2 is FLAG_DIM_BEHIND, without which dimAmount has no visible effect.
            val dimAmount = if ((context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == 32) 0.65f else 0.2f
            layoutParams.dimAmount = dimAmount
            window.addFlags(2)
            window.attributes = layoutParams
        }

        @JvmStatic
        fun isStoreVersionSupported(): Boolean {
            val context: Context = CommonUtils.f()
            val packageName = "com.galviza.store"
            val versionLimit = 8403100L
            var versionCode = 0L
            
            runCatching {
                val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                versionCode = if (android.os.Build.VERSION.SDK_INT >= 28) {
                    packageInfo.longVersionCode
                } else {
                    packageInfo.versionCode.toLong()
                }
            }.getOrNull()
            
            return versionCode >= versionLimit
        }

        @JvmStatic
        fun parseSrt(stream: InputStream, charset: String?): SubtitleFile {
            val subtitleFile = SubtitleFile()
            var caption = SubtitleCaption()
            val reader = if (TextUtils.isEmpty(charset)) {
                BufferedReader(InputStreamReader(stream))
            } else {
                BufferedReader(InputStreamReader(stream, charset))
            }
            var line: String? = reader.readLine()
            // lineCount counts the lines consumed before the current block and only feeds the
            // 1-based line numbers used in warnings.
            var lineCount = 0
            try {
                while (line != null) {
                    var text = line.trim()
                    var nextLineCount = lineCount + 1
                    // A non-blank line is taken as the block's index line and its contents are
                    // ignored. The next line must be the timing line, which is reported as line
                    // lineCount + 2 if it fails.
                    if (text.isNotEmpty()) {
                        nextLineCount = lineCount + 2
                        val timeParsed = try {
                            text = reader.readLine()!!.trim()
                            // The start and end are fixed 12-character slices from each end of the
                            // line. So '00:00:01,000 --> 00:00:04,000' yields start '00:00:01,000'
                            // and end '00:00:04,000', whatever separator sits between them. A line
                            // shorter than 12 characters throws and becomes a warning.
                            val startText = text.substring(0, 12)
                            val endText = text.substring(text.length - 12, text.length)
                            caption.start = SubtitleTime("hh:mm:ss,ms", startText)
                            caption.end = SubtitleTime("hh:mm:ss,ms", endText)
                            true
                        } catch (e: Exception) {
                            subtitleFile.warnings = subtitleFile.warnings + "incorrect time format at line " + nextLineCount
                            false
                        }
                        if (timeParsed) {
                            lineCount += 3
                            text = reader.readLine()?.trim() ?: ""
                            var content = ""
                            // Text lines up to the next blank line or end of file are joined with
                            // '<br />', and the trailing one is then cut, so 'Hello' and 'World'
                            // become 'Hello<br />World'. A block with no text lines stores empty
                            // content.
                            while (text.isNotEmpty()) {
                                content = content + text + "<br />"
                                val nextLine = reader.readLine()
                                if (nextLine != null) {
                                    text = nextLine.trim()
                                    lineCount++
                                } else {
                                    text = ""
                                }
                            }
                            if (content.endsWith("<br />")) {
                                content = content.substring(0, content.length - 6)
                            }
                            caption.content = content
                            // Shift the key until it is free so captions with equal start times are all kept
                            var key = caption.start.a
                            while (subtitleFile.captions.containsKey(key)) {
                                key++
                            }
                            // A shifted key means an earlier caption had the same start, so one
                            // warning is added for each shifted caption.
                            if (key != caption.start.a) {
                                subtitleFile.warnings = subtitleFile.warnings + "caption with same start time found...\n\n"
                            }
                            subtitleFile.captions.put(key, caption)
                            // After a stored caption, the count for the next block continues from
                            // the index, timing and text lines actually read.
                            nextLineCount = lineCount
                        }
                        // Skip the rest of the block up to the next blank line
                        while (text.isNotEmpty()) {
                            // After a failed timing line, text still holds that line, so this loop
                            // drops the rest of the block. After a successful block, text is
                            // already empty and the loop does nothing. Reaching end of file here
                            // throws through readLine()!! into the outer catch.
                            text = reader.readLine()!!.trim()
                            nextLineCount++
                        }
                        // A fresh caption for each block keeps objects already put in the map from
                        // being overwritten by later blocks.
                        caption = SubtitleCaption()
                    }
                    lineCount = nextLineCount
                    line = reader.readLine()
                }
            } catch (e: Throwable) {
                try {
                    subtitleFile.warnings = subtitleFile.warnings + "unexpected end of file, maybe last caption is not complete.\n\n"
                    e.printStackTrace()
                } catch (e1: Throwable) {
                    stream.close()
                    throw e1
                }
            }
            stream.close()
            return subtitleFile
        }

        @JvmStatic
        fun startClipping(activity: Activity, uri: String?, source: Int, callback: ClipCallback?) {
            // Opens ClippingImageActivity with the image uri and source as extras. When a
            // ClipCallback is given, the intent goes to its launch. Otherwise the result returns
            // through the activity's onActivityResult under request code 10002, which the caller
            // has to match.
            val intent = Intent(activity, ClippingImageActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("source", source)
            if (callback != null) {
                callback.launch(intent)
            } else {
                activity.startActivityForResult(intent, 10002)
            }
        }

        @JvmStatic
        fun startPsActivity2(recommendInfo: RecommendInfo?, sceneCode: String?, ecpm: Double?) {
            // Opens a store's half-screen detail page for the recommended package through a VIEW
            // deeplink that carries the package name and scene code. It attaches PslinkInfo,
            // versionCode and extend-field JSON extras, then reports an install event. Every
            // failure is caught by runCatching and only logged, including the case where no
            // activity handles the deeplink. Because reporting comes after startActivity, a failed
            // launch reports nothing. A null recommendInfo puts the text null into the deeplink's
            // packageName.
            runCatching {
                val intent = Intent().apply {
                    action = "android.intent.action.VIEW"
                }
                
                val packageName = recommendInfo?.packageName
                val deeplink = "palmplay://thirdlauncher.com/?entryType=AppDetail&packageName=$packageName&_source=Moviebox&HalfScreenType=B&isHalfScreen=1&sceneCode=$sceneCode"
                AppLogger.e(0, 6, SharedHelpers::class.java.simpleName + " --> startPsActivity() --> isAutoDownload = true --> deeplink = $deeplink")
                intent.data = Uri.parse(deeplink)
                
                intent.putExtra("PslinkInfo", buildPslinkInfo(recommendInfo))
                intent.putExtra("versionCode", recommendInfo?.versionCode)
                // CLEAR_TASK takes effect only together with NEW_TASK, so the target starts in a
                // new, emptied task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("psExtendFields", buildExtendFields(recommendInfo, sceneCode))
                
                CommonUtils.f().startActivity(intent)
                
                // The reported package comes from detail rather than the top-level packageName
                // used in the deeplink, with a fixed placeholder string when it is missing.
                val itemPackageName = recommendInfo?.detail?.packageName ?: "ps没有传递过来"
                val installedBean: AppInstalledBean = AppInstallHelper.createInstalledBean(itemPackageName)
                installedBean.setSource("MB")
                installedBean.setECPM(ecpm)
                val application: Application = CommonUtils.f()
                AppInstallHelper.reportInstallEvent(application, installedBean)
                true
            }.onFailure {
                AppLogger.e(6, 4, SharedHelpers::class.java.simpleName + " --> startPsActivity --> it = " + Log.getStackTraceString(it))
            }
        }

        @JvmStatic
        fun startCoroutineWrapped(
            block: (Any?, Continuation<Any?>) -> Any?,
            receiver: Any?,
            completion: Continuation<Any?>
        ): Any? {
            // Runs block at once on the calling thread, with a wrapper continuation that passes
            // each resumption straight through to completion and rethrows failures. The return
            // value is block's own: either its result or the suspension marker, in which case
            // completion is resumed later through the wrapper. As in createCoroutine, the empty
            // context needs the restricted wrapper.
            val context = completion.context
            val continuation = if (context == EmptyCoroutineContext) {
                createSimpleCoroutine(completion)
            } else {
                createSimpleCoroutine(completion, context)
            }
            return block(receiver, continuation)
        }

        @JvmStatic
        fun requireNonNullWithMessage(value: Any?, message: String) {
            // Only null throws; any non-null value passes, including an empty string.
            if (value == null) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun equalsInt(left: Int, right: Int): Boolean {
            return left == right
        }

        @JvmStatic
        fun hyphensToString(mode: Int): String {
            // Maps 1, 2 and Int.MIN_VALUE to their names and every other value to 'Invalid', so 0
            // gives 'Invalid'.
            return when {
                equalsInt(mode, 1) -> "Hyphens.None"
                equalsInt(mode, 2) -> "Hyphens.Auto"
                equalsInt(mode, Int.MIN_VALUE) -> "Hyphens.Unspecified"
                else -> "Invalid"
            }
        }

        @JvmStatic
        fun checkRange(fromIndex: Int, size: Int) {
            // Throws only when fromIndex exceeds size; a fromIndex equal to size passes.
            if (fromIndex > size) {
                throw IndexOutOfBoundsException("toIndex (${fromIndex}) is greater than size (${size}).")
            }
        }

        @JvmStatic
        fun createConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // The checks run in order: width max >= min, then height max >= min, then non-negative
            // minimums. Each failure is passed to AppHelper.throwIllegalArgument with its message
            // before packing. Maximums of Int.MAX_VALUE pass these checks and are handled
            // separately in packConstraints.
            if (maxWidth < minWidth) {
                AppHelper.throwIllegalArgument("maxWidth($maxWidth) must be >= than minWidth($minWidth)")
            }
            if (maxHeight < minHeight) {
                AppHelper.throwIllegalArgument("maxHeight($maxHeight) must be >= than minHeight($minHeight)")
            }
            if (minWidth < 0 || minHeight < 0) {
                AppHelper.throwIllegalArgument("minWidth($minWidth) and minHeight($minHeight) must be >= 0")
            }
            return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        // Packs the four bounds into one Long; the bit split between width and height depends on the size of the larger width
        @JvmStatic
        fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // An Int.MAX_VALUE maximum is replaced by the minimum only when sizing the bit fields,
            // so an unbounded width with minWidth 100 needs 13 bits.
            val actualMaxHeight = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
            val heightBits = bitsForSize(actualMaxHeight)
            val actualMaxWidth = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
            val widthBits = bitsForSize(actualMaxWidth)
            // The width and height fields share 31 bits. 13 + 18 fits, but two 16-bit sizes (both
            // 40000, for example) exceed it and throw. A size of 262143 or more gets 255 from
            // bitsForSize and always throws here.
            if (heightBits + widthBits > 31) {
                throw IllegalArgumentException("Can't represent a width of $actualMaxWidth and height of $actualMaxHeight in Constraints")
            }
            // Stores max + 1. Int.MAX_VALUE overflows to Int.MIN_VALUE, and the sign mask turns
            // that into 0. So maxWidth 100 is stored as 101, and 0 marks an Int.MAX_VALUE maximum.
            val maxWidthValue = (maxWidth + 1) and ((maxWidth + 1) shr 31).inv()
            val maxHeightValue = (maxHeight + 1) and ((maxHeight + 1) shr 31).inv()
            // Bit counts 13, 15, 16 and 18 map to indexes 0 to 3, and heightShift then works out
            // to 0, 2, 3 and 5 for those indexes. With a 100px width, index and shift are both 0.
            // The Long then holds the index in bits 0-1, minWidth from bit 2, minHeight from bit
            // 15, maxWidth + 1 from bit 33 and maxHeight + 1 from bit 46.
            val widthBitIndex = when (widthBits) {
                13 -> 0
                18 -> 3
                15 -> 1
                16 -> 2
                else -> 0
            }
            val heightShift = ((widthBitIndex and 2) shr 1) * 3 + ((widthBitIndex and 1) shl 1)
            return (maxWidthValue.toLong() shl 33) or
                    (widthBitIndex.toLong() or (minWidth.toLong() shl 2)) or
                    (minHeight.toLong() shl (heightShift + 15)) or
                    (maxHeightValue.toLong() shl (heightShift + 46))
        }

        @JvmStatic
        fun bitsForSize(size: Int): Int {
            // Returns the first of 13, 15, 16 or 18 whose threshold exceeds size, so 8190 needs 13
            // and 8191 needs 15. For anything at 262143 or above it returns 255, which
            // packConstraints rejects.
            return if (size < 8191) 13 else if (size < 32767) 15 else if (size < 65535) 16 else if (size < 262143) 18 else 255
        }

        @JvmStatic
        fun combineOffsets(constraints: Long, offsets: Long): Long {
            // offsets carries the width in its high 32 bits and the height in its low 32 bits.
            // Each is clamped into the constraints' range, and the pair is handed to
            // PlayReporter.combine.
            val width = AdPlanConverter.clamp(
                (offsets shr 32).toInt(),
                ConstraintBits.minWidth(constraints),
                ConstraintBits.maxWidth(constraints)
            )
            val height = AdPlanConverter.clamp(
                (offsets and 0xFFFFFFFFL).toInt(),
                ConstraintBits.minHeight(constraints),
                ConstraintBits.maxHeight(constraints)
            )
            return PlayReporter.combine(width, height)
        }

        @JvmStatic
        fun constraintBitsForMax(maxValue: Int): Int {
            // Uses the same size thresholds as bitsForSize but returns a fixed value per range,
            // larger for smaller sizes. 262143 and above throws.
            return when {
                maxValue < 8191 -> 262142
                maxValue < 32767 -> 65534
                maxValue < 65535 -> 32766
                maxValue < 262143 -> 8190
                else -> throw IllegalArgumentException("Can't represent a size of $maxValue in Constraints")
            }
        }

        @JvmStatic
        fun coerceConstraints(oldConstraints: Long, newConstraints: Long): Long {
            // Clamps every bound of newConstraints into oldConstraints' range for the same
            // dimension; old width 0..100 and new width 50..200 give 50..100. The clamped values
            // are revalidated and repacked through createConstraints.
            return createConstraints(
                AdPlanConverter.clamp(ConstraintBits.minWidth(newConstraints), ConstraintBits.minWidth(oldConstraints), ConstraintBits.maxWidth(oldConstraints)),
                AdPlanConverter.clamp(ConstraintBits.maxWidth(newConstraints), ConstraintBits.minWidth(oldConstraints), ConstraintBits.maxWidth(oldConstraints)),
                AdPlanConverter.clamp(ConstraintBits.minHeight(newConstraints), ConstraintBits.minHeight(oldConstraints), ConstraintBits.maxHeight(oldConstraints)),
                AdPlanConverter.clamp(ConstraintBits.maxHeight(newConstraints), ConstraintBits.minHeight(oldConstraints), ConstraintBits.maxHeight(oldConstraints))
            )
        }

        @JvmStatic
        fun constrainHeight(height: Int, constraints: Long): Int {
            // Clamps height into the min and max height read from the packed constraints.
            return AdPlanConverter.clamp(height, ConstraintBits.minHeight(constraints), ConstraintBits.maxHeight(constraints))
        }

        @JvmStatic
        fun constrainWidth(width: Int, constraints: Long): Int {
            // Clamps width into the min and max width read from the packed constraints.
            return AdPlanConverter.clamp(width, ConstraintBits.minWidth(constraints), ConstraintBits.maxWidth(constraints))
        }

        @JvmStatic
        fun offsetConstraints(offsetWidth: Int, offsetHeight: Int, constraints: Long): Long {
            // Shifts all four bounds by the offsets and floors each at 0, while a maximum of
            // Int.MAX_VALUE stays as it is. With width 10..100 and offsetWidth -20, the result is
            // 0..80. The new bounds are repacked through createConstraints and its checks.
            val minWidth = (ConstraintBits.minWidth(constraints) + offsetWidth).let { if (it < 0) 0 else it }
            val maxWidth = if (ConstraintBits.maxWidth(constraints) != Int.MAX_VALUE) {
                (ConstraintBits.maxWidth(constraints) + offsetWidth).let { if (it < 0) 0 else it }
            } else {
                ConstraintBits.maxWidth(constraints)
            }
            val minHeight = (ConstraintBits.minHeight(constraints) + offsetHeight).let { if (it < 0) 0 else it }
            val maxHeight = if (ConstraintBits.maxHeight(constraints) != Int.MAX_VALUE) {
                (ConstraintBits.maxHeight(constraints) + offsetHeight).let { if (it < 0) 0 else it }
            } else {
                ConstraintBits.maxHeight(constraints)
            }
            return createConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        @JvmStatic
        fun createConstraintsWithDefaults(defaultMinWidth: Int, defaultMaxWidth: Int, flags: Int): Long {
            // Flag bit 2 replaces the first default with Int.MAX_VALUE, and bit 8 replaces the
            // second. Both minimums are 0. The value named minWidth becomes the maximum width and
            // maxWidth becomes the maximum height. So flags 2 with defaults 300 and 400 give width
            // 0..Int.MAX_VALUE and height 0..400.
            val minWidth = if (flags and 2 != 0) Int.MAX_VALUE else defaultMinWidth
            val maxWidth = if (flags and 8 != 0) Int.MAX_VALUE else defaultMaxWidth
            return createConstraints(0, minWidth, 0, maxWidth)
        }

        @JvmStatic
        fun formatDuration(durationMs: Int): String {
            // Truncates to whole seconds. From one hour up, minutes and seconds are zero-padded,
            // so 3725000 ms gives '1:02:05'. Below an hour, minutes are unpadded and seconds
            // padded, so 65000 gives '1:05' and 5000 gives '0:05'.
            val totalSeconds = durationMs / 1000
            val seconds = totalSeconds % 60
            val minutes = (totalSeconds / 60) % 60
            val hours = totalSeconds / 3600
            
            return if (hours > 0) {
                val secondsStr = if (seconds < 10) "0$seconds" else seconds.toString()
                val minutesStr = if (minutes < 10) "0$minutes" else minutes.toString()
                "$hours:$minutesStr:$secondsStr"
            } else {
                val minutesStr = if (minutes > 0) minutes.toString() else "0"
                val secondsStr = if (seconds < 10) "0$seconds" else seconds.toString()
                "$minutesStr:$secondsStr"
            }
        }

        @JvmStatic
        fun getScreenshotModeAt(index: Int, modes: List<Int?>?): Int {
            // Indexes wrap around the list, so index 5 over two modes reads modes[1]. A null or
            // empty list, a negative index or a null entry yields 0.
            return if (modes.isNullOrEmpty() || index < 0) 0 else modes[index % modes.size] ?: 0
        }

        @JvmStatic
        fun isAlbumFallback(item: PageItemData): Boolean {
            // True only when the subject has no audio resources, an album id is known, and the
            // subject id equals that album id. The album id comes from the item, or else from the
            // subject's album. A missing playerSubject returns false at once.
            val subject = item.playerSubject ?: return false
            var albumId = item.albumId
            if (albumId.isEmpty()) {
                albumId = subject.belongToAlbum?.albumId ?: ""
            }
            val audioList = subject.resources?.audioList
            return (audioList == null || audioList.isEmpty()) && 
                   albumId.length > 0 && 
                   subject.subjectId == albumId
        }

        @JvmStatic
        fun toByteArray(data: Data): ByteArray {
            // Writes a two-short header and the entry count, then each entry through writeValue,
            // which puts the type tag and value before the key. Output over 10240 bytes throws
            // IllegalStateException, which is not caught here. An IOException is logged and
            // returns an empty array; one cause is a string too long for writeUTF.
            val byteOutputStream = ByteArrayOutputStream()
            return try {
                DataOutputStream(byteOutputStream).use { output ->
                    output.writeShort(-21521)
                    output.writeShort(1)
                    val values = data.keyValueMap
                    output.writeInt(values.size)
                    for ((key, value) in values) {
                        writeValue(output, key as String, value)
                    }
                    output.flush()
                    if (output.size() > 10240) {
                        throw IllegalStateException("Data cannot occupy more than 10240 bytes when serialized")
                    }
                    byteOutputStream.toByteArray()
                }
            } catch (e: IOException) {
                Logger.get().error(Logger.tagWithPrefix("Data"), "Error in Data#toByteArray: ", e)
                ByteArray(0)
            }
        }

        @JvmStatic
        fun writeValue(output: DataOutputStream, key: String, value: Any?) {
            // Tags 0 to 7 cover null and the scalar types, and tags 8 to 14 the matching arrays.
            // Each tag is followed by its value, and the key is written last. Any other type
            // throws IllegalArgumentException.
            if (value == null) {
                output.writeByte(0)
            } else {
                when (value) {
                    is Boolean -> {
                        output.writeByte(1)
                        output.writeBoolean(value)
                    }
                    is Byte -> {
                        output.writeByte(2)
                        output.writeByte(value.toInt())
                    }
                    is Int -> {
                        output.writeByte(3)
                        output.writeInt(value)
                    }
                    is Long -> {
                        output.writeByte(4)
                        output.writeLong(value)
                    }
                    is Float -> {
                        output.writeByte(5)
                        output.writeFloat(value)
                    }
                    is Double -> {
                        output.writeByte(6)
                        output.writeDouble(value)
                    }
                    is String -> {
                        output.writeByte(7)
                        output.writeUTF(value)
                    }
                    else -> {
                        val type: Int
                        val arrayValue = value as? Array<*>
                            ?: throw IllegalArgumentException("Unsupported value type ${value::class.qualifiedName}")
                        // The array class must match exactly: Array<Int> is Integer[]. Primitive
                        // arrays such as IntArray, and arrays of any other element type, are
                        // rejected.
                        val arrayClass = arrayValue::class.java
                        when {
                            arrayClass == Array<Boolean>::class.java -> type = 8
                            arrayClass == Array<Byte>::class.java -> type = 9
                            arrayClass == Array<Int>::class.java -> type = 10
                            arrayClass == Array<Long>::class.java -> type = 11
                            arrayClass == Array<Float>::class.java -> type = 12
                            arrayClass == Array<Double>::class.java -> type = 13
                            arrayClass == Array<String>::class.java -> type = 14
                            else -> throw IllegalArgumentException("Unsupported value type ${arrayValue::class.simpleName}")
                        }
                        output.writeByte(type)
                        output.writeInt(arrayValue.size)
                        // Arrays are written as an Int length followed by each element. A null
                        // element in a non-string array is written as false or zero and reads back
                        // as that value, not as null.
                        for (element in arrayValue) {
                            when (type) {
                                8 -> output.writeBoolean(element as? Boolean ?: false)
                                9 -> {
                                    val byteValue = element as? Byte
                                    output.writeByte(byteValue?.toInt() ?: 0)
                                }
                                10 -> output.writeInt(element as? Int ?: 0)
                                11 -> output.writeLong(element as? Long ?: 0L)
                                12 -> output.writeFloat(element as? Float ?: 0.0f)
                                13 -> output.writeDouble(element as? Double ?: 0.0)
                                14 -> {
                                    // Null strings are written as this marker
                                    val stringValue = element as? String ?: "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d"
                                    output.writeUTF(stringValue)
                                }
                            }
                        }
                    }
                }
            }
            output.writeUTF(key)
        }

        @JvmStatic
        fun readValue(type: Byte, input: DataInputStream): Serializable? {
            return when (type.toInt()) {
                0 -> null
                1 -> input.readBoolean()
                2 -> input.readByte()
                3 -> input.readInt()
                4 -> input.readLong()
                5 -> input.readFloat()
                6 -> input.readDouble()
                7 -> input.readUTF()
                8 -> {
                    val size = input.readInt()
                    Array<Boolean>(size) { input.readBoolean() }
                }
                9 -> {
                    val size = input.readInt()
                    Array<Byte>(size) { input.readByte() }
                }
                10 -> {
                    val size = input.readInt()
                    Array<Int>(size) { input.readInt() }
                }
                11 -> {
                    val size = input.readInt()
                    Array<Long>(size) { input.readLong() }
                }
                12 -> {
                    val size = input.readInt()
                    Array<Float>(size) { input.readFloat() }
                }
                13 -> {
                    val size = input.readInt()
                    Array<Double>(size) { input.readDouble() }
                }
                14 -> {
                    val size = input.readInt()
                    Array<String?>(size) {
                        val stringValue = input.readUTF()
                        if (stringValue == "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d") null else stringValue
                    }
                }
                else -> throw IllegalStateException("Unsupported type $type")
            }
        }

        /**
         * Each resumption just returns the value or rethrows the failure, and the base class
         * passes that on to completion. This restricted variant is valid only for
         * EmptyCoroutineContext.
         */
        private fun createSimpleCoroutine(completion: Continuation<Any?>): Continuation<Any?> {
            return object : RestrictedContinuationImpl(completion) {
                override fun invokeSuspend(result: Result<Any?>): Any? {
                    return result.getOrThrow()
                }
            }
        }

        /**
         * Same pass-through for a non-empty context, which ContinuationImpl carries and exposes
         * for interception.
         */
        private fun createSimpleCoroutine(completion: Continuation<Any?>, context: CoroutineContext): Continuation<Any?> {
            return object : ContinuationImpl(completion, context) {
                override fun invokeSuspend(result: Result<Any?>): Any? {
                    return result.getOrThrow()
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun createCoroutineFromSuspendFunction(
            completion: Continuation<Any?>,
            block: (Any?, Continuation<Any?>) -> Any?,
            receiver: Any?
        ): Continuation<Unit> {
            // label drives a two-step state machine. The first resume (label 0) checks the start
            // result and calls block with this object as its continuation. If block suspends, its
            // later result arrives as the second resume (label 1) and is returned to completion.
            // Any further resume throws, so the coroutine runs at most once.
            return object : RestrictedContinuationImpl(completion) {
                private var label = 0
                override fun invokeSuspend(result: Result<Any?>): Any? {
                    val currentLabel = label
                    return when (currentLabel) {
                        0 -> {
                            label = 1
                            // A failed start result throws here, so block is never called.
                            result.getOrThrow()
                            block(receiver, this)
                        }
                        1 -> {
                            label = -1
                            result.getOrThrow()
                        }
                        else -> throw IllegalStateException("This coroutine had already completed")
                    }
                }
            } as Continuation<Unit>
        }

        @Suppress("UNCHECKED_CAST")
        private fun createCoroutineFromSuspendFunction(
            completion: Continuation<Any?>,
            context: CoroutineContext,
            block: (Any?, Continuation<Any?>) -> Any?,
            receiver: Any?
        ): Continuation<Unit> {
            // Same two-step state machine as the restricted variant, for a coroutine that carries
            // a non-empty context.
            return object : ContinuationImpl(completion, context) {
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? {
                    val labelBeforeUpdate = this.label
                    return if (labelBeforeUpdate == 0) {
                        label = 1
                        result.getOrThrow()
                        block(receiver, this)
                    } else if (labelBeforeUpdate == 1) {
                        label = -1
                        result.getOrThrow()
                    } else {
                        throw IllegalStateException("This coroutine had already completed")
                    }
                }
            } as Continuation<Unit>
        }

        // Replaces string values that hold JSON with the parsed objects or arrays, recursively
        @JvmStatic
        fun parseNestedJsonArray(jsonArray: JSONArray) {
            // Each string is tried first as an object, then as an array. A string that parses is
            // parsed again, its own contents are expanded, and it is put back at the same index.
            // Strings that are neither stay as they are, and nested objects and arrays are walked
            // in place. For example, a string element holding {"a":"[1]"} becomes an object whose
            // a is the array [1].
            for (i in 0 until jsonArray.length()) {
                val itemAtIndex = jsonArray.opt(i)
                if (itemAtIndex is String) {
                    try {
                        JSONObject(itemAtIndex)
                    } catch (e: Exception) {
                        try {
                            JSONArray(itemAtIndex)
                        } catch (e1: Exception) {
                            continue
                        }
                        val jsonArrayFromString = JSONArray(itemAtIndex)
                        parseNestedJsonArray(jsonArrayFromString)
                        jsonArray.put(i, jsonArrayFromString)
                        continue
                    }
                    val jsonObjectFromString = JSONObject(itemAtIndex)
                    parseNestedJsonObject(jsonObjectFromString)
                    jsonArray.put(i, jsonObjectFromString)
                } else if (itemAtIndex is JSONObject) {
                    parseNestedJsonObject(itemAtIndex)
                } else if (itemAtIndex is JSONArray) {
                    parseNestedJsonArray(itemAtIndex)
                }
            }
        }

        @JvmStatic
        fun parseNestedJsonObject(jsonObject: JSONObject) {
            // Mirrors the array walker for each key. Replacing the value under an existing key
            // adds no keys, so the keys() iterator keeps working while the object is updated.
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject.opt(key)
                if (value is String) {
                    try {
                        JSONObject(value)
                    } catch (e: Exception) {
                        try {
                            JSONArray(value)
                        } catch (e1: Exception) {
                            continue
                        }
                        val jsonArrayFromString = JSONArray(value)
                        parseNestedJsonArray(jsonArrayFromString)
                        jsonObject.put(key, jsonArrayFromString)
                        continue
                    }
                    val jsonObjectFromString = JSONObject(value)
                    parseNestedJsonObject(jsonObjectFromString)
                    jsonObject.put(key, jsonObjectFromString)
                } else if (value is JSONObject) {
                    parseNestedJsonObject(value)
                } else if (value is JSONArray) {
                    parseNestedJsonArray(value)
                }
            }
        }

        @JvmStatic
        fun buildPslinkInfo(recommendInfo: RecommendInfo?): PslinkInfo {
            val pslinkInfo = PslinkInfo()
            pslinkInfo.setClickType(2)
            pslinkInfo.setItemID(recommendInfo?.itemID)
            pslinkInfo.setPackageName(recommendInfo?.packageName)
            pslinkInfo.setAppPackageName(CommonUtils.f().packageName)
            pslinkInfo.setName(recommendInfo?.name ?: recommendInfo?.detail?.name)
            pslinkInfo.setStar(recommendInfo?.star)
            pslinkInfo.setDownloadCount(recommendInfo?.downloadCount ?: 0)
            pslinkInfo.setSourceSize(recommendInfo?.size?.toString())
            pslinkInfo.setIconUrl(recommendInfo?.iconUrl)
            
            // Up to five screenshots are added in slot order, skipping empty slots. Each image's
            // mode is looked up by its position in the list, not by its slot, so if img0 is empty,
            // img1 gets the mode at index 0.
            val imgList = ArrayList<ImgListDTO>()
            
            // Add screenshot images if they exist
            if (!recommendInfo?.detail?.img0.isNullOrEmpty()) {
                val imgDTO0 = ImgListDTO()
                imgDTO0.setUrl(recommendInfo?.detail?.img0)
                imgList.add(imgDTO0)
                imgDTO0.setHv(getScreenshotModeAt(imgList.size - 1, recommendInfo?.detail?.screenshotMode))
            }
            if (!recommendInfo?.detail?.img1.isNullOrEmpty()) {
                val imgDTO1 = ImgListDTO()
                imgDTO1.setUrl(recommendInfo?.detail?.img1)
                imgList.add(imgDTO1)
                imgDTO1.setHv(getScreenshotModeAt(imgList.size - 1, recommendInfo?.detail?.screenshotMode))
            }
            if (!recommendInfo?.detail?.img2.isNullOrEmpty()) {
                val imgDTO2 = ImgListDTO()
                imgDTO2.setUrl(recommendInfo?.detail?.img2)
                imgList.add(imgDTO2)
                imgDTO2.setHv(getScreenshotModeAt(imgList.size - 1, recommendInfo?.detail?.screenshotMode))
            }
            if (!recommendInfo?.detail?.img3.isNullOrEmpty()) {
                val imgDTO3 = ImgListDTO()
                imgDTO3.setUrl(recommendInfo?.detail?.img3)
                imgList.add(imgDTO3)
                imgDTO3.setHv(getScreenshotModeAt(imgList.size - 1, recommendInfo?.detail?.screenshotMode))
            }
            if (!recommendInfo?.detail?.img4.isNullOrEmpty()) {
                val imgDTO4 = ImgListDTO()
                imgDTO4.setUrl(recommendInfo?.detail?.img4)
                imgList.add(imgDTO4)
                imgDTO4.setHv(getScreenshotModeAt(imgList.size - 1, recommendInfo?.detail?.screenshotMode))
            }
            
            pslinkInfo.setImgList(imgList)
            pslinkInfo.setSimpleDescription(recommendInfo?.simpleDescription)
            return pslinkInfo
        }

        @JvmStatic
        fun buildExtendFields(recommendInfo: RecommendInfo?, sceneCode: String?): String {
            // Builds the JSON string sent as the psExtendFields extra. org.json drops a key whose
            // value is null, so missing recommendation fields are left out rather than written as
            // null. The same id appears under both id and planId.
            val extendFieldsJson = JSONObject()
            extendFieldsJson.put("id", recommendInfo?.id)
            extendFieldsJson.put("isOffer", recommendInfo?.isOffer())
            extendFieldsJson.put("showType", recommendInfo?.showType)
            extendFieldsJson.put("planName", recommendInfo?.planName)
            extendFieldsJson.put("media", "MovieBox")
            extendFieldsJson.put("scene", sceneCode)
            extendFieldsJson.put("planId", recommendInfo?.id)
            extendFieldsJson.put("c_source", "PS")
            extendFieldsJson.put("adSource", recommendInfo?.adSource)
            extendFieldsJson.put("mbVc", CommonUtils.h().toString())
            extendFieldsJson.put("key", "MovieBox")
            return extendFieldsJson.toString()
        }

        @JvmStatic
        fun buildFacebookBid(context: com.facebook.biddingkit.facebook.bidder.b_2): JSONArray {
            val adBidFormat = context.h as FacebookAdBidFormat
            val bidArray = JSONArray()
            val requestJson = JSONObject()
            requestJson.put("id", "FB Ad Impression")
            requestJson.put("tagid", context.d as String)
            requestJson.put("instl", adBidFormat.instl)
            val formatJson = JSONObject()
            formatJson.put("h", adBidFormat.height)
            formatJson.put("w", adBidFormat.width)
            formatJson.put("linearity", adBidFormat.linearity)
            if (adBidFormat.videoType.isNotEmpty()) {
                val extJson = JSONObject()
                extJson.put("videotype", adBidFormat.videoType)
                formatJson.put("ext", extJson)
            }
            val formatLabel = adBidFormat.formatLabel
            val formatObject = formatJson
            val formatObject1 = requestJson.put(formatLabel, formatObject)
            val formatJson1 = bidArray.put(formatObject1)
            return formatJson1
        }

        @JvmStatic
        fun getSystemProperty(key: String?, default: String?): String? {
            var result = default
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod = systemPropertiesClass.getMethod("get", *arrayOf<Class<*>>(String::class.java, String::class.java))
                result = getMethod.invoke(null, *arrayOf(key!!, default!!)) as String?
            } catch (e: Exception) {
                e.toString()
            }
            return result
        }

        @JvmStatic
        fun getSystemBoolean(key: String?): Boolean {
            var result = false
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getBooleanMethod = systemPropertiesClass.getMethod(
                    "getBoolean",
                    String::class.java,
                    Boolean::class.javaPrimitiveType
                )
                val methodArgs = arrayOf(key!!, false)
                val value = getBooleanMethod.invoke(null, *methodArgs)
                result = value as? Boolean ?: false
            } catch (e: Exception) {
                e.toString()
            }
            return result
        }
    }
}
