package app.prefs

import android.content.SharedPreferences

/** The performance monitor's preference file, opened once a context is at hand (null before). */
class PrefsHolder {
    @Volatile
    var prefs: SharedPreferences? = null
}
