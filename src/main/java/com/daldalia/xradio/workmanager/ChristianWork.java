/*
 * Shows the prayer notification when run, then schedules its own next run as a one-time request
 * for the stored time of day, so each run chains to the next. The delay is the gap from now to
 * that time today, or to the same time tomorrow if it has already passed.
 */
package com.daldalia.xradio.workmanager;

import android.content.Context;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.daldalia.xradio.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import unnamed.NotifyHelper;
import unnamed.SpUtil;

public class ChristianWork extends Worker {

    public final NotifyHelper notifier;

    public ChristianWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        notifier = new NotifyHelper(context);
    }

    @Override
    public Result doWork() {
        notifier.show(
                getApplicationContext().getResources().getString(R.string.pray_title),
                getApplicationContext().getResources().getString(R.string.pray_des)
        );

        // Falls back to 06:00 when PraySettingActivity has stored no time in "TimeSet".
        int hour = SpUtil.getInt(getApplicationContext(), "TimeSet", "TimeSetHour", 6);
        int minute = SpUtil.getInt(getApplicationContext(), "TimeSet", "TimeSetMin", 0);

        Log.i("ChristianWork", "time hour = " + hour + "time minute = " + minute);

        Calendar currentDate = Calendar.getInstance();
        Calendar dueDate = Calendar.getInstance();

        // Next run at the configured time of day
        dueDate.set(Calendar.HOUR_OF_DAY, hour);
        dueDate.set(Calendar.MINUTE, minute);
        dueDate.set(Calendar.SECOND, 0);
        dueDate.set(Calendar.MILLISECOND, 0);

        // If the set time has already passed today, the run moves to tomorrow. At 07:30 with 06:00
        // stored, the due time becomes tomorrow 06:00 and the delay about 22.5 hours. An exact
        // match is not before now, so in that case the delay is zero.
        if (dueDate.before(currentDate)) {
            dueDate.add(Calendar.DAY_OF_MONTH, 1);
        }

        long timeDiff = dueDate.getTimeInMillis() - currentDate.getTimeInMillis();

        // 创建自定义的 WorkRequest
        OneTimeWorkRequest oneTimeWorkRequest =
                new OneTimeWorkRequest.Builder(ChristianWork.class)
                        .setInitialDelay(timeDiff, TimeUnit.MILLISECONDS)
                        .addTag("christian")
                        .build();

        // Each run enqueues one new request tagged "christian" without replacing any existing one.
        // The notification is shown before this step, and success is returned either way.
        WorkManager
                .getInstance(getApplicationContext())
                .enqueue(oneTimeWorkRequest);

        return Result.success();

    }
}
