package shared

/** The view models the whole app shares, for Java callers. */
object SharedViewModels {
    /** The global audio player's view model; throws until it has been set up. */
    @JvmStatic
    fun getGlobalViewModel() = app.utils.AppUtils2.getGlobalViewModel()
}
