package com.transsion.base.project.worker

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.daldalia.xradio.SharedWorkManager
import com.transsion.push.tpush.FcmPushHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.Executors

/** The idle-time init worker wires push up and queues the periodic push pull. */
@RunWith(RobolectricTestRunner::class)
class IdealInitWorkerTest {
    private val executor = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        SharedWorkManager.fresh() // what the manifest's androidx-startup provider does when the app starts
    }

    @After
    fun tearDown() {
        executor.shutdownNow()
    }

    @Test
    fun wiresPushAndQueuesThePull() {
        val context = RuntimeEnvironment.getApplication()
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create() }
        )

        assertEquals(ListenableWorker.Result.success(), IdealInitWorker(context, params).doWork())

        assertNotNull(FcmPushHelper.pushCallback)
        val pulls = WorkManager.getInstance(context).getWorkInfosForUniqueWork("unique_pull").get()
        assertEquals(1, pulls.size)
        assertEquals(WorkInfo.State.ENQUEUED, pulls[0].state)
        assertTrue(pulls[0].tags.contains("pull"))
    }
}
