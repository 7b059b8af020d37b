/*
 * Builds the explicit intents that route prayer and refresh alarms to
 * MidnightAlarmSettingBroadcastReceiver, and arms or cancels the daily refresh alarm. Both kinds
 * target the same receiver and differ by action; prayer intents also carry an index extra.
 * PendingIntents are told apart by intent and request code, with 0 for the refresh alarm.
 */
package com.daldalia.xradio.muslims.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.daldalia.xradio.muslims.utils.Utils;

import java.util.Date;

/**
 * Schedule muslims daily alarms.
 */

public class MuslimsAlarmManager {
    private static final String TAG = "MuslimsAlarmManager";
    public static final String ACTION_MUSLIMS_ALARM_NOTIFATION = "com.daldalia.xradio.muslims.MUSLIMS_ALARM_NOTIFATION";
    public static final String ACTION_MUSLIMS_ALARM_MIDNIGHT_SETTING = "com.daldalia.xradio.muslims.MUSLIMS_ALARM_MIDNIGHT_SETTING";
    public static final String MUSLIMS_INDEX = "MuslimsIndex";

    /**
     * The same component, action and request code are needed wherever the refresh alarm is set or
     * cancelled, so that an existing PendingIntent is matched rather than a second one created.
     */
    public static Intent getMidnightAlarmSettingBroadcastReceiver(Context context) {
        Intent i = new Intent();
        i.setComponent(new ComponentName(context.getApplicationContext(), MidnightAlarmSettingBroadcastReceiver.class));
        i.setAction(ACTION_MUSLIMS_ALARM_MIDNIGHT_SETTING);
        return i;
    }

    public static void startMidnightAlarmSetting(Context context) {
        // Schedules one exact wake-up at the time Utils.getNextDay returns; the receiver re-arms
        // it on each delivery.
        Date nextDay = Utils.getNextDay();
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                0, getMidnightAlarmSettingBroadcastReceiver(context), flag);
        Utils.getAlarmManager(context).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                nextDay.getTime(), pendingIntent);
    }

    public static void cancelMidnightAlarmSetting(Context context) {
        // FLAG_NO_CREATE makes getBroadcast return null when no matching PendingIntent exists; on
        // API 31 and up FLAG_IMMUTABLE is passed instead.
        int flag = PendingIntent.FLAG_NO_CREATE;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent sender  = PendingIntent.getBroadcast(context,
                0, getMidnightAlarmSettingBroadcastReceiver(context), flag);
        if (sender != null) {
            AlarmManager am = Utils.getAlarmManager(context);
            // Cancels both the scheduled alarm and the PendingIntent token itself.
            am.cancel(sender);
            sender.cancel();
        }
    }

    /**
     * Return an Intent configured with broadcast to receive an alarm update.
     *
     * @param context a context whose package will be used to find the implementation class.
     * @return configured Intent
     */
    public static Intent getAlarmReceiver(Context context, int index) {
        Intent i = new Intent();
        i.setComponent(new ComponentName(context.getApplicationContext(), MidnightAlarmSettingBroadcastReceiver.class));
        i.setAction(ACTION_MUSLIMS_ALARM_NOTIFATION);
        // The receiver reads this back with MUSLIMS_INDEX; extras do not take part in intent
        // matching, so callers separate prayers by request code.
        i.putExtra(MUSLIMS_INDEX,index);
        return i;
    }



}
