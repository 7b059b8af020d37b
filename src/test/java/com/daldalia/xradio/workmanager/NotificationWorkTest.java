/*
 * Runs the notification worker once against a content provider registered under the remote-config
 * authority, then reads the static hour flags it sets. The provider answers every query with one
 * row holding "T,f,t". The worker is built from hand-made WorkerParameters that share one
 * single-thread executor. doWork is called directly on the test thread, so the flags are read only
 * after it has run.
 */
package com.daldalia.xradio.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkTest {

    /** The remote config provider the worker reads its daily slots from. */
    public static class ConfigProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Names the only column after the URI's last path segment. Whatever key the worker asks
         * for, a column with that name exists, and its one row reads "T,f,t".
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            String key = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(new String[]{key});
            cursor.addRow(new Object[]{"T,f,t"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void remoteConfigTurnsTheDailySlotsOnAndOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Registering under this authority makes content URIs that use it resolve to
        // ConfigProvider through Robolectric's resolver. It has to happen before doWork runs.
        ShadowContentResolver.registerProviderInternal("com.obdaza.cloudControl.RemoteConfigProvider", new ConfigProvider());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Run attempt 1 and generation 0. The same executor backs both the background executor and
        // the task executor. The two trailing nulls leave the progress and foreground updaters
        // unset.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, 0, executor,
                new WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), null, null);

        // doWork is called synchronously instead of through WorkManager, so the static flags are
        // already set when it returns.
        ListenableWorker.Result result = new NotificationWork(app, params).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        // "T,f,t": 7 and 16 on (case-insensitive), 12 off, and the missing 19, 21, 22 off
        assertTrue(NotificationWork.isHour7);
        assertFalse(NotificationWork.isHour12);
        assertTrue(NotificationWork.isHour16);
        assertFalse(NotificationWork.isHour19 || NotificationWork.isHour21 || NotificationWork.isHour22);
        // Stops the single thread that was created for the worker parameters.
        executor.shutdownNow();
    }
}
