package unnamed

/** Decides whether the caller may use the hap keys; [checkAuthorized] throws when it may not. */
interface AuthGate {
    fun checkAuthorized()
}
