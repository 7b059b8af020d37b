package app.dispatch3

import androidx.media3.common.util.ListenerSet

/** An event that a listener set hands to each of its listeners (media3's listener-set event). */
typealias Dispatchable = ListenerSet.Event<Any?>
