/*
 * Calls the midnight receiver's onReceive directly, first with the intent of its own midnight
 * alarm and then with a prayer-notification action. The first call fills
 * MuslimsAlarmUpdateHandler's shared map with the day's computed prayer times and schedules
 * alarms. The test polls the map until it holds six entries, then matches each scheduled alarm to
 * its map entry by request code.
 */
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
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;
import com.daldalia.xradio.muslims.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MidnightAlarmSettingBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theMidnightRunSetsTodaysPrayerAlarmsAndTheNextMidnight() throws InterruptedException {
        // A zone where it is now about 2 in the night, and a place on the equator at that zone's meridian.
        int offset = Math.floorMod(2 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 11, 24) - 11;
        TimeZone zone = TimeZone.getDefault();
        // %+03d gives a signed two-digit hour, so -8 becomes GMT-08:00 and 3 becomes GMT+03:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        try {
            MuslimAlarmDataRepository.getInstance().init(app);
            // A longitude of 15 degrees per hour of offset puts the place on the zone's meridian,
            // so solar noon, and with it Dhuhr, falls near 12:00 local time.
            MuslimAlarmDataRepository.getInstance().saveLocation(0, 15 * offset, 0);
            // The map is static and shared, so it is cleared to keep entries from earlier runs
            // from meeting the size check.
            MuslimsAlarmUpdateHandler.getMuAlarmHashMap().clear();

            new MidnightAlarmSettingBroadcastReceiver().onReceive(app, MuslimsAlarmManager.getMidnightAlarmSettingBroadcastReceiver(app));
            // Waits up to 100 times 50 ms for six computed entries, then another 100 ms before
            // reading the alarms.
            for (int i = 0; i < 100 && MuslimsAlarmUpdateHandler.getMuAlarmHashMap().size() < 6; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(100);

            // The five prayers that ring by default (not sunrise), each at its computed time, then the next midnight.
            List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
            assertEquals(6, set.size());
            int[] slots = {0, 2, 3, 4, 5};
            long before = 0;
            for (int slot : slots) {
                MuAlarm computed = MuslimsAlarmUpdateHandler.getMuAlarmHashMap().get(slot);
                // Each prayer's alarm is found by its request code, 688 plus its slot; the
                // midnight alarm uses request code 0.
                long at = set.stream().filter(a -> shadowOf(a.operation).getRequestCode() == 688 + slot).findFirst().get().triggerAtTime;
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(at);
                assertEquals(computed.hour * 60 + computed.minutes, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
                assertTrue(at > before);
                before = at;
            }
            MuAlarm dhuhr = MuslimsAlarmUpdateHandler.getMuAlarmHashMap().get(2);
            // Dhuhr, slot 2, must fall within 20 minutes of noon.
            assertTrue(dhuhr.hour + ":" + dhuhr.minutes, dhuhr.hour * 60 + dhuhr.minutes > 11 * 60 + 40 && dhuhr.hour * 60 + dhuhr.minutes < 12 * 60 + 20);
            assertEquals(Utils.getNextDay().getTime(), set.stream().filter(a -> shadowOf(a.operation).getRequestCode() == 0).findFirst().get().triggerAtTime);

            // Dhuhr's alarm notifies with the time computed for it.
            new MidnightAlarmSettingBroadcastReceiver().onReceive(app,
                    new Intent(MuslimsAlarmManager.ACTION_MUSLIMS_ALARM_NOTIFATION).putExtra(MuslimsAlarmManager.MUSLIMS_INDEX, 2));
            Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
            assertTrue(shown.extras.getString(Notification.EXTRA_TITLE).contains(String.format("%02d:%02d", dhuhr.hour, dhuhr.minutes)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
