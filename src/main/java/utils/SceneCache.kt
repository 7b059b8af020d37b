package utils

/**
 * The downloaded list's playlist, kept in the shared scene lists of app.utils (scene
 * "scene_downloaded") for the player to read when a downloaded item opens it.
 */
object SceneCache {
    @Suppress("UNCHECKED_CAST")
    var sceneCacheList: ArrayList<out Any?>?
        get() = app.utils.downloadedList
        set(value) {
            app.utils.downloadedList = value as ArrayList<Any?>?
        }
}
