/*
 * Turns an integer kind into a coroutine dispatcher by fetching the matching Firebase-qualified
 * Executor from the component container and wrapping it with asCoroutineDispatcher. The companion
 * holds one ready factory per kind, and each create call resolves the executor under the
 * Background, Lightweight, Blocking or UiThread qualifier. Any kind outside 0–2, including 3,
 * falls through to the UiThread executor.
 */
package app.concurrency

import com.google.firebase.components.ComponentContainer
import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/**
 * Component factory that provides a coroutine dispatcher backed by the executor of the given kind.
 */
class ExecutorFactory(val kind: Int) : ComponentFactory<CoroutineDispatcher> {

    /**
     * Each call looks up the container again and wraps the executor it returns, so two create
     * calls give two dispatcher objects.
     */
    override fun create(container: ComponentContainer) = when (kind) {
        FOR_BACKGROUND -> container.get(Qualified(Background::class.java, Executor::class.java)).asCoroutineDispatcher()
        FOR_LIGHTWEIGHT -> container.get(Qualified(Lightweight::class.java, Executor::class.java)).asCoroutineDispatcher()
        FOR_BLOCKING -> container.get(Qualified(Blocking::class.java, Executor::class.java)).asCoroutineDispatcher()
        else -> container.get(Qualified(UiThread::class.java, Executor::class.java)).asCoroutineDispatcher()
    }

    companion object {
        val backgroundExecutor = ExecutorFactory(FOR_BACKGROUND)

        val lightweightExecutor = ExecutorFactory(FOR_LIGHTWEIGHT)

        val blockingExecutor = ExecutorFactory(FOR_BLOCKING)

        val uiExecutor = ExecutorFactory(FOR_UI)

        /**
         * These constants are private, so outside code reaches each kind through the four
         * instances above rather than by number.
         */
        private const val FOR_BACKGROUND = 0
        private const val FOR_LIGHTWEIGHT = 1
        private const val FOR_BLOCKING = 2
        private const val FOR_UI = 3
    }
}
