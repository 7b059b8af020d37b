/*
 * Runs a timed check that may post one notification, chosen by the current hour, minute and data
 * state. It first reads a comma-separated list of flags from a content provider into static
 * per-hour switches. Then, when the clock falls in minutes 1 to 4 of 7, 12, 16, 19, 21 or 22
 * o'clock and that hour's switch is on, it picks a message string and a type code for
 * NotifyHelper.showNotification. The type depends on whether stream infos exist, on hasCallInfo
 * and hasNoData, and at 7 on Wi-Fi. The order of those tests varies by hour and by network
 * availability.
 */
package com.daldalia.xradio.workmanager;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.daldalia.xradio.R;
import com.transsion.bean.LiveStreamInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.LogUtils2;
import unnamed.NetworkUtils;
import unnamed.NotifyHelper;

public class NotificationWork extends Worker {

    /**
     * Helper built from the worker's context; it supplies the stream list and the hasCallInfo and
     * hasNoData checks, and posts the notification.
     */
    public NotifyHelper notifier;

    /**
     * Per-hour switches shared by every instance in the process. Each starts true and keeps its
     * last value whenever the config query yields null, so a failed read leaves the previous
     * settings in force.
     */
    public static boolean isHour7 = true;
    public static boolean isHour12 = true;
    public static boolean isHour16 = true;
    public static boolean isHour19 = true;
    public static boolean isHour21 = true;
    public static boolean isHour22 = true;

    public NotificationWork(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        notifier = new NotifyHelper(context);
    }

