package app.listener.state

/**
 * The "me" module's routes that other modules open through the service registry: the favourites
 * page on one of its tabs, and the feedback page about an album or a sound.
 */
interface MeRouteApi {

    fun openFavorites(tab: String?)

    fun openFeedback(albumId: String?, subjectId: String?)
}
