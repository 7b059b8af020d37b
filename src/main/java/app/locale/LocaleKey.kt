/*
 * Wraps a Locale so that equality and hashing go by its BCP 47 language tag, letting separately
 * built Locale objects with the same tag act as one map or set key.
 */
package app.locale

import java.util.Locale

class LocaleKey(val locale: Locale) {

    /**
     * 判断两个 LocaleKey 是否相等
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleKey) {
            return false
        }
        if (this === other) {
            return true
        }
        return locale.toLanguageTag() == other.locale.toLanguageTag()
    }

    override fun hashCode() = locale.toLanguageTag().hashCode()

    override fun toString(): String {
        return "${locale.toLanguageTag()}"
    }
}
