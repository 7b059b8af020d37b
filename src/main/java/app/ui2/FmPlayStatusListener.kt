package app.ui2

/**
 * Marks a listener held weakly in [FMRadioPlayerManager.listeners]. The manager notifies each
 * live entry of a play-state change through the fragment's own callback.
 */
interface FmPlayStatusListener
