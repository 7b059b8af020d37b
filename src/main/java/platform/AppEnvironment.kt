package platform

import android.content.Context
import com.blankj.utilcode.util.Utils

/** The running application as the app's components see it: its context and package. */
class AppEnvironment private constructor(val context: Context) {

    val packageName: String
        get() = context.packageName

    companion object {
        @Volatile
        private var instance: AppEnvironment? = null

        @JvmStatic
        fun getInstance(): AppEnvironment =
            instance ?: synchronized(this) {
                instance ?: AppEnvironment(Utils.getApp().applicationContext).also { instance = it }
            }
    }
}
