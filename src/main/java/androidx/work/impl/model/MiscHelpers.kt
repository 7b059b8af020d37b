/*
 * Collects unrelated helpers in two parts. The first is an abstract set of hooks that subclasses
 * implement for dragging views, layout, modifier locals and text input. The second is a companion
 * object of static utilities with shared mutable fields. The utilities cover album titles, rounded
 * backgrounds and their elevation, corner distances, crossfade weights, byte packing, projection
 * mesh parsing, media3 track conversion and finding the Activity behind a Context.
 * updateBackgroundElevation checks the background type and then defers to updateElevation, and
 * parseSamples reads a header, may inflate the payload, and then walks length-prefixed boxes.
 */
package androidx.work.impl.model

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.compose.ui.modifier.ModifierLocal
import androidx.core.view.ViewCompat
import androidx.media3.common.Format
import androidx.media3.common.Tracks
import androidx.work.CommonHelpers
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableList
import com.transsion.base.common.data.bean.BelongToAlbum
import ads.util.AdUtils
import app.ssl.SslUtils
import app.core.CompositeHolder
import app.core2.TaggedHolder
import toast2.ToastHelper
import com.transsion.athena.hatnea.AthenaResponse
import com.transsion.athena.hatnea.AthenaItem
import com.transsion.athena.taaneh.AthenaLogger
import bitstream.BitArrayReader
import mesh.SampleGroup
import segment.Segments
import shape.CornerTreatmentDefault
import shape.CornerTreatmentRounded
import shape.RoundedShapeDrawable
import media.track.TrackFormat
import media.track.TrackGroupList
import media.track.TrackGroup as TrackGroupInfo
import org.json.JSONObject
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.Inflater
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.ln

/**
 * Subclasses must supply every abstract member. The open drag hooks do nothing, and the open
 * distance, range, clamp and offset hooks return 0 unless overridden.
 */
abstract class MiscHelpers {
    abstract fun matchesLocal(key: ModifierLocal<*>): Boolean

    abstract fun getLocalValue(key: ModifierLocal<*>): Any?

    abstract fun onViewFling(view: View, xv: Float, yv: Float)

    open fun onDragStateChanged(state: Int) {}

    open fun onViewCaptured(v: View, pointerId: Int) {}

    open fun onEdgeDragStateChanged(state: Int) {}

    open fun onEdgeDragStarted(edgeFlags: Int, pointerId: Int) {}

    abstract fun isPointerOwner(pointerId: Int, v: View): Boolean

    open fun getMaxDragDistance(): Int {
        return 0
    }

    open fun getDragRange(v: View): Int {
        return 0
    }

    open fun clampDragPosition(child: View, left: Int, dx: Int): Int {
        return 0
    }

    open fun getDragOffset(child: View, top: Int): Int {
        return 0
    }

    abstract fun onViewLayout(view: View, left: Int, top: Int, right: Int, bottom: Int)

    abstract fun wrapTransformation(method: TransformationMethod): TransformationMethod

    abstract fun isEnabledForInput(): Boolean

    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun setFocusedState(focused: Boolean)

    abstract fun setInteractive(interactive: Boolean)

