package omidsupport

import android.app.UiModeManager

/** Device services the measurement SDK reads; set when the SDK is started (null before). */
object DeviceInfo {
    @JvmField
    var uiModeManager: UiModeManager? = null
}
