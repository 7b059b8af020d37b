/*
 * Runs NotificationWork directly, outside WorkManager's scheduling, twice in a row. The first run
 * must succeed and post exactly one notification titled with the latest message. The second run
 * must also succeed but post nothing, so a message already shown is remembered between runs.
 */
package com.daldalia.xradio.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.daldalia.xradio.SharedWorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkTest {

    /**
     * Builds WorkerParameters by hand with a random id, empty input, no tags, run attempt 1,
     * generation 0 and the given executor, then calls doWork synchronously on the test thread.
     */
    private static ListenableWorker.Result run(Application app, ExecutorService executor) {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, 0, executor,
                new WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), null, null);
        return new NotificationWork(app, params).doWork();
    }

    /** Registers the device, then posts the latest of the server's messages, once. */
    @Test
    public void postsTheLatestMessageOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // SharedWorkManager is reset before the first run.
        SharedWorkManager.fresh();
        assertEquals(ListenableWorker.Result.success(), run(app, executor));

        // Robolectric's shadow NotificationManager keeps every posted notification, so the test
        // can read titles from their extras.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Weekend jazz special", posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        // the same message is not shown a second time
        nm.cancelAll();
        // Both runs use the same application and executor, and cancelAll beforehand makes this
        // count reflect only the second run.
        assertEquals(ListenableWorker.Result.success(), run(app, executor));
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
