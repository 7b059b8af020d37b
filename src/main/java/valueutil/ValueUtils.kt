/*
 * Holds one-line helpers that concatenate strings, fill maps and bundles, log messages and parse
 * values, each running one fixed sequence of calls. They share no state. Several helpers write two
 * entries into the same map or bundle, where the second write wins if both keys are equal.
 */
package valueutil

import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModelFactory
import androidx.lifecycle.ViewModelCache
import app.support.AppLogUtils
import checks.ValueChecker
import java.io.File
import java.util.regex.Matcher
import logging.Logger as LogWriter
import okio.Path
import provider.ModelProvider
import viewmodel.ViewModelCreationExtras

/**
 * A null tag is logged as an empty string, and label and value are joined with no separator, so
 * ("id=", "7") logs "id=7".
 */
fun logFormatted(label: String, value: String, tag: String?) { AppLogUtils.logError(tag ?: "", label + value) }

fun logBoolean(label: String, tag: String?, value: Boolean, flag: Boolean) { LogWriter.write(tag, label + value, flag) }

/**
 * A null value1 is stored as null; if key equals key2, only value2 remains.
 */
fun putIntegerAndInt(map: HashMap<String, Any?>, key: String, value1: Int?, value2: Int, key2: String) {
    map[key] = value1
    map[key2] = value2
}

fun putIntPair(value1: Int, map: HashMap<String, Any?>, key: String, value2: Int, key2: String) {
    map[key] = value1
    map[key2] = value2
}

/**
 * No remainder is taken: for a=2, mod=3, scale=4, offset=30, the result is 30 - 5*4 = 10.
 */
fun computeRemainder(a: Int, mod: Int, scale: Int, offset: Int): Int = offset - (a + mod) * scale

/**
 * Reads one object from the parcel's current position and appends it to list; the returned dest +
 * seq does not depend on what was read.
 */
fun readParcelableInto(creator: Parcelable.Creator<*>, parcel: Parcel, list: ArrayList<Any?>, dest: Int, seq: Int): Int {
    list.add(creator.createFromParcel(parcel))
    return dest + seq
}

/**
 * Throws if the group did not take part in the match or its text is not a number in radix; group
 * text "ff" with radix 16 gives 255.
 */
fun parseGroupInt(matcher: Matcher, group: Int, radix: Int): Int {
    return  Integer.parseInt(matcher.group(group)!!, radix)
}

fun bundleWithInt(value: Int, key: String): Bundle = Bundle().apply { putInt(key, value) }

/**
 * If k1 equals k2, the bundle keeps v2.
 */
fun bundleWithStrings(k1: String, v1: String, k2: String, v2: String): Bundle = Bundle().apply {
    putString(k1, v1)
    putString(k2, v2)
}


fun createModelProvider(extras: ViewModelCreationExtras?, paramName: String, store: ViewModelCache, factory: ViewModelFactory, creationExtras: ViewModelCreationExtras): ModelProvider {
    // Null check on extras, reported with paramName
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(extras, paramName)
    // The provider is built from store, factory and creationExtras; extras is only checked.
    return ModelProvider(store, factory, creationExtras)
}

/**
 * Drops prefixLength characters from the start and removeCount from the end: (1, 2, "abcdef")
 * gives substring(2, 5) = "cde", and it throws if the counts overlap or exceed the length.
 */
fun substringTrimEnd(removeCount: Int, prefixLength: Int, value: String): String { return value.substring(prefixLength, value.length - removeCount) }

fun appendLong(l: Long, prefix: String): String { return prefix + l }

fun appendFile(f: File, prefix: String): String { return prefix + f }

/**
 * Changes s itself, and a null message appends the text "null".
 */
fun appendExceptionMessage(e: Exception, s: StringBuilder): String { return s.append(e.message).toString() }

/**
 * Uses the runtime class, so an Int argument is boxed and gives "java.lang.Integer" followed by
 * desc.
 */
fun numberClassNameWith(desc: String, n: Number): String { return n.javaClass.name + desc }

fun concatFour(v1: String, v2: String, v3: String, v4: String): String { return v1 + v2 + v3 + v4 }

/**
 * The list goes between v1 and v2 in its toString form, for example "[1, 2]".
 */
fun concatWithList(v1: String, v2: String, list: List<*>): String { return v1 + list + v2 }

fun appendTwo(s: StringBuilder, v1: String, v2: String): String { return s.append(v1).append(v2).toString() }

fun appendPath(path: Path, prefix: String): String { return prefix + path }

fun buildIntAndStrings(value: Int, prefix: String, postfix: String, borderKey: String, paddingKey: String): StringBuilder { return StringBuilder(prefix).append(value).append(postfix).append(borderKey).append(paddingKey) }

fun concatThreeBuilder(v1: String, v2: String, v3: String): StringBuilder { return StringBuilder(v1).append(v2).append(v3) }

/**
 * A null value appends the text "null" between paddingKey and postfix.
 */
fun buildWithInteger(prefix: String, borderKey: String, paddingKey: String, postfix: String, value: Int?): StringBuilder { return StringBuilder(prefix).append(borderKey).append(paddingKey).append(value).append(postfix) }

fun buildFiveStrings(v1: String, v2: String, v3: String, v4: String, v5: String): StringBuilder { return StringBuilder().append(v1).append(v2).append(v3).append(v4).append(v5) }

fun validateFiveInts(v1: Int, v2: Int, v3: Int, v4: Int, v5: Int) {
    ValueChecker.check(v1)
    ValueChecker.check(v2)
    ValueChecker.check(v3)
    ValueChecker.check(v4)
    ValueChecker.check(v5)
}

/**
 * Stores the packed colour with alpha fixed at 255, so (255, 0, 0) gives 0xFFFF0000.
 */
fun putRgbColor(r: Int, g: Int, b: Int, map: HashMap<String, Any?>, target: String) { map[target] = Color.rgb(r, g, b) }

fun logIntMessage(value: Int, label: String, tag: String?) { AppLogUtils.logError(tag ?: "", label + value) }

fun putTwoInts(value1: Int, map: HashMap<String, Any?>, key: String, value2: Int, key2: String) {
    map[key] = value1
    map[key2] = value2
}


/**
 * Appends position, value, key and postfix with no separators, and a null position appends "null";
 * nothing is returned, so the caller reads s.
 */
fun appendAllParts(position: Int?, value: String, key: String, postfix: String, s: StringBuilder) {
    s.append(position)
    s.append(value)
    s.append(key)
    s.append(postfix)
}
