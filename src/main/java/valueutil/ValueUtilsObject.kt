/*
 * Each static member either calls the same-named top-level function of package valueutil or builds
 * its Bundle or StringBuilder itself; nothing is stored, so calls can come in any order.
 */
package valueutil

import android.os.Bundle
import java.io.File

/**
 * The helpers of ValueUtils.kt under the name their callers call them by (`ValueUtils.x(...)`, from
 * Java and Kotlin alike). intBundle, bundleOf and putPair are the names some callers use for
 * bundleWithInt, bundleWithStrings and putIntPair.
 */
object ValueUtils {
    @JvmStatic
    fun logBoolean(label: String, tag: String?, value: Boolean, flag: Boolean) =
        valueutil.logBoolean(label, tag, value, flag)

    @JvmStatic
    fun bundleWithInt(value: Int, key: String): Bundle = valueutil.bundleWithInt(value, key)

    @JvmStatic
    fun intBundle(value: Int, key: String): Bundle = valueutil.bundleWithInt(value, key)

    /**
     * The Bundle holds both keys and keeps a null value as a null string; if k1 equals k2, the
     * second put overwrites the first.
     */
    @JvmStatic
    fun bundleWithStrings(k1: String, v1: String?, k2: String, v2: String?): Bundle =
        Bundle().apply {
            putString(k1, v1)
            putString(k2, v2)
        }

    @JvmStatic
    fun bundleOf(k1: String, v1: String?, k2: String, v2: String?): Bundle = bundleWithStrings(k1, v1, k2, v2)

    @JvmStatic
    fun putPair(value1: Int, map: HashMap<String, Any?>, key: String, value2: Int, key2: String) =
        valueutil.putIntPair(value1, map, key, value2, key2)

    @JvmStatic
    fun appendFile(f: File, prefix: String): String = valueutil.appendFile(f, prefix)

    /**
     * StringBuilder.append(Object) writes a null argument as "null", so (1, null, "a") gives
     * "1nulla".
     */
    @JvmStatic
    fun concatThreeBuilder(v1: Any?, v2: Any?, v3: Any?): StringBuilder =
        StringBuilder().append(v1).append(v2).append(v3)

    @JvmStatic
    fun buildFiveStrings(v1: Any?, v2: Any?, v3: Any?, v4: Any?, v5: Any?): StringBuilder =
        StringBuilder().append(v1).append(v2).append(v3).append(v4).append(v5)

    /**
     * Passes the arguments on unchanged, so their order must match the top-level function's.
     */
    @JvmStatic
    fun buildIntAndStrings(value: Int, prefix: String, postfix: String, borderKey: String, paddingKey: String): StringBuilder =
        valueutil.buildIntAndStrings(value, prefix, postfix, borderKey, paddingKey)
}
