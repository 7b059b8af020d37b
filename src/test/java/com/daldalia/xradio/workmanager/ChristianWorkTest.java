/*
 * Runs ChristianWork once by hand, with the prayer time stored two hours ahead. It checks that the
 * worker posts one notification with the prayer title. It also checks that the worker enqueues its
 * next run, tagged christian, in the WorkManager from SharedWorkManager.fresh(). The worker is
 * built from hand-made WorkerParameters rather than by WorkManager, so doWork runs on the test
 * thread.
 */
package com.daldalia.xradio.workmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.daldalia.xradio.R;
import com.daldalia.xradio.SharedWorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class ChristianWorkTest {

    @Test
    public void postsThePrayerAndSchedulesTheNextRunAtTheChosenTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The worker's background executor and its task executor share this one thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        WorkManager work = SharedWorkManager.fresh();
        // The time chosen on the prayer settings screen: two hours from now (to the minute, which may
        // turn over before the work runs).
        Calendar now = Calendar.getInstance();
        // Modulo 24 wraps late hours; for example, 23:10 gives a chosen time of 1:10 the next day.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 2) % 24;
        int minute = now.get(Calendar.MINUTE);
        // Stored in the TimeSet preferences under the hour and minute keys, where the worker reads
        // the chosen time.
        SpUtil.putInt(app, "TimeSet", "TimeSetHour", hour);
        SpUtil.putInt(app, "TimeSet", "TimeSetMin", minute);

        // Run attempt 1 and generation 0; the two nulls leave out the progress and foreground
        // updaters.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, 0, executor,
                new WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(), null, null);
        ListenableWorker.Result result = new ChristianWork(app, params).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.pray_title),
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Waits up to 10 s for the query; exactly one pending run must carry the tag.
        List<WorkInfo> next = work.getWorkInfosByTag("christian").get(10, TimeUnit.SECONDS);
        assertEquals(1, next.size());
        long delay = next.get(0).getInitialDelayMillis();
        long twoHours = TimeUnit.HOURS.toMillis(2);
        // The delay must lie in (2 h − 2 min, 2 h]. Seconds already past in the current minute
        // pull it under two hours, and the minute turning over during the test can take off up to
        // one more minute.
        assertTrue("delay " + delay, delay <= twoHours && delay > twoHours - TimeUnit.MINUTES.toMillis(2));
    }
}
