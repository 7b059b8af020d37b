package config

import com.cloud.hisavana.sdk.AdLogger

/** Whether the ad library runs in debug mode: its debug log ("ADSDK" at DEBUG) is switched on. */
object DebugConfig {
    @JvmStatic
    fun isDebug(): Boolean = AdLogger.DEBUG_ENABLED
}
