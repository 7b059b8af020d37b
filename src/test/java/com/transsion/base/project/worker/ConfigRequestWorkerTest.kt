package com.transsion.base.project.worker

import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import configstore.ConfigPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The start-up config worker fetches the app's server config (from the content server's stand-in,
 * stubs/server/content.json "fmAppConfig") and stores each key for later reads. It is started as
 * WorkManager starts it (startWork, off the main thread); the remote config's completion listener
 * runs on the main looper, which the test keeps turning.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigRequestWorkerTest {
    private val executor = Executors.newSingleThreadExecutor()

    @After
    fun tearDown() {
        executor.shutdownNow()
    }

    @Test
    fun serverConfigIsStored() {
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create() }
        )

        val result = ConfigRequestWorker(RuntimeEnvironment.getApplication(), params).startWork()

        var stored: String? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            stored = ConfigPreferences.getInstance().getString("sa_notification_refresh")
            if (stored != null && result.isDone) break
            Thread.sleep(50)
        }
        assertTrue(result.isDone)
        assertEquals(ListenableWorker.Result.success(), result.get())
        assertTrue(stored.toString(), stored != null && stored.contains("\"true\""))
    }
}
