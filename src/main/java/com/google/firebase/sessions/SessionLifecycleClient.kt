package com.google.firebase.sessions

import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Transport for sending app's lifecycle events to the
 * Firebase Sessions service through a [Messenger].
 */
internal class SessionLifecycleClient(
    private val backgroundDispatcher: CoroutineContext,
) {
    /**
     * Holds at most 20 pending events; offer drops any event past that instead of blocking.
     */
    private val c: LinkedBlockingDeque<Message> = LinkedBlockingDeque(20)

    /**
     * Messenger used to send messages to the service, null while none is available.
     */
    internal var b: Messenger? = null

    private val d = SessionServiceConnection(this)

    fun b(messageCode: Int) {
        val events = mutableListOf<Message>()
        // Queued events are merged with the new one, so each kind is sent at most once per call.
        c.drainTo(events)

        events.add(Message.obtain(null, messageCode, 0, 0))

        CoroutineScope(backgroundDispatcher).launch {
            // Only the latest event of each kind is sent, in the order the events happened.
            val latestEvents = events
                .map { it.what }
                .distinct()
                .mapNotNull { a(events, it) }
                .sortedBy { it.getWhen() }

            // Read once, so the null check and the sends use the same messenger.
            val messenger = b
            if (messenger == null) {
                // Keep the events for the next time a messenger is available.
                for (event in latestEvents) {
                    c.offer(event)
                }
                return@launch
            }

            for (event in latestEvents) {
                try {
                    messenger.send(event)
                } catch (e: RemoteException) {
                    // A failed event is queued again; later ones in the list are still tried.
                    c.offer(event)
                }
            }
        }
    }

    /**
     * Find the latest lifecycle events from the given list of [events] of the given [eventType].
     */
    private fun a(
        events: List<Message>,
        eventType: Int,
    ): Message? {
        // Events of kind 1 at times 5 and 9 yield the one at 9.
        return events
            .filter { it.what == eventType }
            .maxByOrNull { it.getWhen() }
    }
}
