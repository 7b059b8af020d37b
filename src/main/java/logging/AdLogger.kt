package logging

import android.util.Log

/** Log lines of the ad helpers, each tagged with the ad scene it concerns (when there is one). */
object AdLogger {
    private fun line(msg: String, sceneId: String?) = if (sceneId.isNullOrEmpty()) msg else "[$sceneId] $msg"

    @JvmStatic
    fun logDebug(tag: String, msg: String, sceneId: String?) {
        Log.d(tag, line(msg, sceneId))
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String, sceneId: String?) {
        Log.i(tag, line(msg, sceneId))
    }

    @JvmStatic
    fun logError(tag: String, msg: String, sceneId: String?) {
        Log.e(tag, line(msg, sceneId))
    }
}
