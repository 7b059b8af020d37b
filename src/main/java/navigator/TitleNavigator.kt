package navigator

import android.util.Log

/** Where the player card's title click leads; its companion logs navigation failures. */
interface TitleNavigator {
    companion object {
        @JvmStatic
        fun log(tag: String, message: String, isError: Boolean) {
            if (isError) Log.e(tag, message) else Log.w(tag, message)
        }
    }
}
