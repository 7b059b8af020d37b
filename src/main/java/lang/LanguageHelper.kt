package lang

import java.util.Locale

/**
 * Turns a language as the resources name it ("en", "pt_BR", "zh-rCN") into a BCP 47 code
 * ("en", "pt-BR", "zh-CN"); a blank value gives "".
 */
object LanguageHelper {
    @JvmStatic
    fun toLanguageCode(language: String?): String {
        val value = language?.trim().orEmpty()
        if (value.isEmpty()) return ""
        val tag = value.replace('_', '-').replace("-r", "-")
        val code = Locale.forLanguageTag(tag).toLanguageTag()
        return if (code == "und") "" else code
    }
}
