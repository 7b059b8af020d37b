package app.concurrency

import androidx.appcompat.widget.c0_2
import je.Background
import je.Blocking
import je.Lightweight
import je.UiThread
import ke.ComponentFactory
import ke.Qualified
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

/**
 * Component factory that provides a coroutine dispatcher backed by the executor of the given kind.
 */
class ExecutorFactory(val kind: Int) : ComponentFactory<CoroutineDispatcher> {

    /**
     * Any kind other than the three named ones, including unknown values, resolves to the UI
     * executor.
     */
    override fun create(container: c0_2) = when (kind) {
        // Each call looks up the qualified Executor from the container and wraps it in a new
        // dispatcher.
        FOR_BACKGROUND -> container.b(Qualified(Background::class.java, Executor::class.java)).asCoroutineDispatcher()
        FOR_LIGHTWEIGHT -> container.b(Qualified(Lightweight::class.java, Executor::class.java)).asCoroutineDispatcher()
        FOR_BLOCKING -> container.b(Qualified(Blocking::class.java, Executor::class.java)).asCoroutineDispatcher()
        else -> container.b(Qualified(UiThread::class.java, Executor::class.java)).asCoroutineDispatcher()
    }

    /**
     * These shared instances are the only places where the private kind codes are used.
     */
    companion object {
        val backgroundExecutor = ExecutorFactory(FOR_BACKGROUND)

        val lightweightExecutor = ExecutorFactory(FOR_LIGHTWEIGHT)

        val blockingExecutor = ExecutorFactory(FOR_BLOCKING)

        val uiExecutor = ExecutorFactory(FOR_UI)

        private const val FOR_BACKGROUND = 0
        private const val FOR_LIGHTWEIGHT = 1
        private const val FOR_BLOCKING = 2
        private const val FOR_UI = 3
    }
}
