package com.transsion.version.update

/**
 * Holds the version update settings for the process. The manager is made on first use; [instance]
 * can also be set by the app's component helper.
 */
class VersionUpdateManager {

    /** Whether update checks go through the upgrade SDK instead of the app's own dialog. */
    class Config(private val upgradeSdkEnabled: Boolean) {
        fun isUpgradeSdkEnabled(): Boolean = upgradeSdkEnabled
    }

    private val config: Config by lazy {
        Config(UpdateStorage.getMmkv().getBoolean(KEY_UPGRADE_SDK_ENABLED, false))
    }

    fun config(): Config = config

    companion object {
        private const val KEY_UPGRADE_SDK_ENABLED = "upgrade_sdk_enabled"

        @Volatile
        private var created: VersionUpdateManager? = null

        var instance: VersionUpdateManager
            get() = created ?: synchronized(this) {
                created ?: VersionUpdateManager().also { created = it }
            }
            set(value) {
                created = value
            }

        /** Makes the manager and reads its settings, so the update storage is open before use. */
        @JvmStatic
        fun ensureLoaded() {
            instance.config()
        }
    }
}
