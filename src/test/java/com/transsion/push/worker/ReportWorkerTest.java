/*
 * Builds WorkManager worker parameters by hand, runs ReportWorker through startWork and checks
 * that it ends with a success result within ten seconds. One single-thread executor backs both the
 * worker and WorkManager's task executor, and it is shut down whatever the outcome.
 */
package com.transsion.push.worker;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** The report worker finishes its run with success. */
@RunWith(RobolectricTestRunner.class)
public class ReportWorkerTest {

    @Test
    public void doWorkSucceeds() throws Exception {
        // The same thread runs the worker's own work and WorkManager's internal tasks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // These are a random work id, empty input, no tags, default runtime extras and zero
            // run attempt and generation; the two trailing nulls leave the progress and foreground
            // updaters unset.
            WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                    Collections.<String>emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0,
                    executor, new WorkManagerTaskExecutor(executor),
                    WorkerFactory.getDefaultWorkerFactory(), null, null);
            ReportWorker worker = new ReportWorker(RuntimeEnvironment.getApplication(), params);

            // The timeout makes a worker that never completes fail the test instead of hanging it.
            ListenableWorker.Result result = worker.startWork().get(10, TimeUnit.SECONDS);

            // Success results compare by their output data, so success carrying output data would
            // not match.
            assertEquals(ListenableWorker.Result.success(), result);
        } finally {
            // This runs in finally so the thread stops even when get times out or the assert
            // throws.
            executor.shutdownNow();
        }
    }
}
