package platform

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import compat.WindowHelper

/** [WindowHelper] for Android 12 and later, where the system splash screen is dismissed at once as well. */
@RequiresApi(Build.VERSION_CODES.S)
class WindowHelperApi31(activity: Activity) : WindowHelper(activity) {
    override fun applySplashTheme() {
        super.applySplashTheme()
        activity.splashScreen.setOnExitAnimationListener { view -> view.remove() }
    }
}