    companion object {
        var sequence: Int = 0
        var retryLimit: Int = 4
        var sslSocketFactory: SSLSocketFactory? = null
        var e: ToastHelper? = null

        /** The id of the view last clicked and the time of that click: repeated clicks on one view within a short window are dropped. */
        @JvmField
        var d: Int = 0

        @JvmField
        var c: Long = 0
        var lastUpdateTime: Long = 0

        /**
         * Returns the trimmed album title, or the trimmed description when [light] is not blank,
         * equals the title ignoring case and the description is not blank.
         */
        fun resolveAlbumTitle(album: BelongToAlbum?, light: String?): String {
            // A null album or null light counts as empty. For example, with title "Hits", light "
            // hits " and description "Best of", the call returns "Best of". With a blank
            // description it returns "Hits". Here resources is true when the description is blank.
            val loadData = album?.title?.trim() ?: ""
            val desc = album?.description?.trim() ?: ""
            val tmpLight = light?.trim() ?: ""
            val resources = desc.isBlank()
            if (tmpLight.isNotBlank() && loadData.equals(tmpLight, ignoreCase = true) && !resources) {
                return desc
            }
            return loadData
        }

        // Backgrounds of any other type are left unchanged without notice.
        fun setBackgroundCornerRadius(view: ViewGroup, cornerRadius: Float) {
            val background = view.background
            if (background is RoundedShapeDrawable) {
                background.setCornerRadius(cornerRadius)
            }
        }

        // Runs only when the drawable's shadow is enabled. The elevation is the sum over View
        // ancestors only, not the view itself, and the walk stops at the first parent that is not
        // a View. The shape is invalidated only when the sum changes, so repeated calls with an
        // unchanged hierarchy cause no redraw.
        fun updateElevation(view: View, shapeDrawable: RoundedShapeDrawable) {
            var parent: ViewParent
            val state = shapeDrawable.state
            val shadow = state.shadow
            if (shadow != null && shadow.enabled) {
                var viewElevation = 0f
                var current = view.parent
                while (current is View) {
                    viewElevation += ViewCompat.getElevation(current)
                    parent = current.parent
                    current = parent
                }
                val drawableState = shapeDrawable.state
                if (drawableState.elevation != viewElevation) {
                    drawableState.elevation = viewElevation
                    shapeDrawable.invalidateShape()
                }
            }
        }

        fun updateBackgroundElevation(view: ViewGroup) {
            val background = view.background
            if (background is RoundedShapeDrawable) {
                updateElevation(view, background)
            }
        }


        // Picks the largest of the distances to (0,0), (width,0), (width,height) and (0,height).
        // For x=1, y=1, width=4, height=2, the distances are about 1.41, 3.16, 3.16 and 1.41. The
        // first is not the strict maximum, d2 does not exceed d3, and d3 exceeds d4, so 3.16 is
        // returned. Ties give the same value whichever corner wins.
        fun maxDistanceToCorner(
            x: Float,
            y: Float,
            width: Float,
            height: Float
        ): Float {

            var max = distance(x, y, 0f, 0f)
            val d2 = distance(x, y, width, 0f)
            val d3 = distance(x, y, width, height)
            val d4 = distance(x, y, 0f, height)

            if (!(max > d2 && max > d3 && max > d4)) {
                if (d2 > d3 && d2 > d4) {
                    max = d2
                } else if (d3 > d4) {
                    max = d3
                } else {
                    max = d4
                }
            }

            return max
        }


        // Only type 1 yields CornerTreatmentRounded; 0 and every other value yield
        // CornerTreatmentDefault.
        fun createEasing(type: Int): CommonHelpers {
            return when (type) {
                0 -> {
                    CornerTreatmentDefault()
                }

                1 -> {
                    CornerTreatmentRounded()
                }

                else -> {
                    CornerTreatmentDefault()
                }
            }
        }


        // At most one weight is nonzero. The first falls from 1 to 0 as cross goes from 0 to 0.5,
        // and the second rises from 0 to 1 as cross goes from 0.5 to 1. For cross 0.25 the weights
        // are [0.5, 0], and for 0.75 they are [0, 0.5]. The array needs at least two slots.
        fun setCrossfadeWeights(weights: FloatArray, cross: Float) {

            if (cross <= 0.5f) {
                weights[0] = 1f - cross * 2f
                weights[1] = 0f
            } else {
                weights[0] = 0f
                weights[1] = cross * 2f - 1f
            }
        }

        // The result holds all of a followed by all of b.
        fun concatBytes(a: ByteArray, b: ByteArray): ByteArray {
            val result = ByteArray(a.size + b.size)
            System.arraycopy(a, 0, result, 0, a.size)
            System.arraycopy(b, 0, result, a.size, b.size)
            return result
        }

        /**
         * Parses a projection payload (raw or deflate-compressed) into mesh segments.
         * Returns null when the data is malformed.
         */
        fun parseSamples(reader: ParsableByteArray): ArrayList<Segments>? {
            // The first byte must be 0 and the next seven bytes are skipped before the tag int is
            // read. r starts as the given reader and is switched to the inflated buffer when one
            // is used.
            var r = reader
            val num = reader.readUnsignedByte()
            if (num != 0) return null
            reader.skipBytes(7)
            val i = reader.readInt()
            // With the first tag, the rest is raw deflate data (Inflater(true) expects no zlib
            // header) and is inflated into a fresh buffer. The Inflater is ended in finally even
            // when inflation fails. The second tag uses the bytes as they are, and any other tag
            // returns null.
            if (i == 1684433976) {
                val data = ParsableByteArray()
                val inflater = Inflater(true)
                try {
                    if (!Util.inflate(reader, data, inflater)) return null
                    r = data
                } finally {
                    inflater.end()
                }
            } else if (i != 1918990112) {
                return null
            }
            val arrayList = ArrayList<Segments>()
            var index = r.position
            val limit = r.limit()

            // Each box starts with a size relative to its own start, then a type int. A size that
            // does not move forward or runs past the limit returns null, so the loop cannot stall.
            // Boxes of other types are skipped whole.
            while (index < limit) {
                val e = r.readInt() + index
                if (e <= index || e > limit) return null
                if (r.readInt() != 1835365224) {
                    r.setPosition(e)
                    index = e
                    continue
                }
                val segments: Segments? = run mesh@{
                    val d = r.readInt()
                    if (d > 10000) return@mesh null
                    val v = FloatArray(d) { Float.fromBits(r.readInt()) }
                    val q = r.readInt()
                    if (q > 32000) return@mesh null
                    // The bit width covers twice the vertex count, leaving room for the sign of
                    // zig-zag deltas. For d=100, log2(200) is about 7.64, which gives 8 bits.
                    val bitsPerId = ceil(ln(d * 2.0) / ln(2.0)).toInt()
                    val byteData = r.data
                    val bitArray = BitArrayReader(byteData, byteData.size, 1, 0.toByte())
                    // Bits are read straight from the backing array, starting at r's current byte.
                    // r's own position does not follow these reads; setPosition(e) after the mesh
                    // moves past the box anyway.
                    bitArray.setPosition(r.position * 8)
                    val s = FloatArray(q * 5)
                    val cur = IntArray(5)
                    var pos = 0
                    for (i1 in 0..<q) {
                        for (i2 in 0..<5) {
                            // zig-zag encoded delta to the previous index
                            val bits = bitArray.readBits(bitsPerId)
                            // Zig-zag decoding: bits 3 gives -2 and bits 4 gives 2. Each of the
                            // five columns keeps its own running index in cur. With cur 5 and bits
                            // 3, the id is 3.
                            val id = ((bits shr 1) xor -(bits and 1)) + cur[i2]
                            if (id >= d || id < 0) return@mesh null
                            s[pos++] = v[id]
                            cur[i2] = id
                        }
                    }

                    // Rounds the bit position up to the next byte boundary, so 13 becomes 16.
                    bitArray.setPosition((bitArray.position + 7) and 0x07.inv())
                    val w = bitArray.readBits(32)
                    val defaultArray = arrayOfNulls<SampleGroup>(w)
                    for (j in 0..<w) {
                        val x = bitArray.readBits(8)
                        val y = bitArray.readBits(8)
                        val z = bitArray.readBits(32)
                        if (z > 128000) return@mesh null
                        // Each vertex is a zig-zag delta into the q decoded rows. The first three
                        // floats of a row go to basePts and the last two to tex. The x and y bytes
                        // are passed to SampleGroup unchanged.
                        val bitsPerVertexId = ceil(ln(q * 2.0) / ln(2.0)).toInt()
                        val basePts = FloatArray(z * 3)
                        val tex = FloatArray(z * 2)
                        var vIndex = 0
                        for (k in 0..<z) {
                            val bits = bitArray.readBits(bitsPerVertexId)
                            vIndex += (bits shr 1) xor -(bits and 1)
                            if (vIndex < 0 || vIndex >= q) return@mesh null
                            System.arraycopy(s, vIndex * 5, basePts, k * 3, 3)
                            System.arraycopy(s, vIndex * 5 + 3, tex, k * 2, 2)
                        }
                        defaultArray[j] = SampleGroup(basePts, x, tex, y, 1)
                    }
                    Segments(defaultArray)
                }
                // One malformed mesh box makes the whole parse return null instead of a partial
                // list.
                if (segments == null) return null
                arrayList.add(segments)
                r.setPosition(e)
                index = e
            }
            return arrayList
        }

        // Little-endian: 0x12345678 becomes bytes 0x78, 0x56, 0x34, 0x12.
        fun intToBytes(`val`: Int): ByteArray {
            return byteArrayOf(
                (`val` and 0xFF).toByte(),
                (`val` shr 8 and 0xFF).toByte(),
                (`val` shr 16 and 0xFF).toByte(),
                (`val` shr 24 and 0xFF).toByte()
            )
        }

        // Copies only the listed Format fields, in the order TrackFormat's constructor takes them.
        fun toFormatInfo(format: Format): TrackFormat {
            return TrackFormat(
                format.id,
                format.label,
                format.language,
                format.selectionFlags,
                format.averageBitrate,
                format.peakBitrate,
                format.bitrate,
                format.codecs,
                format.width,
                format.height,
                format.frameRate,
                format.rotationDegrees,
                format.pixelWidthHeightRatio
            )
        }

        fun toTrackGroups(tracks: Tracks): TrackGroupList {
            // No groups gives a default TrackGroupList. Otherwise every slot of both arrays is
            // filled by the loops before requireNoNulls checks them.
            if (tracks.groups.isEmpty()) return TrackGroupList()
            else {
                val trackGroups = arrayOfNulls<TrackGroupInfo>(tracks.groups.size)
                for (i in trackGroups.indices) {
                    val trackGroup = tracks.groups[i]
                    val formatArray = arrayOfNulls<TrackFormat>(trackGroup.length)
                    for (j in formatArray.indices) {
                        val format = trackGroup.getTrackFormat(j)
                        formatArray[j] = toFormatInfo(format)
                    }
                    trackGroups[i] = TrackGroupInfo(
                        trackGroup.length,
                        trackGroup.mediaTrackGroup.id,
                        trackGroup.mediaTrackGroup.type,
                        trackGroup.isAdaptiveSupported,
                        formatArray.requireNoNulls()
                    )
                }
                // The immutable copy keeps the group order of tracks.groups.
                val immutableList = ImmutableList.copyOf(trackGroups.requireNoNulls())
                return TrackGroupList(immutableList)
            }
        }

        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            // The math runs in double and the result is narrowed back to float.
            return hypot((x2 - x1).toDouble(), (y2 - y1).toDouble()).toFloat()
        }

        // r=0 gives f1 and r=1 gives f2. Between 10 and 20, r=0.25 gives 12.5. Values of r outside
        // 0 to 1 extrapolate.
        fun lerp(f1: Float, f2: Float, r: Float) = r * f2 + (1f - r) * f1

        fun findActivityFromView(view: View): Activity? {
            val context: Context = view.context
            return findActivity(context)
        }

        // Unwraps ContextWrapper layers through baseContext until an Activity turns up. The walk
        // returns null at the first context that is not a wrapper.
        fun findActivity(context: Context): Activity? {
            var context = context
            while (context is ContextWrapper) {
                if (context is Activity) {
                    return context
                }
                val baseContext: Context = context.baseContext
                context = baseContext
            }
            return null
        }

        fun intEquals(a: Int, b: Int): Boolean {
            val intEquals = a == b
            return intEquals
        }

        // No prefix, postfix or limit is applied. With a null transform, joinTo appends each
        // element as text.
        fun <T> List<T>.joinToString(
            separator: String = ", ",
            transform: ((T) -> CharSequence)? = null
        ): String {
            return joinTo(StringBuilder(), separator, transform = transform).toString()
        }
    }
}
