package syvanix

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.g_2

/** The short-video module's own preferences (subtitle language, auto-unlock ...). */
object UnlockPrefs {
    private const val NAME = "short_tv_prefs"

    @JvmStatic
    fun getPrefs(): SharedPreferences = g_2.f().getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
