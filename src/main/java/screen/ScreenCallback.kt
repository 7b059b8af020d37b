package screen

/**
 * A screen's LiveData callback: the category pages' observer (CallbackObserver) hands it each value
 * its screen observes, for kinds outside the observer's named ones.
 */
interface ScreenCallback : (Any?) -> Unit
