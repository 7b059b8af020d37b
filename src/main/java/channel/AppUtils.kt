package channel

import android.os.Build
import com.blankj.utilcode.util.Utils

/** The channel the app was installed from. */
object AppUtils {
    /** The package of the store that installed the app, or null when unknown. */
    @JvmStatic
    fun getInstallChannel(): String? = try {
        val app = Utils.getApp()
        if (Build.VERSION.SDK_INT >= 30) {
            app.packageManager.getInstallSourceInfo(app.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            app.packageManager.getInstallerPackageName(app.packageName)
        }
    } catch (e: Exception) {
        null
    }
}
