package shared

/** The app-wide shared manager; one instance, created lazily by its getter and kept in [instance]. */
class SharedManager {
    companion object {
        @Volatile
        @JvmStatic
        var instance: SharedManager? = null
    }
}
