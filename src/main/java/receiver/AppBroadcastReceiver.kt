package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.support.AppLogUtils
import com.dorverix.fmplay.FmManager

/**
 * A receiver whose job is picked by [kind]. Kind 4 follows the screen going on and off for the FM
 * radio page: it logs the change together with whether the tuner is playing locally.
 */
class AppBroadcastReceiver(val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action ?: return
        when (kind) {
            KIND_SCREEN_STATE -> when (action) {
                Intent.ACTION_SCREEN_ON ->
                    AppLogUtils.log(TAG, "FMRadioFragment receive ACTION_SCREEN_ON", true)

                Intent.ACTION_SCREEN_OFF -> {
                    val isLocalPlaying = FmManager.getInstance().player?.isLocalPlaying() ?: false
                    AppLogUtils.log(
                        TAG, "FMRadioFragment receive ACTION_SCREEN_OFF isLocalPlaying = $isLocalPlaying", true
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "FMRadioFragment"
        const val KIND_SCREEN_STATE = 4
    }
}
