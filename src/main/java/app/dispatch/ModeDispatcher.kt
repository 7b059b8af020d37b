/*
 * Implements several single-method interfaces in one class, and the mode given to the constructor
 * picks what each method does when it is called. Callers pass an untyped argument, and each branch
 * casts it to the type that branch expects, so a mismatched argument throws a ClassCastException.
 * Methods without a mode check behave the same in every mode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.media3.common.Player
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoTimeoutException
import app.filters.IntFilter
import app.functional.Consumer
import app.functional.Mapper
import app.media.FormatCallback
import app.media.FormatResult
import app.messages.ByteMessage
import app.notify.ListenerAction
import app.notify.ListenerEvent
import app.priority.PriorityCodes
import app.storage.CursorFunction
import ui.geometry.Offset
import ui.geometry.Rect2
import java.util.ArrayList
import java.util.concurrent.ExecutorService

class ModeDispatcher(@JvmField val mode: Int) : Consumer, Mapper, IntFilter,
    ListenerEvent, ListenerAction, FormatCallback, CursorFunction {

    companion object {
        @JvmField
        val MODE_0: ModeDispatcher = ModeDispatcher(0)

        @JvmField
        val MODE_1: ModeDispatcher = ModeDispatcher(1)

        @JvmField
        val MODE_2: ModeDispatcher = ModeDispatcher(2)

        @JvmField
        val MODE_3: ModeDispatcher = ModeDispatcher(3)

        @JvmField
        val MODE_4: ModeDispatcher = ModeDispatcher(4)
    }

    /**
     * Shuts down the executor that is passed in: tasks already submitted still run, new
     * submissions are rejected, and the call does not wait for them to finish.
     */
    override fun accept(`object`: Any) {
        val executor = `object` as ExecutorService
        executor.shutdown()
    }

    /**
     * Mode 6 turns a message into bytes and mode 25 loads transport contexts from a database.
     * Every other mode reports whether a cursor has at least one row, returned as a boxed Boolean.
     */
    override fun apply(`object`: Any): Any {
        when (mode) {
            6 -> return ((`object` as ByteMessage).toByteArray())
            25 -> {
                // Selects each transport context that at least one row in events refers to. The
                // distinct keyword collapses a context with many events into one row, and if the
                // join yields nothing the method returns an empty list.
                val cursor = (`object` as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>(),
                )
                val arrayList: MutableList<Any> = ArrayList<Any>()
                try {
                    while (cursor.moveToNext()) {
                        val builder = com.google.android.datatransport.runtime.TransportContext.builder()
                        builder.setBackendName(cursor.getString(1))
                        builder.setPriority(PriorityCodes.fromValue(cursor.getInt(2)))
                        var string: String? = cursor.getString(3)
                        // A null extras column stays null; otherwise the text is Base64-decoded
                        // with default flags. Malformed text throws, and the finally block still
                        // closes the cursor.
                        builder.setExtras(if (string == null) null else Base64.decode(string, 0))
                        arrayList.add(builder.build())
                    }
                    return arrayList as Any
                } finally {
                    cursor.close()
                }
            }
            else -> return ((`object` as Cursor).getCount() > 0)
        }
    }

    /**
     * Returns the same default result for every media item.
     */
    override fun b(value: MediaItem): FormatResult {
        return FormatResult.DEFAULT
    }

    fun c(fraction: Float): Float {
        return fraction
    }

    fun d(rect: Rect2, other: Rect2): Boolean {
        when (mode) {
            16 -> return rect.overlaps(other)
            else -> {
                // The centre is packed into one Long and read back through Offset. Left and top
                // edges count as inside, but right and bottom do not: a centre at x = 10 against
                // left 0 and right 10 gives false.
                val center: Long = rect.center
                return Offset.getX(center) >= other.left && Offset.getX(center) < other.right &&
                        Offset.getY(center) >= other.top && Offset.getY(center) < other.bottom
            }
        }
    }

    fun e(d: Double): Double {
        when (mode) {
            12 -> {
                // linear to sRGB-encoded value
                val magnitude = if (d < 0.0) -d else d
                // Magnitudes at or above the threshold take the power curve and smaller ones the
                // linear segment. For example, 0.5 encodes to about 0.7354 and 0.001 to about
                // 0.0129.
                val encoded =
                    if (magnitude >= 0.0031308049535603718)
                        (Math.pow(
                            magnitude,
                            0.4166666666666667
                        ) - 0.05213270142180095) / 0.9478672985781991
                    else {
                        magnitude / 0.07739938080495357
                    }
                // Working on the magnitude and then restoring the sign makes -0.5 give about
                // -0.7354, where pow on a negative base would return NaN.
                return Math.copySign(encoded, d)
            }
            13 -> {
                // sRGB-encoded value to linear
                val magnitude = if (d < 0.0) -d else d
                // Reverses mode 12. Inputs at or above 0.04045 go through the power curve and
                // smaller ones scale linearly, so 0.02 becomes about 0.00155.
                val decoded =
                    if (magnitude >= 0.04045) Math.pow(
                        0.9478672985781991 * magnitude + 0.05213270142180095,
                        2.4
                    ) else magnitude * 0.07739938080495357
                return Math.copySign(decoded, d)
            }
            else -> return d
        }
    }

    override fun evaluate(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return false
    }

    /**
     * The argument is cast before the mode check, so a non-listener fails in every mode. Mode 21
     * reports a playback error that wraps a timeout, and all other modes report that the first
     * frame was rendered.
     */
    override fun invoke(`object`: Any) {
        val listener = (`object` as Player.Listener)
        when (mode) {
            21 -> {
                listener.onPlayerError(
                    ExoPlaybackException.createForUnexpected(
                        (ExoTimeoutException(1)),
                        1003
                    )
                )
            }
            else -> listener.onRenderedFirstFrame()
        }
    }
}
