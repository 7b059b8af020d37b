package clip

import android.content.Intent

/** Starts the crop screen's intent for a result (an activity-result launcher's launch). */
fun interface ClipCallback {
    fun launch(intent: Intent)
}
