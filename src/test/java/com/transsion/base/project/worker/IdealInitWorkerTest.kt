package com.transsion.base.project.worker

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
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
import com.transsion.push.helper.NotificationRefreshService
import com.transsion.push.helper.PermanentPushState
import com.transsion.push.tpush.FcmPushHelper
import com.transsion.push.utils.NotificationRefreshConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The idle-time init worker wires push up and queues the periodic push pull, and binds the notification refresh
 * service, which then refreshes the resident push notification.
 */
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

    private fun params() = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
        executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
        ProgressUpdater { _, _, _ -> SettableFuture.create() },
        ForegroundUpdater { _, _, _ -> SettableFuture.create() }
    )

    @Test
    fun wiresPushAndQueuesThePull() {
        val context = RuntimeEnvironment.getApplication()

        assertEquals(ListenableWorker.Result.success(), IdealInitWorker(context, params()).doWork())

        assertNotNull(FcmPushHelper.pushCallback)
        val pulls = WorkManager.getInstance(context).getWorkInfosForUniqueWork("unique_pull").get()
        assertEquals(1, pulls.size)
        assertEquals(WorkInfo.State.ENQUEUED, pulls[0].state)
        assertTrue(pulls[0].tags.contains("pull"))
    }

    /**
     * The worker's bind reaches the manifest's refresh service (declared, not exported), which Robolectric here creates
     * and binds as a device would; once bound, the service's refresh pass runs.
     */
    @Test
    fun bindsTheNotificationRefreshService() {
        val context = RuntimeEnvironment.getApplication()
        val service = ComponentName(context, NotificationRefreshService::class.java)
        assertFalse(context.packageManager.resolveService(Intent().setComponent(service), 0)!!.serviceInfo.exported)
        System.setProperty("robolectric.bindRealServices", "true")
        var connection: NotificationRefreshConnection? = null
        PermanentPushState.page = null
        try {
            IdealInitWorker(context, params()).doWork()
            connection = shadowOf(context).boundServiceConnections.filterIsInstance<NotificationRefreshConnection>().single()
            // The worker's own restore of the stored notification reads the stored state back once; it is dropped
            // again, so only the bound service's refresh pass can read it back.
            for (i in 0 until 100) {
                if (PermanentPushState.page != null) break
                Thread.sleep(50)
            }
            PermanentPushState.page = null
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(connection.connected)
            for (i in 0 until 100) {
                if (PermanentPushState.page != null) break
                Thread.sleep(50)
            }
            assertEquals("1", PermanentPushState.page)
        } finally {
            System.clearProperty("robolectric.bindRealServices")
            connection?.let { context.unbindService(it) }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
