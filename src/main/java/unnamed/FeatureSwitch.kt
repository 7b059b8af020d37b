package unnamed

import androidx.core.app.NotificationManagerCompat
import com.daldalia.xradio.core.MainApp

/**
 * Which parts of the app are on for this device and edition: the FM tuner parts need FM hardware,
 * online parts are off in the simplified edition when it hides them.
 */
object FeatureSwitch {
    /** The area (country) selection. */
    @JvmStatic
    val isEnabled: Boolean
        get() = true

    @JvmStatic
    fun isAreaEnabled(): Boolean = isEnabled

    @JvmStatic
    fun isAreaFeatureEnabled(): Boolean = isEnabled

    @JvmStatic
    fun isNotificationEnabled(): Boolean =
        NotificationManagerCompat.from(MainApp.getInstance()).areNotificationsEnabled()

    @JvmStatic
    fun isSimplifyMode(): Boolean = DeviceUtils.isSimplifyMode()

    @JvmStatic
    fun isFmEnabled(): Boolean = DeviceUtils.isFmSupported()

    @JvmStatic
    fun isFmRadioEnabled(): Boolean = isFmEnabled()

    @JvmStatic
    fun isLocalFmEnabled(): Boolean = isFmEnabled()

    @JvmStatic
    fun isFmCardEnabled(): Boolean = isFmEnabled()

    /** The FM card and headset prompts on the home page. */
    @JvmStatic
    val isFeatureOn: Boolean
        get() = isFmEnabled()

    @JvmStatic
    fun isOnlineEnabled(): Boolean = !DeviceUtils.isOnlineHidden()

    @JvmStatic
    fun isGuideEnabled(): Boolean = !DeviceUtils.isSimplifyVersion()
}
