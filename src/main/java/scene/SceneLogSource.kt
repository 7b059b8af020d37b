package scene

/**
 * A component that logs under a scene: its class tag, its log tag and the scene id its lines
 * belong to, and the log call it takes (android.util.Log priority, tag, message, whether to log it
 * even when logging is off).
 */
interface SceneLogSource {
    fun getClassTag(): String

    fun getLogTag(): String

    fun getSceneId(): String

    fun onLog(level: Int, tag: String, message: String, force: Boolean)
}
