/*
 * Computes today's prayer times through Schedule, shifts each by a stored per-prayer minute
 * offset, and arms or cancels one exact wake-up alarm per prayer index. It also updates single
 * alarms and sets repository flags. Every alarm job runs on ThreadPoolManager while holding the
 * class lock, so addMuslimsAlarms and updateAlarm do not interleave their writes to the shared
 * index-to-MuAlarm map. Each prayer's PendingIntent uses request code BASE_REQUEST_ID plus its
 * index and an intent carrying that index, which lets the receiver find the matching map entry
 * when the alarm fires.
 */
package com.daldalia.xradio.muslims.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.daldalia.xradio.muslims.bean.MuAlarm;
import com.daldalia.xradio.muslims.calculation.CONSTANT;
import com.daldalia.xradio.muslims.calculation.Schedule;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;
import com.daldalia.xradio.muslims.utils.ThreadPoolManager;
import com.daldalia.xradio.muslims.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.security.auth.callback.Callback;

/**
 * Schedule muslims daily alarms.
 */

public class MuslimsAlarmUpdateHandler {
    private static final String TAG = MuslimsAlarmUpdateHandler.class.getSimpleName();
    /**
     * Both methods are called on the pool thread, not the caller's.
     */
    public interface AsyncWorkCallback {
        void onSuccess();
        void onFail(int failType);
    }
    private static final int FAIL_ADD_ALARM_NO_CALENDAR = 0;
    private static final int FAIL_ADD_ALARM_REACH_MAX = 1;
    private static final int FAIL_ADD_ALARM_SQL_ERROR = 2;
    /**
     * Prayer indexes 0 to 5 get request codes 688 to 693, apart from the refresh alarm's code 0;
     * the index extra alone would not separate PendingIntents, because extras are ignored when
     * intents are matched.
     */
    public static final int BASE_REQUEST_ID = 688;
    /**
     * Keyed by prayer index and written under the class lock; each write replaces the entry for
     * that index, and deleteAllMuslimsAlarm clears them all.
     */
    private static HashMap<Integer, MuAlarm> muAlarmHashMap = new HashMap<>();
    /**
     * -1 until the first successful addMuslimsAlarms; then the index of the nearest upcoming
     * prayer, or 6 when all of today's are past.
     */
    private static int MuslimNextIndex = -1;

    /**
     * Returns the live map, not a copy, so later writes by the workers show through.
     */
    public static HashMap<Integer, MuAlarm> getMuAlarmHashMap() {
        return muAlarmHashMap;
    }