    @Override
    public Result doWork() {
        // Config key built from the package name with its dots turned into underscores, e.g.
        // "x.y.z" becomes "x_y_z_time_control". The same string is both the URI's last path
        // segment and the column read in queryConfigList.
        String key = getApplicationContext().getPackageName().replaceAll("\\.", "_") + "_time_control";
        String uri = "content://com.obdaza.cloudControl.RemoteConfigProvider/config/" + key;
        List<String> tempList = queryConfigList(Uri.parse(uri), key);
        // Flags change only when the list is non-null. A list shorter than six entries turns the
        // missing hours off rather than leaving them as they were.
        if (tempList != null) {
            LogUtils2.log("NotificationWork", "doWork tempList.size() = " + tempList.size());
            // Position i maps to one hour in the order 7, 12, 16, 19, 21, 22, and only a
            // case-insensitive "T" turns it on. For "T,f,T,T", hours 7, 16 and 19 become true and
            // 12, 21 and 22 false. " T" with a leading space counts as false because nothing is
            // trimmed.
            NotificationWork.isHour7 = tempList.size() > 0 && "T".equalsIgnoreCase(tempList.get(0));
            NotificationWork.isHour12 = tempList.size() > 1 && "T".equalsIgnoreCase(tempList.get(1));
            NotificationWork.isHour16 = tempList.size() > 2 && "T".equalsIgnoreCase(tempList.get(2));
            NotificationWork.isHour19 = tempList.size() > 3 && "T".equalsIgnoreCase(tempList.get(3));
            NotificationWork.isHour21 = tempList.size() > 4 && "T".equalsIgnoreCase(tempList.get(4));
            NotificationWork.isHour22 = tempList.size() > 5 && "T".equalsIgnoreCase(tempList.get(5));
        }
        LogUtils2.log("NotificationWork", "doWork IS_HOUR_7 = " + isHour7);
        LogUtils2.log("NotificationWork", "doWork IS_HOUR_12 = " + isHour12);
        LogUtils2.log("NotificationWork", "doWork IS_HOUR_16 = " + isHour16);
        LogUtils2.log("NotificationWork", "doWork IS_HOUR_19 = " + isHour19);
        LogUtils2.log("NotificationWork", "doWork IS_HOUR_21 = " + isHour21);
        LogUtils2.log("NotificationWork", "doWork IS_HOUR_22 = " + isHour22);

        Calendar currentTime = Calendar.getInstance();
        int minute = currentTime.get(Calendar.MINUTE);
        int hourOfDay = currentTime.get(Calendar.HOUR_OF_DAY);
        LogUtils2.log("NotificationWork", "doWork minute = " + minute + " hour = " + hourOfDay);
        LogUtils2.log("NotificationWork", "doWork NetworkUtil.isAvailable = " + NetworkUtils.isAvailable(getApplicationContext()));

        // The stream list is fetched once, before any window is tested, so it is read on every run
        // even when no notification follows. It may be null, and every branch checks for that
        // before using its size.
        List<LiveStreamInfo> liveStreamInfoList = notifier.getStreamInfos();
        // Each window covers minutes 1 to 4 of the hour: 22:00 and 22:05 both fail the test, so a
        // run must land within 22:01 to 22:04 for this branch to fire. The hours are mutually
        // exclusive, so each run shows at most one notification.
        if (hourOfDay == 22 && (minute < 5 && minute > 0) && isHour22) {
            if (NetworkUtils.isAvailable(getApplicationContext())) {
                if (liveStreamInfoList != null && liveStreamInfoList.size() > 0) {
                    String message = getApplicationContext().getResources().getString(R.string.music_notification);
                    notifier.showNotification(1, liveStreamInfoList, message);
                } else if (notifier.hasCallInfo()){
                    String message = getApplicationContext().getResources().getString(R.string.call_notification);
                    notifier.showNotification(5, null, message);
                } else if (notifier.hasNoData()){
                    String message = getApplicationContext().getResources().getString(R.string.no_data_notification);
                    notifier.showNotification(4, null, message);
                } else {
                    String message = getApplicationContext().getResources().getString(R.string.getting_notification);
                    notifier.showNotification(2, null, message);
                }
            } else {
                // Offline, the 22 o'clock choice tests hasNoData before hasCallInfo. So when both
                // hold, the no-data type 4 wins instead of the call type 5 that the online path
                // would pick.
                if (liveStreamInfoList != null && liveStreamInfoList.size() > 0) {
                    String message = getApplicationContext().getResources().getString(R.string.music_notification);
                    notifier.showNotification(1, liveStreamInfoList, message);
                } else if (notifier.hasNoData()){
                    String message = getApplicationContext().getResources().getString(R.string.no_data_notification);
                    notifier.showNotification(4, null, message);
                } else if (notifier.hasCallInfo()){
                    String message = getApplicationContext().getResources().getString(R.string.call_notification);
                    notifier.showNotification(5, null, message);
                } else {
                    String message = getApplicationContext().getResources().getString(R.string.getting_notification);
                    notifier.showNotification(2, null, message);
                }
            }
        } else if (hourOfDay == 21 && (minute < 5 && minute > 0) && isHour21) {
            if (NetworkUtils.isAvailable(getApplicationContext())) {
                if (notifier.hasCallInfo()){
                    String message = getApplicationContext().getResources().getString(R.string.choice_notification);
                    notifier.showNotification(5, null, message);
                } else if (liveStreamInfoList != null && liveStreamInfoList.size() > 0) {
                    String message = getApplicationContext().getResources().getString(R.string.like_notification);
                    notifier.showNotification(1, liveStreamInfoList, message);
                } else if (notifier.hasNoData()){
                    String message = getApplicationContext().getResources().getString(R.string.no_data_notification);
                    notifier.showNotification(4, null, message);
                } else {
                    String message = getApplicationContext().getResources().getString(R.string.knowledge_notification);
                    notifier.showNotification(2, null, message);
                }
            } else {
                if (notifier.hasCallInfo()){
                    String message = getApplicationContext().getResources().getString(R.string.choice_notification);
                    notifier.showNotification(5, null, message);
                } else if (liveStreamInfoList != null && liveStreamInfoList.size() > 0) {
                    String message = getApplicationContext().getResources().getString(R.string.like_notification);
                    notifier.showNotification(1, liveStreamInfoList, message);
                } else if (notifier.hasNoData()){
                    String message = getApplicationContext().getResources().getString(R.string.no_data_notification);
                    notifier.showNotification(4, null, message);
                } else{
                    String message = getApplicationContext().getResources().getString(R.string.knowledge_notification);
                    notifier.showNotification(2, null, message);
                }
            }
        } else if (hourOfDay == 19 && (minute < 5 && minute > 0) && isHour19) {
            if (NetworkUtils.isAvailable(getApplicationContext())) {
                // While NotifyHelper.firstCheck is true, the online path shows nothing in this
                // window. The flag is cleared right after, whether or not a notification was
                // shown. Offline runs neither read nor clear it.
                if (!NotifyHelper.firstCheck) {
                    if (liveStreamInfoList != null && liveStreamInfoList.size() > 0){
                        String message = getApplicationContext().getResources().getString(R.string.going_notification);
                        notifier.showNotification(1, liveStreamInfoList, message);
                    } else if (notifier.hasCallInfo()){
                        String message = getApplicationContext().getResources().getString(R.string.going_notification);
                        notifier.showNotification(5, null, message);
                    } else if (notifier.hasNoData()){
                        String message = getApplicationContext().getResources().getString(R.string.going_notification);
                        notifier.showNotification(4, null, message);
                    } else {
                        String message = getApplicationContext().getResources().getString(R.string.going_notification);
                        notifier.showNotification(2, null, message);
                    }
                }
                NotifyHelper.firstCheck = false;
            } else {
                // Offline, this hour has no firstCheck gate but keeps the same order of tests as
                // the online path.
                if (liveStreamInfoList != null && liveStreamInfoList.size() > 0){
                    String message = getApplicationContext().getResources().getString(R.string.going_notification);
                    notifier.showNotification(1, liveStreamInfoList, message);
                } else if (notifier.hasCallInfo()){
                    String message = getApplicationContext().getResources().getString(R.string.going_notification);
                    notifier.showNotification(5, null, message);
                } else if (notifier.hasNoData()){
                    String message = getApplicationContext().getResources().getString(R.string.going_notification);
                    notifier.showNotification(4, null, message);
                } else {
                    String message = getApplicationContext().getResources().getString(R.string.going_notification);
                    notifier.showNotification(2, null, message);
                }
            }
        } else if (hourOfDay == 16 && (minute < 5 && minute > 0) && isHour16) {
            if (NetworkUtils.isAvailable(getApplicationContext())) {
                if (!NotifyHelper.firstCheck) {
                    if (notifier.hasCallInfo()){
                        String message = getApplicationContext().getResources().getString(R.string.time_out_notification);
                        notifier.showNotification(5, null, message);
                    } else if (liveStreamInfoList != null && liveStreamInfoList.size() > 0){
                        String message = getApplicationContext().getResources().getString(R.string.time_out_notification);
                        notifier.showNotification(1, liveStreamInfoList, message);
                    } else {
                        String message = getApplicationContext().getResources().getString(R.string.time_out_notification);
                        notifier.showNotification(2, null, message);
                    }
                }
                NotifyHelper.firstCheck = false;
            } else {
                if (notifier.hasCallInfo()){
                    String message = getApplicationContext().getResources().getString(R.string.time_out_notification);
                    notifier.showNotification(5, null, message);
                } else if (notifier.hasNoData()){
                    String message = getApplicationContext().getResources().getString(R.string.time_out_notification);
                    notifier.showNotification(4, null, message);
                } else if (liveStreamInfoList != null && liveStreamInfoList.size() > 0){
                    String message = getApplicationContext().getResources().getString(R.string.time_out_notification);
                    notifier.showNotification(1, liveStreamInfoList, message);
                } else {
                    String message = getApplicationContext().getResources().getString(R.string.time_out_notification);
                    notifier.showNotification(2, null, message);
                }
            }
        } else if (hourOfDay == 12 && (minute < 5 && minute > 0) && isHour12) {
            if (NetworkUtils.isAvailable(getApplicationContext())) {
                if (!NotifyHelper.firstCheck) {
                    if (liveStreamInfoList != null && liveStreamInfoList.size() > 0){
                        String message = getApplicationContext().getResources().getString(R.string.enjoy_notification);
                        notifier.showNotification(1, liveStreamInfoList, message);
                    } else if (notifier.hasCallInfo()) {
                        String message = getApplicationContext().getResources().getString(R.string.enjoy_notification);
                        notifier.showNotification(5, null, message);
                    } else if (notifier.hasNoData()) {
                        String message = getApplicationContext().getResources().getString(R.string.enjoy_notification);
                        notifier.showNotification(4, null, message);
                    } else {
                        String message = getApplicationContext().getResources().getString(R.string.enjoy_notification);
                        notifier.showNotification(2, null, message);
                    }
                }
                NotifyHelper.firstCheck = false;
            } else {
                if (liveStreamInfoList != null && liveStreamInfoList.size() > 0){
                    String message = getApplicationContext().getResources().getString(R.string.enjoy_notification);
                    notifier.showNotification(1, liveStreamInfoList, message);
                } else if (notifier.hasNoData()){
                    String message = getApplicationContext().getResources().getString(R.string.enjoy_notification);
                    notifier.showNotification(4, null, message);
                } else if (notifier.hasCallInfo()){
                    String message = getApplicationContext().getResources().getString(R.string.enjoy_notification);
                    notifier.showNotification(5, null, message);
                } else {
                    String message = getApplicationContext().getResources().getString(R.string.enjoy_notification);
                    notifier.showNotification(2, null, message);
                }
            }
        } else if (hourOfDay == 7 && (minute < 5 && minute > 0) && isHour7) {
            if (NetworkUtils.isAvailable(getApplicationContext())) {
                if (liveStreamInfoList != null && liveStreamInfoList.size() > 0){
                    String message = getApplicationContext().getResources().getString(R.string.morning_notification);
                    notifier.showNotification(1, liveStreamInfoList, message);
                } else if (NetworkUtils.isWifi(getApplicationContext())){
                    String message = getApplicationContext().getResources().getString(R.string.morning_notification);
                    notifier.showNotification(3, null, message);
                } else  {
                    String message = getApplicationContext().getResources().getString(R.string.morning_notification);
                    notifier.showNotification(2, null, message);
                }
            } else {
                if (liveStreamInfoList != null && liveStreamInfoList.size() > 0){
                    String message = getApplicationContext().getResources().getString(R.string.morning_notification);
                    notifier.showNotification(1, liveStreamInfoList, message);
                } else {
                    String message = getApplicationContext().getResources().getString(R.string.morning_notification);
                    notifier.showNotification(2, null, message);
                }
            }
        }
        // Success is returned whether or not anything was shown, so this run is never marked
        // failed or retried.
        return Result.success();
    }

