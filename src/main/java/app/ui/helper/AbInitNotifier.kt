package app.ui.helper

import android.util.Log
import com.cloud.hisavana.abtestkit.OnInitCompleteListener

/** Hands the A/B test kit's "init complete" to a waiting listener; a listener's failure is logged, not thrown. */
object AbInitNotifier {

    @JvmStatic
    fun notifyInitComplete(listener: OnInitCompleteListener) {
        try {
            listener.onInitComplete()
        } catch (e: Exception) {
            Log.w("ABTEST", "onInitComplete failed", e)
        }
    }
}
