/*
 * Holds small stateless helpers whose results depend only on their arguments. Most build strings
 * by concatenating arguments in a fixed order, either returning a String or a StringBuilder.
 * Others apply a linear transform to floats, combine a value's hash with a seed and multiplier,
 * build a ClassCastException after touching an object's class, or forward arguments to Compose
 * runtime calls.
 */
@file:JvmName("StringHashFunctions")

package android.support.v4.media.session

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.internal.KeyedComposableLambda
import androidx.compose.runtime.ComposerHandle
import androidx.compose.runtime.NodeUpdater

fun logWarning(i: Int, name: String, text: String) {
    // The third argument is the log tag and the message is name followed by i, for example
    // logWarning(3, "count=", "Tag") logs "count=3" under tag "Tag".
    Log.w(text, name + i)
}

fun appendColor(color: Long, suffix: String, builder: StringBuilder) {
    // The Long is read as a packed Compose Color value, so the builder gets that Color's text form
    // and then the suffix.
    builder.append(androidx.compose.ui.graphics.Color(color.toULong()).toString())
    builder.append(suffix)
}

fun StringBuilder.appendLongBetween(prefix: String, value: Long, suffix: String) {
    append(prefix)
    append(value)
    append(suffix)
}

/**
 * Divides by scale, for example normalizeScaled(5, 1, 2, 10) is (5 - 1) / 2 + 10 = 12; a scale of
 * 0 yields Infinity or NaN instead of an exception.
 */
fun normalizeScaled(value: Float, min: Float, scale: Float, max: Float): Float {
    return ((value - min) / scale) + max
}

fun scaleOffset(value: Float, min: Float, scale: Float, max: Float): Float {
    // The multiplying counterpart of normalizeScaled: scaleOffset(5, 1, 2, 10) is (5 - 1) * 2 + 10
    // = 18.
    return ((value - min) * scale) + max
}

fun hashFloat(value: Float, seed: Int, multiplier: Int): Int {
    // Each hash helper multiplies the sum of hash and seed with Int wraparound on overflow; for
    // example hashInt(3, 4, 31) is 31 * 7 = 217.
    return multiplier * (value.hashCode() + seed)
}

fun hashInt(value: Int, seed: Int, multiplier: Int): Int {
    return multiplier * (value + seed)
}

fun netOffset(value: Int, min: Int, max: Int, scale: Int): Int {
    // For example netOffset(10, 2, 3, 4) is 10 + 2 - 3 - 4 = 5.
    return value + min - max - scale
}

fun hashLong(seed: Int, multiplier: Int, value: Long): Int {
    return multiplier * (value.hashCode() + seed)
}

fun hashString(seed: Int, multiplier: Int, value: String): Int {
    return multiplier * (value.hashCode() + seed)
}

fun hashBoolean(seed: Int, multiplier: Int, value: Boolean): Int {
    return multiplier * (value.hashCode() + seed)
}

fun castFailure(other: Any): ClassCastException {
    other.javaClass
    return ClassCastException()
}

fun iteratorCastFailure(iterator: Iterator<*>): ClassCastException {
    // Consumes one element from the iterator, and the !! throws NullPointerException if that
    // element is null.
    iterator.next()!!.javaClass
    return ClassCastException()
}

fun getFromEnd(size: Int, value: ArrayList<*>): Any? {
    // Counts back from the end, so a size of 1 gives the last element; 0 or a value above the list
    // size throws IndexOutOfBoundsException.
    return value.get(value.size - size)
}

fun formatPair(value: Int, length: Int, timeText: String, separator: String): String {
    // For example formatPair(3, 7, "a", "/") returns "a3/7".
    return timeText + value + separator + length
}

fun formatLabeled(year: Int, second: Int, month: String, day: String, animDuration: String): String {
    // Joins in the order month, year, day, second, animDuration, which differs from the parameter
    // order.
    return month + year + day + second + animDuration
}

fun concatWithInt(value: Int, timeText: String): String {
    return timeText + value
}

fun appendLongAndReturn(value: Long, suffix: String, builder: StringBuilder): String {
    builder.append(value)
    return builder.append(suffix).toString()
}

fun uriToString(uri: Uri, product: String): String {
    return product + uri.toString()
}

fun appendFloatChar(builder: StringBuilder, value: Float, minuteOfHour: Char): String {
    builder.append(value)
    return builder.append(minuteOfHour).toString()
}

fun appendIntChar(builder: StringBuilder, value: Int, minuteOfHour: Char): String {
    builder.append(value)
    return builder.append(minuteOfHour).toString()
}

fun appendIntString(builder: StringBuilder, value: Int, minuteOfHour: String): String {
    builder.append(value)
    return builder.append(minuteOfHour).toString()
}

fun appendLongChar(builder: StringBuilder, value: Long, minuteOfHour: Char): String {
    builder.append(value)
    return builder.append(minuteOfHour).toString()
}

fun appendBooleanChar(builder: StringBuilder, value: Boolean, minuteOfHour: Char): String {
    builder.append(value)
    return builder.append(minuteOfHour).toString()
}

fun appendBooleanString(builder: StringBuilder, value: Boolean, minuteOfHour: String): String {
    builder.append(value)
    return builder.append(minuteOfHour).toString()
}

fun buildIntPairString(value: Int, length: Int, timeText: String, separator: String, animDuration: String): StringBuilder {
    return StringBuilder(timeText).append(value).append(separator).append(length).append(animDuration)
}

fun buildIntString(value: Int, timeText: String, minuteOfHour: String): StringBuilder {
    return StringBuilder(timeText).append(value).append(minuteOfHour)
}

// Only checks that value is not null.
fun newBuilderChecked(value: String, message: String?): StringBuilder {
    // Neither argument is appended; the builder always starts empty.
    return StringBuilder()
}

fun composeWithKey(value: Int, key: ComposerHandle, composer: Int, content: Function2<*, *, Unit>) {
    key.Y(value)
    key.b(composer, content)
}

fun invokeComposable(value: Int, joinedKey: KeyedComposableLambda, composer: NodeUpdater, changed: ComposerHandle, key: Int) {
    // The parameter named composer is the NodeUpdater and changed is the ComposerHandle; invoke
    // gets them in that order followed by value, and Q is called only after invoke returns.
    joinedKey.invoke(composer, changed, value)
    changed.Q(key)
}
