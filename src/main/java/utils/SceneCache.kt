package utils

/**
 * The downloaded list's playlist, kept in the shared scene lists of app.utils (scene
 * "scene_downloaded") for the player to read when a downloaded item opens it.
 */
object SceneCache {
    @Suppress("UNCHECKED_CAST")
    var sceneCacheList: ArrayList<out Any?>?
        get() = app.utils.AppUtils2.downloadedList
        set(value) {
            app.utils.AppUtils2.downloadedList = value as ArrayList<Any?>?
        }
}
