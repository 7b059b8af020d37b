package ads

import android.os.Bundle

/** Puts report values into an ad request's tracking bundle; a missing bundle takes nothing. */
object AdMaterialUtils {
    @JvmStatic
    fun putInt(bundle: Bundle?, key: String, value: Int) {
        bundle?.putInt(key, value)
    }

    @JvmStatic
    fun putString(bundle: Bundle?, key: String, value: String?) {
        bundle?.putString(key, value)
    }
}
