/*
 * Each member passes its arguments by position, unchanged, to one top-level function in
 * StringHashFunctions.kt and returns that function's result, and the object keeps no state. Only
 * some of those functions have a short name here.
 */
package android.support.v4.media.session

import androidx.compose.runtime.internal.KeyedComposableLambda
import androidx.compose.runtime.ComposerHandle
import androidx.compose.runtime.NodeUpdater

/**
 * The short names under which the code calls the string, hash and composer helpers of StringHashFunctions.kt
 * (Java and Kotlin callers alike write `StringHashHelpers.r(...)`).
 */
object StringHashHelpers {
    /**
     * a multiplies by scale and D divides by it, so a(0, 1, 4, 0) is -4 and D(0, 1, 4, 0) is
     * -0.25.
     */
    @JvmStatic fun a(value: Float, min: Float, scale: Float, max: Float): Float = scaleOffset(value, min, scale, max)
    @JvmStatic fun D(value: Float, min: Float, scale: Float, max: Float): Float = normalizeScaled(value, min, scale, max)
    @JvmStatic fun b(value: Float, seed: Int, multiplier: Int): Int = hashFloat(value, seed, multiplier)
    @JvmStatic fun c(value: Int, seed: Int, multiplier: Int): Int = hashInt(value, seed, multiplier)
    @JvmStatic fun e(seed: Int, multiplier: Int, value: Long): Int = hashLong(seed, multiplier, value)
    @JvmStatic fun f(seed: Int, multiplier: Int, value: String): Int = hashString(seed, multiplier, value)
    @JvmStatic fun g(seed: Int, multiplier: Int, value: Boolean): Int = hashBoolean(seed, multiplier, value)
    @JvmStatic fun h(other: Any): ClassCastException = castFailure(other)
    /**
     * i consumes one element of the iterator before it returns the exception.
     */
    @JvmStatic fun i(iterator: Iterator<*>): ClassCastException = iteratorCastFailure(iterator)
    @JvmStatic fun j(size: Int, value: ArrayList<*>): Any? = getFromEnd(size, value)
    @JvmStatic fun k(value: Int, length: Int, timeText: String, separator: String): String = formatPair(value, length, timeText, separator)
    @JvmStatic fun m(value: Int, timeText: String): String = concatWithInt(value, timeText)
    @JvmStatic fun n(value: Long, suffix: String, builder: StringBuilder): String = appendLongAndReturn(value, suffix, builder)
    @JvmStatic fun q(builder: StringBuilder, value: Int, c: Char): String = appendIntChar(builder, value, c)
    @JvmStatic fun r(builder: StringBuilder, value: Int, text: String): String = appendIntString(builder, value, text)
    @JvmStatic fun u(builder: StringBuilder, value: Boolean, text: String): String = appendBooleanString(builder, value, text)
    /**
     * v and w return the StringBuilder rather than a String, so callers can keep appending.
     */
    @JvmStatic fun v(value: Int, length: Int, timeText: String, separator: String, end: String): StringBuilder =
        buildIntPairString(value, length, timeText, separator, end)
    @JvmStatic fun w(value: Int, timeText: String, end: String): StringBuilder = buildIntString(value, timeText, end)
    /**
     * Arguments pass by position, so the names cross: y's composer fills composeWithKey's key
     * parameter and y's key fills its composer parameter. z likewise passes content, updater and
     * composer as joinedKey, composer and changed.
     */
    @JvmStatic fun y(value: Int, composer: ComposerHandle, key: Int, block: Function2<*, *, Unit>) = composeWithKey(value, composer, key, block)
    @JvmStatic fun z(value: Int, content: KeyedComposableLambda, updater: NodeUpdater, composer: ComposerHandle, key: Int) = invokeComposable(value, content, updater, composer, key)
}
