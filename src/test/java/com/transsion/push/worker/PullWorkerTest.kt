/*
 * Runs PullWorker.doWork directly, with hand-built WorkerParameters on a single-thread executor in
 * place of a WorkManager, inside runBlocking on the NoWait dispatcher so that delays finish at
 * once. After one run the worker must succeed and post one notification titled "New episode". It
 * must also leave one LOCAL_PUSH row with id "7", marked SHOWED and carrying a showTime. A second
 * run must still leave one notification, so reposting the same message replaces the old one rather
 * than adding another.
 */
package com.transsion.push.worker

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.parcel.getByType
import com.transsion.baselib.db.AppDatabase
import com.transsion.push.bean.MsgStatus
import com.transsion.push.bean.MsgType
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/** The pull worker fetches the message list from the push server (the content stand-in), posts its messages and stores them as shown. */
@RunWith(RobolectricTestRunner::class)
class PullWorkerTest {
    /** Runs the worker without its random wait of up to two minutes. */
    @OptIn(InternalCoroutinesApi::class)
    private object NoWait : CoroutineDispatcher(), Delay {
        /**
         * Returning false makes coroutines on this dispatcher continue in place on the calling
         * thread.
         */
        override fun isDispatchNeeded(context: CoroutineContext) = false
        /**
         * If dispatch is called anyway, the block still runs at once on the caller's thread.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        /**
         * Any delay resumes at once, so a wait of any length takes no time.
         */
        override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
            continuation.resume(Unit)
    }

    /**
     * Serves as both the worker's background executor and its task executor, and is shut down
     * after each test so threads don't pile up across tests.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        executor.shutdownNow()
    }

    private fun runWorker(): ListenableWorker.Result {
        // Positional arguments: id, input data, tags, runtime extras, run attempt count and
        // generation, then the executors and factory; the two updaters return futures that are
        // never completed.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create() }
        )
        val worker = PullWorker(RuntimeEnvironment.getApplication(), params)
        // The call returns only after the whole pull has finished, because every delay resolves at
        // once on this thread.
        return runBlocking(NoWait) { worker.doWork() }
    }

    private fun notifications(): List<Notification> {
        val manager = RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The shadow lists the notifications currently posted, so reposting under the same id
        // keeps the size at one.
        return shadowOf(manager).allNotifications
    }

    @Test
    fun pulledMessagesArePostedOnce() {
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(1, notifications().size)
        assertEquals("New episode", notifications()[0].extras.getString(Notification.EXTRA_TITLE))
        // The posted message is stored as shown.
        val stored = runBlocking {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).msgBeanDao().getByType(MsgType.LOCAL_PUSH.type)
        }!!.single()
        assertEquals("7", stored.messageId)
        assertEquals(MsgStatus.SHOWED.ordinal, stored.msgStatus)
        // showTime must be filled in when the status changes to SHOWED.
        assertNotNull(stored.showTime)

        // A second run pulls the same list: the message's notification is posted again in place.
        runWorker()
        // Still one: the second post replaced the first rather than adding a new notification.
        assertEquals(1, notifications().size)
    }
}
