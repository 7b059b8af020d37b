/*
 * Packs a subscribed programme's date, time, station and notification id into ContentValues and
 * sends them to the FM server process as a command. Registering sends the values it is given.
 * Cancelling builds the values from the stored subscription and adds the alarms JSON before
 * sending.
 */
package unnamed;

import android.content.ContentValues;

import com.dorverix.crossprocess.ProcessConfig;
import com.dorverix.crossprocess.ProcessMessenger;
import com.dorverix.fmplay.LocalFmStorageBean;

/**
 * Subscribed-programme alarms of local FM: the FM server is asked to register or cancel the
 * alarm that reminds the user of a programme on a station.
 */
public class LocalFmAlarmHelper {

    /** The subscription of a programme as the FM server reads it. */
    public static ContentValues buildAlarmValues(LocalFmStorageBean bean) {
        ContentValues values = new ContentValues();
        // A null subscription yields empty values, so cancelAlarm then sends only the alarms JSON.
        if (bean == null) {
            return values;
        }
        values.put(ProcessConfig.SUBSCRIBE_DATE, bean.getDate());
        values.put(ProcessConfig.SUBSCRIBE_DAY, bean.getDay());
        values.put(ProcessConfig.SUBSCRIBE_DAYWEEK, bean.getDayWeek());
        values.put(ProcessConfig.SUBSCRIBE_FREQUENCY, bean.getFrequency());
        values.put(ProcessConfig.SUBSCRIBE_HOUR, bean.getHour());
        values.put(ProcessConfig.SUBSCRIBE_MIN, bean.getMinute());
        values.put(ProcessConfig.SUBSCRIBE_SECOND, bean.getSecond());
        values.put(ProcessConfig.SUBSCRIBE_NOTIFICATIONID, bean.getNotificationId());
        values.put(ProcessConfig.SUBSCRIBE_PROGRAMNAME, bean.getProgrameName());
        values.put(ProcessConfig.SUBSCRIBE_STATION, bean.getStation());
        values.put(ProcessConfig.SUBSCRIBE_STATION_NAME, bean.getStationName());
        return values;
    }

    /**
     * The values are sent unchanged, and buildAlarmValues is the shown way to build them with the
     * keys the server command carries.
     */
    public static void registerNotification(ContentValues values) {
        ProcessMessenger.sendCommandToServer(ProcessConfig.SERVER_PACKAGE_NAME,
                ProcessConfig.CMD_SERVER_REGISTER_ALARM, values);
    }

    public static void cancelAlarm(LocalFmStorageBean bean, String alarmsJson) {
        ContentValues values = buildAlarmValues(bean);
        // The alarms JSON is added after the subscription fields, so both travel in the same
        // cancel command.
        values.put(ProcessConfig.SUBSCRIBE_ALARMSJSON, alarmsJson);
        ProcessMessenger.sendCommandToServer(ProcessConfig.SERVER_PACKAGE_NAME,
                ProcessConfig.CMD_SERVER_CANCEL_ALARM, values);
    }
}
