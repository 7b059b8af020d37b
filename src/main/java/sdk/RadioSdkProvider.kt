package sdk

import androidx.annotation.StringRes
import com.transsion.base.ServiceLocator
import com.transsion.fm.player.api.PlayerMarker
import com.transsion.fm.player.service.PlayerServiceImpl
import toast.ToastUtils

/** What the radio widgets take from the rest of the app: the player service and toasts. */
object RadioSdkProvider {
    /** The registered player service, or null when none is registered. */
    @JvmStatic
    fun getPlayerService(): PlayerServiceImpl? = ServiceLocator.get(PlayerMarker::class.java) as? PlayerServiceImpl

    object ToastInstance {
        @JvmStatic
        fun showToast(@StringRes textRes: Int) {
            ToastUtils.showToast("", textRes, 0, 0, 0, 0)
        }
    }
}
