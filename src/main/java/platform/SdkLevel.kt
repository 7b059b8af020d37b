package platform

import android.os.Build

/** The device's API level. */
object SdkLevel {
    @JvmStatic
    val current: Int
        get() = Build.VERSION.SDK_INT
}
