package events

import com.google.firebase.events.EventHandler
import java.util.concurrent.Executor

/** Delivers published events to the handlers subscribed, each on the executor it names. */
interface EventDispatcher {
    /** The executor handlers run on when no other is named. */
    val defaultExecutor: Executor

    fun subscribe(executor: Executor, handler: EventHandler<*>)
}
