package platform

import android.os.Build

/** The Android version the app runs on. */
object SdkInfo {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT

    /** The same version under the platform constant's name, which some callers use. */
    @JvmField
    val SDK_INT: Int = sdkInt
}
