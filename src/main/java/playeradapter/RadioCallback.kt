package playeradapter

import app.timer.PlayerPageCallback

/** The radio page's callback: it asks the player screen to refresh the schedule after a delay. */
interface RadioCallback : PlayerPageCallback {
    fun scheduleProgressUpdate(intervalMs: Long)
}
