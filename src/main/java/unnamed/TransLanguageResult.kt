package unnamed

import com.transsion.translanguage.TransLanguage

/** The server's translations of the app texts newer than the version asked for, and its newest version. */
data class TransLanguageResult(
    val list: List<TransLanguage>? = null,
    val version: Int? = null,
)
