package language

import android.content.Context
import com.transsion.xuanniao.account.R

/** The language the account pages ask their server and web pages for. */
object LanguageUtil {
    /** The account library's language code for the current locale (its xn_language string). */
    @JvmStatic
    fun getLanguage(context: Context): String = context.resources?.getString(R.string.xn_language) ?: ""
}
