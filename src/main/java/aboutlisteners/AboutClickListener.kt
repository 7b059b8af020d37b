package aboutlisteners

import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.transsion.fm.me.about.SettingsAboutActivity
import com.transsion.fm.me.debug.LaboratoryActivity

/**
 * Clicks of the about screen. Kind 0 is the test entrance (shown once the lab password was
 * entered): it opens the lab. Kind 1 is the logo: taps less than a second apart are counted in
 * the activity's mode (the last tap time in its timestamp); the lab's password prompt that a run
 * of taps leads to is not part of this tree, so the run only restarts the count and the lab stays
 * closed.
 */
class AboutClickListener(
    private val activity: SettingsAboutActivity,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> openLab()
            else -> {
                val now = SystemClock.elapsedRealtime()
                activity.mode = if (now - activity.timestamp < TAP_GAP_MS) activity.mode + 1 else 1
                activity.timestamp = now
                if (activity.mode >= TAPS_IN_RUN) {
                    activity.mode = SettingsAboutActivity.DEFAULT_STATE
                }
            }
        }
    }

    private fun openLab() {
        activity.startActivity(Intent(activity, LaboratoryActivity::class.java))
    }

    private companion object {
        const val TAP_GAP_MS = 1000L
        const val TAPS_IN_RUN = 5
    }
}
