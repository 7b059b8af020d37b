/*
 * Handles every broadcast that drives the prayer alarms: the daily refresh alarm, prayer
 * notifications, boot, and clock or time-zone changes. Refreshes go through
 * MuslimsAlarmUpdateHandler, which recomputes today's times on a worker thread and fills its
 * shared index-to-alarm map; the notification path reads that map to show the time. After a
 * refresh from the daily alarm or a date change, the receiver re-arms its own refresh alarm, so
 * the daily chain continues from here. openReceive and closeReceive switch the whole component on
 * or off.
 */
package com.daldalia.xradio.muslims.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.daldalia.xradio.R;
import com.daldalia.xradio.muslims.bean.MuAlarm;
import com.daldalia.xradio.muslims.calculation.CONSTANT;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;
import com.daldalia.xradio.muslims.mark_point.MarkedUtils;
import com.daldalia.xradio.muslims.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.AnalyticsManager;
import unnamed.NotificationHelper;
import org.greenrobot.eventbus.EventBus;

public class MidnightAlarmSettingBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = MidnightAlarmSettingBroadcastReceiver.class.getSimpleName();

    /**
     * Disabling the manifest component stops the system from delivering any broadcast to it,
     * including prayer alarms, the refresh alarm and boot; DONT_KILL_APP keeps the running process
     * alive while the state changes.
     */
    public static void closeReceive(Context context) {
        Log.i(TAG, "closeReceive");
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, MidnightAlarmSettingBroadcastReceiver.class.getName()),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void openReceive(Context context) {
        Log.i(TAG, "openReceive");
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, MidnightAlarmSettingBroadcastReceiver.class.getName()),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive" + intent.getAction());
        // The switch below needs a non-null action, since switching on a null String throws.
        if (intent.getAction() == null) {
            return;
        }
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // On API 31 and up FLAG_IMMUTABLE replaces FLAG_UPDATE_CURRENT rather than being combined
        // with it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        switch (intent.getAction()){
            case MuslimsAlarmManager.ACTION_MUSLIMS_ALARM_MIDNIGHT_SETTING:
                Log.i(TAG, "alarm setting");
                // Recomputation is queued; the UI event is posted from the worker thread on
                // success only, and failures are ignored here.
                MuslimsAlarmUpdateHandler.getMuslimsAlarms(context, new MuslimsAlarmUpdateHandler.AsyncWorkCallback() {
                    @Override
                    public void onSuccess() {
                        EventBus.getDefault().post(new UpdateUIEvent(true));
                    }

                    @Override
                    public void onFail(int failType) {

                    }
                });
                // Request code 0 with the same component and action as
                // MuslimsAlarmManager.startMidnightAlarmSetting, so this re-arms that same refresh
                // alarm for the time Utils.getNextDay returns.
                PendingIntent pendingIntent =
                        PendingIntent.getBroadcast(context, 0,
                                MuslimsAlarmManager.getMidnightAlarmSettingBroadcastReceiver(context), flag);
                Utils.getAlarmManager(context).setExactAndAllowWhileIdle
                        (AlarmManager.RTC_WAKEUP, Utils.getNextDay().getTime(), pendingIntent);
                MarkedUtils.setMuslimDau("dau","change");
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                // Refreshes with the default callback only while the repository's
                // isInitMuslimsAlarms flag is false.
                if (!MuslimAlarmDataRepository.getInstance().isInitMuslimsAlarms()) {
                    MuslimsAlarmUpdateHandler.getMuslimsAlarms(context);
                    MarkedUtils.setMuslimDau("dau","boot");
                }
                break;
            case MuslimsAlarmManager.ACTION_MUSLIMS_ALARM_NOTIFATION:
                Log.i(TAG, "alarm ACTION_MUSLIMS_ALARM_NOTIFATION");
                // The index is the one put in by MuslimsAlarmManager.getAlarmReceiver; -1 means
                // the extra is absent, and index 6 is skipped as well.
                int alarmID = intent.getIntExtra(MuslimsAlarmManager.MUSLIMS_INDEX, -1);
                if (alarmID != -1 && alarmID != 6) {
                    NotificationHelper mNotificationHelper = new NotificationHelper(context);
                    String timeName = context.getApplicationContext().getString(CONSTANT.TIME_NAMES[alarmID]);
                    // Reads the map filled by the last recompute; with no cached alarm for this
                    // index the method returns without notifying and without posting the UI event.
                    MuAlarm m = MuslimsAlarmUpdateHandler.getMuAlarmHashMap().get(alarmID);
                    if(m == null)
                        return;
                    // Today's date with the cached hour and minute, so only HH:mm is shown, e.g.
                    // hour 5, minute 7 becomes "05:07".
                    Calendar alarmTime = Calendar.getInstance();
                    alarmTime.setTimeInMillis(System.currentTimeMillis());
                    alarmTime.set(Calendar.HOUR_OF_DAY, m.hour);
                    alarmTime.set(Calendar.MINUTE,m.minutes);
                    SimpleDateFormat pt = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    String realTime = pt.format(alarmTime.getTime());
                    Log.i(TAG, "alarm ACTION_MUSLIMS_ALARM_NOTIFATION realtime " + realTime + " timename " + timeName);

                    mNotificationHelper.showNotification(
                            context.getApplicationContext().getString(R.string.pray_muslim_title, timeName, realTime),
                            context.getApplicationContext().getResources().getString(R.string.pray_muslim_des));

                    // The event name is picked by the same index, and the shown time is its value.
                    AnalyticsManager.getInstance().logEvent(CONSTANT.ATHENA_NAMES[alarmID], realTime);
                }
                // Posted for any notification broadcast that gets this far, including index -1 or
                // 6.
                EventBus.getDefault().post(new UpdateUIEvent(true));
                break;
            case Intent.ACTION_TIME_CHANGED:
                String recordDate = MuslimAlarmDataRepository.getInstance().getMuslimsClockDate();
                // %tF yields year-month-day, the same format addMuslimsAlarms stores, so the two
                // strings compare directly.
                String currentDate = String.format("%tF", new Date(System.currentTimeMillis()));
                // A clock change within the stored day does nothing; only a different day, or no
                // stored date, triggers recompute and re-arming.
                if (TextUtils.isEmpty( recordDate) || !recordDate.equals(currentDate)) {
                    Log.i(TAG, "user modify date alarm setting");
                    MuslimsAlarmUpdateHandler.getMuslimsAlarms(context, new MuslimsAlarmUpdateHandler.AsyncWorkCallback() {
                        @Override
                        public void onSuccess() {
                            EventBus.getDefault().post(new UpdateUIEvent(true));
                        }

                        @Override
                        public void onFail(int failType) {

                        }
                    });
                    PendingIntent pendingIntentTime =
                            PendingIntent.getBroadcast(context, 0,
                                    MuslimsAlarmManager.getMidnightAlarmSettingBroadcastReceiver(context), flag);
                    Utils.getAlarmManager(context).setExactAndAllowWhileIdle
                            (AlarmManager.RTC_WAKEUP, Utils.getNextDay().getTime(), pendingIntentTime);
                }
                break;
            case Intent.ACTION_TIMEZONE_CHANGED:
                // Recomputes with the default callback only; no UI event is posted and the refresh
                // alarm is left as is.
                MuslimsAlarmUpdateHandler.getMuslimsAlarms(context);
                break;
        }
    }

}