    /**
     * Reads the first row from the provider at uri and splits the column named key on commas.
     * Returns null when the cursor is null or empty, when the value is null or empty, or when any
     * exception occurs; doWork treats null as "leave the flags unchanged".
     */
    public List<String> queryConfigList(Uri uri, String key) {
        Cursor cursor = null;
        List<String> tempList = null;
        try {
            // A null projection asks the provider for all of its columns. The cursor is closed in
            // the finally block on every path, including after an exception.
            cursor = this.getApplicationContext().getContentResolver().query(uri, null, null, null);
            if (cursor != null) {
                // Only the first row holds the config value
                if (cursor.moveToNext()) {
                    // The value is read by a column name equal to the key, so the provider must
                    // expose a column with exactly that name.
                    String ruleValue =
                            cursor.getString(cursor.getColumnIndex(key));
                    LogUtils2.log("NotificationWork", "updateRemoteConfigListConfig " + key + " " + ruleValue);
                    if (!TextUtils.isEmpty(ruleValue)) {
                        // split drops trailing empty pieces but keeps inner ones. "T,,F," gives
                        // ["T", "", "F"], so the middle hour is off and the list has length 3,
                        // which also turns hours 16 to 22 off.
                        String[] temp = ruleValue.split(",");
                        tempList = new ArrayList<>(Arrays.asList(temp));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.log("NotificationWork", "updateRemoteConfigListConfig " + key + " Exception " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tempList;
    }

}
