package com.transsion.base.project.worker

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.sun.net.httpserver.HttpServer
import configstore.ConfigPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors

/** The start-up config worker fetches the app's server config and stores each key for later reads. */
@RunWith(RobolectricTestRunner::class)
class ConfigRequestWorkerTest {
    private val executor = Executors.newSingleThreadExecutor()
    private var server: HttpServer? = null

    @After
    fun tearDown() {
        server?.stop(0)
        System.clearProperty("fm.server.url")
        executor.shutdownNow()
    }

    @Test
    fun serverConfigIsStored() {
        val body = """{"code":"0","data":{"configs":{"app_exit_monitor_enable":"false"}}}""".toByteArray()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/wefeed-fm-bff/app/config") { exchange ->
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        System.setProperty("fm.server.url", "http://127.0.0.1:${server!!.address.port}")
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> SettableFuture.create() },
            ForegroundUpdater { _, _, _ -> SettableFuture.create() }
        )

        runBlocking { ConfigRequestWorker(RuntimeEnvironment.getApplication(), params).doWork() }

        var stored: String? = null
        for (i in 0 until 100) {
            stored = ConfigPreferences.getInstance().getString("app_exit_monitor_enable")
            if (stored != null) break
            Thread.sleep(50)
        }
        assertTrue(stored.toString(), stored != null && stored.contains("\"false\""))
    }
}