    /**
     * Arms or cancels one prayer alarm and caches it; an enabled alarm whose time has already
     * passed today is switched off first, because nothing here moves it to tomorrow.
     */
    public static void updateAlarm(
        final Context mContext, final MuAlarm alarm, final boolean deleteFromList,
        final int clockIndex, final AsyncWorkCallback cb
    ) {
        Runnable updateAlarm = new Runnable() {
            @Override
            public void run() {
                synchronized (MuslimsAlarmUpdateHandler.class) {
                    if (alarm.enabled) {
                        Calendar nextAlarmTime = getNextAlarmTime(
                                Calendar.getInstance(), alarm.getHour(), alarm.getMinutes()
                        );
                        if (nextAlarmTime == null) {
                            alarm.enabled = false;
                        }
                    }
                    // Hour and minute are replaced; seconds and milliseconds are set to zero.
                    Calendar alarmTime = Calendar.getInstance();
                    alarmTime.setTimeInMillis(System.currentTimeMillis());
                    alarmTime.set(Calendar.HOUR_OF_DAY, alarm.hour);
                    alarmTime.set(Calendar.MINUTE,alarm.minutes);
                    alarmTime.set(Calendar.SECOND, 0);
                    alarmTime.set(Calendar.MILLISECOND, 0);
                    int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        flag = PendingIntent.FLAG_IMMUTABLE;
                    }
                    // The intent and request code match those in addMuslimsAlarms, so this
                    // replaces or cancels the same alarm.
                    if (alarm.enabled) {
                        PendingIntent pendingIntent =
                                PendingIntent.getBroadcast(mContext, clockIndex + BASE_REQUEST_ID,
                                        MuslimsAlarmManager.getAlarmReceiver(mContext, clockIndex), flag);
                        Utils.getAlarmManager(mContext).setExactAndAllowWhileIdle
                                (AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                    } else {
                        // Cancelling needs a PendingIntent equal to the armed one, so it is
                        // rebuilt with the same code and intent.
                        PendingIntent sender  = PendingIntent.getBroadcast(mContext,
                                clockIndex + BASE_REQUEST_ID, MuslimsAlarmManager.getAlarmReceiver(mContext, clockIndex), flag);
                        AlarmManager am = Utils.getAlarmManager(mContext);
                        am.cancel(sender);
                    }
                    // Stores the caller's object, whose enabled flag may have been cleared above.
                    muAlarmHashMap.put(clockIndex, alarm);
                    if (cb != null) {
                        cb.onSuccess();
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().execute(updateAlarm);
    }

    /**
     * Calls Schedule.setSettingsDirty before recomputing; this variant reports to
     * AsyncAddAlarmCallback.
     */
    public static void getMuslimsAlarms(final Context context) {
        Schedule.setSettingsDirty();
        addMuslimsAlarms(context, new AsyncAddAlarmCallback(context));
    }
    public static void getMuslimsAlarms(final Context context, final AsyncWorkCallback cb) {
        Schedule.setSettingsDirty();
        addMuslimsAlarms(context, cb);
    }
    /**
     * Clears the cached map under the class lock; alarms already handed to AlarmManager stay
     * armed.
     */
    public static void deleteAllMuslimsAlarm(final Context context, final AsyncWorkCallback cb) {
        synchronized (MuslimsAlarmUpdateHandler.class) {
            muAlarmHashMap.clear();
        }
    }

    /**
     * Writes the result of getPackagesIsMuslimsUser, which is always true, to three repository
     * flags on a pool thread.
     */
    public static void initIsMuslimsUser(final Context context) {
        Runnable initIsMuslimsUser = new Runnable() {
            @Override
            public void run() {
                boolean isMuslimsPackage = getPackagesIsMuslimsUser(context);
                MuslimAlarmDataRepository.getInstance().setPreloadIsMuslimUser(isMuslimsPackage);
                MuslimAlarmDataRepository.getInstance().setMuslimShowNextTime(isMuslimsPackage);
                MuslimAlarmDataRepository.getInstance().setPreloadMuslimInited(isMuslimsPackage);
            }
        };
        ThreadPoolManager.getInstance().execute(initIsMuslimsUser);
    }

    public static void initMuslimsFunctionControl(final Context context) {
        Runnable initFunctionControl = new Runnable() {
            @Override
            public void run() {
                initMusFunctionEnable(context);
            }
        };
        ThreadPoolManager.getInstance().execute(initFunctionControl);
    }

    /**
     * The work is queued, so this returns before any alarm is set.
     */
    public static void addMuslimsAlarms(final Context context, final AsyncWorkCallback cb) {
        Runnable addAlarms = new Runnable() {
            @Override
            public void run() {
                synchronized (MuslimsAlarmUpdateHandler.class) {
                        Log.i(TAG, "addMuslimsAlarms");
                        GregorianCalendar[] calendars = Schedule.today().getTimes();
                        // With no times nothing is armed, cancelled or stored, and the callback
                        // gets FAIL_ADD_ALARM_NO_CALENDAR.
                        if (calendars == null || calendars[0] == null) {
                            if (cb != null) {
                                cb.onFail(FAIL_ADD_ALARM_NO_CALENDAR);
                            }
                            Log.i(TAG, "addMuslimsAlarms fail calendars null");
                            return;
                        }
                        String muslimsClockDate = "";
                        int muslimAlarmEnableState = MuslimAlarmDataRepository.getInstance().getAlarmEnableState();
                        // Stays 6 when no prayer remains later today.
                        int tempIndex = 6;
                        long curTimeMillis = new GregorianCalendar().getTimeInMillis();
                        // A start of Integer.MAX_VALUE milliseconds, about 24.8 days, exceeds any
                        // same-day lead.
                        long gap = Integer.MAX_VALUE;
                        // The last calendar entry is never scheduled; i also indexes STATE_FLAGS
                        // and TIME_NAMES, so it must stay within 0 to 5.
                        for (int i = 0; i < calendars.length - 1; i++) {
                            GregorianCalendar calendar = calendars[i];
                            // The stored date comes from the first entry, before its offset is
                            // applied.
                            if (TextUtils.isEmpty(muslimsClockDate)) {
                                muslimsClockDate = String.format("%tF", new Date(calendar.getTime().getTime()));
                            }
                            // Offsets are in minutes, e.g. -5 moves 05:10 to 05:05 by subtracting
                            // 300000 ms.
                            int minutesOffset = getMuslimAlarmModifyMinutes(i);
                            if (minutesOffset != 0) {
                                calendar.setTimeInMillis(calendar.getTime().getTime() + minutesOffset * 1000 * 60);
                            }
                            MuAlarm m = new MuAlarm();
                            m.setHour(calendar.get(GregorianCalendar.HOUR_OF_DAY));
                            m.setMinutes(calendar.get(GregorianCalendar.MINUTE));
                            boolean enable = false;
                            // Armed only when the prayer's bit is set and its shifted time is
                            // still later today; under DEFAULT_STATE index 1 stays off.
                            if ((MuslimAlarmEnableState.STATE_FLAGS[i] & muslimAlarmEnableState) > 0
                                && (getNextAlarmTime
                                (Calendar.getInstance(),
                                    calendar.get(GregorianCalendar.HOUR_OF_DAY),
                                    calendar.get(GregorianCalendar.MINUTE))) != null) {
                                enable = true;
                            }
                            m.setEnabled(enable);
                            m.label = context.getResources().getString(CONSTANT.TIME_NAMES[i]);
                            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                                flag = PendingIntent.FLAG_IMMUTABLE;
                            }
                            if (enable) {
                                PendingIntent pendingIntent =
                                        PendingIntent.getBroadcast(context, i + BASE_REQUEST_ID, MuslimsAlarmManager.getAlarmReceiver(context, i), flag);
                                Utils.getAlarmManager(context).setExactAndAllowWhileIdle
                                        (AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                            } else {
                                PendingIntent sender  = PendingIntent.getBroadcast(context,
                                        i + BASE_REQUEST_ID, MuslimsAlarmManager.getAlarmReceiver(context, i), flag);
                                AlarmManager am = Utils.getAlarmManager(context);
                                am.cancel(sender);
                            }
                            // Remember the nearest upcoming prayer time as the next index.
                            long diff = curTimeMillis - calendar.getTimeInMillis();
                            long absGap = Math.abs(diff);
                            // A negative diff means the time is still ahead; at 13:00 with times
                            // at 15:30 and 18:10, the 2.5-hour lead is smaller, so 15:30's index
                            // wins.
                            if (diff < 0 && absGap < gap) {
                                gap = absGap;
                                tempIndex = i;
                            }
                            // Disabled prayers are cached too, so the map holds every visited
                            // index.
                            muAlarmHashMap.put(i, m);
                        }

                        // The receiver's ACTION_TIME_CHANGED case compares this date with today to
                        // decide whether to recompute.
                        MuslimAlarmDataRepository.getInstance().putMuslimsClockDate(muslimsClockDate);
                        MuslimNextIndex = tempIndex;
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }
                }
            };
        ThreadPoolManager.getInstance().execute(addAlarms);
    }

    /**
     * Index 0 to 5 selects one of the six stored offsets; any other index gets 0.
     */
    private static int getMuslimAlarmModifyMinutes(int index) {
        switch (index) {
            case 0:
                return MuslimAlarmDataRepository.getInstance().getFirstAlarmClockModifyValue();
            case 1:
                return MuslimAlarmDataRepository.getInstance().getSecondAlarmClockModifyValue();
            case 2:
                return MuslimAlarmDataRepository.getInstance().getThirdAlarmClockModifyValue();
            case 3:
                return MuslimAlarmDataRepository.getInstance().getFourthAlarmClockModifyValue();
            case 4:
                return MuslimAlarmDataRepository.getInstance().getFifthAlarmClockModifyValue();
            case 5:
                return MuslimAlarmDataRepository.getInstance().getSixthAlarmClockModifyValue();
            default:
                return 0;
        }
    }

    private static boolean getPackagesIsMuslimsUser(final Context context) {
        return true;
    }

    /**
     * Sets both function flags to true unconditionally.
     */
    private static void initMusFunctionEnable(final Context context) {
        MuslimAlarmDataRepository.getInstance().setMuslimFunctionControl(true);
        MuslimAlarmDataRepository.getInstance().setMuslimFunctionInited(true);
    }

    public static void updateAlarmRingtone(final Context context, final Uri ringtoneUri) {
    }

    private static void setupAlarmInstance(Context context, MuAlarm alarm) {
    }

    public static Calendar getNextAlarmTime(Calendar now, int hour, int minute) {
        // Today's time at hour:minute, or null if it is not after now.

        Calendar next = Calendar.getInstance(now.getTimeZone());
        // Date fields are copied from now, so the result is always on now's day in now's zone.
        next.set(Calendar.YEAR,now.get(GregorianCalendar.YEAR));
        next.set(Calendar.MONTH,now.get(GregorianCalendar.MONTH));
        next.set(Calendar.DATE,now.get(GregorianCalendar.DATE));
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);

        // Equal counts as past: at 12:00:30, 12:00 gives null, while 12:01 gives today at
        // 12:01:00.
        if (next.getTimeInMillis() <= now.getTimeInMillis()) {
            next = null;
        }
        return next;
    }

    public static int getMuslimNextIndex() {
        return MuslimNextIndex;
    }

    /**
     * Default callback for getMuslimsAlarms(Context): success calls setMuslimsAlarmInited on the
     * repository, and failures are only logged.
     */
    public static class AsyncAddAlarmCallback implements AsyncWorkCallback {
        private WeakReference<Context> mContext;
        private Callback callback;
        public AsyncAddAlarmCallback(Context ctx) {
            mContext = new WeakReference<Context>(ctx);
        }

        @Override
        public void onSuccess() {
            MuslimAlarmDataRepository.getInstance().setMuslimsAlarmInited();
        }

        @Override
        public void onFail(int failType) {
            if (failType == FAIL_ADD_ALARM_REACH_MAX) {
                Log.w(TAG, "FAIL_ADD_ALARM_REACH_MAX");
            }
            Log.w(TAG, "ASYNC_ADD_ALARM_CALLBACK onFail");
        }
    }
}
