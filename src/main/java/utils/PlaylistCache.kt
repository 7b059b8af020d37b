package utils

/**
 * The operate banner's playlist, kept in the shared scene lists of app.utils (scene
 * "scene_operate_banner") for the player to read when the banner's link opens it.
 */
object PlaylistCache {
    @Suppress("UNCHECKED_CAST")
    var operateBannerList: ArrayList<out Any?>?
        get() = app.utils.AppUtils2.operateBannerList
        set(value) {
            app.utils.AppUtils2.operateBannerList = value as ArrayList<Any?>?
        }
}
