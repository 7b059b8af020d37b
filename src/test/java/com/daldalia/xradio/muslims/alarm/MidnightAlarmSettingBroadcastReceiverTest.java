package com.daldalia.xradio.muslims.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daldalia.xradio.muslims.bean.MuAlarm;
import com.daldalia.xradio.muslims.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MidnightAlarmSettingBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPrayerAlarmNotifiesWithItsTimeAndTheMidnightRunArmsTheNextMidnight() {
        MuAlarm fajr = new MuAlarm();
        fajr.hour = 5;
        fajr.minutes = 7;
        MuslimsAlarmUpdateHandler.getMuAlarmHashMap().put(0, fajr);

        new MidnightAlarmSettingBroadcastReceiver().onReceive(app,
                new Intent(MuslimsAlarmManager.ACTION_MUSLIMS_ALARM_NOTIFATION).putExtra(MuslimsAlarmManager.MUSLIMS_INDEX, 0));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shown.extras.getString(Notification.EXTRA_TITLE).contains("05:07"));

        Intent midnight = MuslimsAlarmManager.getMidnightAlarmSettingBroadcastReceiver(app);
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(midnight, 0).size());

        new MidnightAlarmSettingBroadcastReceiver().onReceive(app, midnight);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(Utils.getNextDay().getTime(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
    }
}
