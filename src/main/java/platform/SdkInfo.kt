package platform

import android.os.Build

/** The Android version the app runs on. */
object SdkInfo {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT
}
