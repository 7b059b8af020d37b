package handlers

/**
 * A list item's LiveData callback: the category pages' observer (CallbackObserver, kind 20) hands it
 * each item event the page observes.
 */
interface ItemEventCallback : (Any?) -> Unit
