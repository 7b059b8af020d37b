/*
 * A stateless object of one-step helpers for string joining, Parcel reads and writes, a map
 * insert, logging, metric reporting, an analytics bundle and a descriptor check. Each call works
 * only on its arguments and returns at once.
 */
package app.support.tasks

import android.os.Bundle
import android.os.Parcel
import app.analytics3.SoundDownloadingAdTracker
import perf.MetricBuilder
import app.perf.util.MetricReporter
import app.serialization.CompositeReader
import app.support.AppLogUtils
import app.support.nodes.NamedNode
import com.google.android.exoplayer2.util.PlayerHelpers
import com.google.firebase.perf.util.Timer
import kotlinx.serialization.descriptors.ValueDescriptor
import java.util.Hashtable

object ParcelHelper {

    /**
     * Returns (a - b) * c capped from above at d. For example, a=10, b=4, c=3 and d=15 give diff
     * 18, so the result is 15. There is no lower bound, and Int overflow wraps before the cap.
     */
    fun clampedScale(a: Int, b: Int, c: Int, d: Int): Int {
        val diff = (a - b) * c
        return minOf(diff, d)
    }

    fun readSerializableInto(parcel: Parcel, target: ArrayList<Any?>, a: Int, b: Int): Int {
        // Reads the next Serializable from the parcel and appends it to target. The returned a + b
        // does not depend on what was read.
        target.add(parcel.readSerializable())
        return a + b
    }

    fun concatFloat(prefix: String, value: Float): String {
        return StringBuilder(prefix).append(value).toString()
    }

    fun concatPair(prefix: String, middle: String): String {
        return StringBuilder(prefix).append(middle).toString()
    }

    @JvmStatic
    fun concatTriple(prefix: String, middle: String, suffix: String): String {
        return StringBuilder(prefix).append(middle).append(suffix).toString()
    }

    fun writeListHeader(out: Parcel, count: Int, list: List<*>): Iterator<*> {
        // Writes count and then the list's size as two ints, in that order. The caller then uses
        // the returned iterator to write the elements after this header.
        out.writeInt(count)
        out.writeInt(list.size)
        return list.iterator()
    }

    fun putAndWrap(
        map: Hashtable<String, NamedNode>,
        key: String,
        value: NamedNode,
        prefix: String,
        content: NamedNode
    ): NamedNode {
        // Replaces any earlier entry under key. The returned node is built from prefix and
        // content, not from value.
        map[key] = value
        return NamedNode(prefix, content)
    }

    fun logWithSuffix(code: Int, tag: String, message: String, isError: Boolean) {
        // The logged tag has code appended, so tag "Net" with code 5 becomes "Net5".
        AppLogUtils.logError(message, tag + code, isError)
    }

    fun writeIntAndLong(out: Parcel, a: Int, b: Long?) {
        out.writeInt(a)
        // b must be non-null. A null throws NullPointerException after a has already been written
        // to the parcel.
        out.writeLong(b!!)
    }

    fun recordTimer(timer: com.google.firebase.perf.util.Timer, outer: MetricBuilder, inner: MetricBuilder) {
        // The timer's value is set on outer, but inner is the builder that gets reported.
        outer.setTimeToResponseCompleted(timer.b())
        MetricReporter.report(inner)
    }

    fun logConcat(a: String, b: String, prefix: String) {
        PlayerHelpers.Q(prefix, a + b)
    }

    @JvmStatic
    fun sendBundleString(
        analytics: SoundDownloadingAdTracker,
        key: String,
        value: String,
        category: String
    ) {
        val bundle = Bundle()
        bundle.putString(key, value)
        analytics.sendEvent(bundle, category)
    }

    fun checkDescriptorPair(
        decoder: CompositeReader,
        requiredName: String,
        requiredDesc: ValueDescriptor,
        actualName: String,
        actualDesc: ValueDescriptor
    ): Boolean {
        // The result is decided only by whether decoder accepts actualDesc.
        return decoder.accepts(actualDesc)
    }

    @JvmStatic
    fun concatPlain(a: String, b: String): String {
        return a + b
    }
}
