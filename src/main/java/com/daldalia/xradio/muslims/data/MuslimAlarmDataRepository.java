/*
 * Singleton store for the Muslim prayer-alarm settings, kept in one SharedPreferences file, plus a
 * pass-through for city lookups to a remote data source. init(Context) must run before any other
 * instance method, because mPrefs, mDataLocal and mDataRemote stay null until then. Most methods
 * read or write a single key with a fixed default. Location and city info are saved as
 * semicolon-joined strings and split again when read. getMuslimsNextInfo hands its result to
 * EventBus subscribers and to two static fields, not to its caller.
 */
package com.daldalia.xradio.muslims.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.daldalia.xradio.R;
import com.daldalia.xradio.muslims.alarm.MuslimsAlarmUpdateHandler;
import com.daldalia.xradio.muslims.alarm.UpdateHomeUIEvent;
import com.daldalia.xradio.muslims.bean.MuAlarm;
import com.daldalia.xradio.muslims.calculation.CONSTANT;
import com.daldalia.xradio.muslims.calculation.Schedule;
import com.daldalia.xradio.muslims.data.local.MuslimAlarmDataLocal;
import com.daldalia.xradio.muslims.data.remote.MuslimAlarmDataRemote;
import com.velsatec.weathers.bean.CityInfo;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.SpUtil;
import org.greenrobot.eventbus.EventBus;

public class MuslimAlarmDataRepository {
    private static final String KEY_IS_SHOW_MUSLIM_NEXT_TIME = "muslims_show_next_time";
    private static final String KEY_INITED = "muslims_inited";
    private static final String KEY_MUSLIM_FUNCTION_INITED = "muslims_function_inited";
    private static final String KEY_MUSLIM_FUNCTION_ENABLE = "muslims_function_control";
    private static final String KEY_MUSLIMS_CLOCK_DATE = "muslims_clock_date";
    private static final String KEY_LOCATION = "muslims_location";
    private static final String KEY_LOCATION_CITY_INFO = "muslims_location_city_info";
    private static final String KEY_CALCULATION_AOTU_SETTED = "muslims_calculation_auto_setted";
    /**
     * Each prayer's offset is stored under an ordinal key from first_alarm to sixth_alarm;
     * renaming these strings would hide offsets already saved under the old keys.
     */
    private static final String KEY_FAJR_MODIFY_TIME = "first_alarm";
    private static final String KEY_SUNRISE_MODIFY_TIME = "second_alarm";
    private static final String KEY_ASR_MODIFY_TIME = "fourth_alarm";
    private static final String KEY_DHUHR_MODIFY_TIME = "third_alarm";
    private static final String KEY_MAGHRIB_MODIFY_TIME= "fifth_alarm";
    private static final String KEY_ISHAA_MODIFY_TIME= "sixth_alarm";
    private static final String KEY_MUSLIM_ALARM_STATE= "muslims_alarm_enable_state";
    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile MuslimAlarmDataRepository mRepository;
    private MuslimAlarmDataLocal mDataLocal;
    private MuslimAlarmDataRemote mDataRemote;
    private SharedPreferences mPrefs;
    private static final String KEY_ALARM_INITED = "muslims_alarm_inited";
    private static final String KEY_PRELOAD_MUSLIM_INITED = "preload_muslims_inited";
    private static final String KEY_PRELOAD_IS_MUSLIM_USER = "preload_is_muslims_user";
    public static String Time_name;//Name of the next prayer time, or the finished text
    /**
     * Written by the getMuslimsNextInfo callback: set to the next prayer's alarm, or to null when
     * index 6 reports the day is finished; it stays null until the first successful callback.
     */
    public static MuAlarm muAlarm=null;
    /**
     * Whether the alarm manager has been set up for the next day.
     */
    private static final String KEY_NEXT_DAY_ALARM_MANAGER_SETTED = "muslims_next_day_alarm_manager_setted";

    private MuslimAlarmDataRepository() {
    }

    /**
     * Double-checked locking creates the object once; the instance is returned without being
     * initialized, so callers still need init(Context).
     */
    public static MuslimAlarmDataRepository getInstance() {
        if (mRepository == null) {
            synchronized (MuslimAlarmDataRepository.class) {
                if (mRepository == null) {
                    mRepository = new MuslimAlarmDataRepository();
                }
            }
        }
        return mRepository;
    }

    public int getAlarmEnableState() {
        // Returns 61 until setAlarmEnableState has stored a value.
        return mPrefs.getInt(KEY_MUSLIM_ALARM_STATE, 61);
    }

    public boolean getAlarmManagerInited() {
        return mPrefs.getBoolean(KEY_NEXT_DAY_ALARM_MANAGER_SETTED, false);
    }

    public int getAsrTimeMethod() {
        // The literal key "asr_time_method" is shared with putAsrTimeMethod; the default is 0.
        return mPrefs.getInt("asr_time_method", 0);
    }

    public int getCaluculatorMethod() {
        // The literal key "calculation_method" is written both by putCaluculatorMethod and by
        // initMuslimsDefaultCalculatorMethod.
        return mPrefs.getInt("calculation_method", 0);
    }

    public void getCityInfo(double lat,
                            double lng,
                            MuslimAlarmDataSource.GetCityInfoCallback callback) {
        // The result reaches the caller only through the callback, and mDataRemote exists only
        // after init.
        mDataRemote.getCityInfo(lat, lng, callback);
    }

    public int getFifthAlarmClockModifyValue() {
        return mPrefs.getInt(KEY_MAGHRIB_MODIFY_TIME, 0);
    }

    public int getFirstAlarmClockModifyValue() {
        return mPrefs.getInt(KEY_FAJR_MODIFY_TIME, 0);
    }

    public int getFourthAlarmClockModifyValue() {
        return mPrefs.getInt(KEY_ASR_MODIFY_TIME, 0);
    }

    /**
     * Reads the value written by saveCityInfo; for example "C12;Cairo" gives code C12 and name
     * Cairo. An empty value, or one with no ";", returns null. "C12;" also returns null, because
     * split drops the trailing empty part and leaves one element.
     */
    public CityInfo getLastSavedCityInfo() {
        String cityInfo = mPrefs.getString(KEY_LOCATION_CITY_INFO, "");
        if (!TextUtils.isEmpty(cityInfo) && cityInfo.contains(";")) {
            String[] split = cityInfo.split(";");
            if (split.length < 2)
                return null;
            CityInfo info = new CityInfo();
            info.setCityCode(split[0]);
            info.setCityName(split[1]);
            return info;
        }
        return null;
    }

    /**
     * Parses saveLocation's "lat;lng;altitude" form; for example "30.0;31.2;20.0" gives {30.0,
     * 31.2, 20.0}. Returns null when nothing has been saved.
     */
    public double[] getLocation() {
        String location = mPrefs.getString(KEY_LOCATION, "");
        if (!TextUtils.isEmpty(location)) {
            String[] split = location.split(";");
            return new double[]{
                    Double.valueOf(split[0]),
                    Double.valueOf(split[1]),
                    Double.valueOf(split[2]),
            };
        }
        return null;
    }
    //Muslims Hijri
    public String getMuslimDateString(Context context){
        Schedule today = Schedule.today();
        String[] hijris = today.hijriDateToString(context);
        if (hijris == null)
            return null;
        // Joins the three parts from hijriDateToString in reverse order, element 2 first,
        // separated by single spaces.
        return hijris[2] + " " + hijris[1] + " " + hijris[0];
    }

    public boolean getMuslimFunctionControl() {
        return mPrefs.getBoolean(KEY_MUSLIM_FUNCTION_ENABLE, false);
    }

    public boolean getMuslimFunctionInited() {
        return mPrefs.getBoolean(KEY_MUSLIM_FUNCTION_INITED, false);
    }

    //Get Muslims initialized state
    public boolean getMuslimInited() {
        return mPrefs.getBoolean(KEY_INITED, false);
    }

    public boolean getMuslimShowNextTime() {
        return mPrefs.getBoolean(KEY_IS_SHOW_MUSLIM_NEXT_TIME, false);
    }

    public String getMuslimsClockDate(){
        return mPrefs.getString(KEY_MUSLIMS_CLOCK_DATE, "");
    }

    /**
     * Asynchronous: the outcome is posted as an UpdateHomeUIEvent and cached in Time_name and
     * muAlarm. onFail ignores errors, so both static fields keep their earlier values after a
     * failure.
     */
    public void getMuslimsNextInfo(Context context){
        MuslimsAlarmUpdateHandler.getMuslimsAlarms(context, new MuslimsAlarmUpdateHandler.AsyncWorkCallback() {
            @Override
            public void onFail(int error) {

            }

            @Override
            public void onSuccess() {
                // An index of -1 means no next prayer is known, so nothing is posted and the
                // statics are left unchanged.
                if (MuslimsAlarmUpdateHandler.getMuslimNextIndex() != -1){
                    // Index 6 is handled as "all prayers done": the event carries a null alarm
                    // with the pray_finish text.
                    if (MuslimsAlarmUpdateHandler.getMuslimNextIndex() == 6){
                        EventBus.getDefault().post(new UpdateHomeUIEvent(null, context.getString(R.string.pray_finish)));
                        Time_name = context.getString(R.string.pray_finish);
                        muAlarm = null;
                    }else {
                        // The same index selects both the name in CONSTANT.TIME_NAMES and the
                        // alarm in the handler's map, so the two must line up.
                        int mIndex = MuslimsAlarmUpdateHandler.getMuslimNextIndex();
                        EventBus.getDefault().post(new UpdateHomeUIEvent(MuslimsAlarmUpdateHandler.getMuAlarmHashMap().get(mIndex), context.getString(CONSTANT.TIME_NAMES[mIndex])));
                        Time_name = context.getString(CONSTANT.TIME_NAMES[mIndex]);
                        muAlarm = MuslimsAlarmUpdateHandler.getMuAlarmHashMap().get(mIndex);
                    }
                }
            }
        });
    }

    public boolean getPreloadIsMuslimUser() {
        return mPrefs.getBoolean(KEY_PRELOAD_IS_MUSLIM_USER, false);
    }

    public boolean getPreloadMuslimInited() {
        return mPrefs.getBoolean(KEY_PRELOAD_MUSLIM_INITED, false);
    }

    public int getSecondAlarmClockModifyValue() {
        return mPrefs.getInt(KEY_SUNRISE_MODIFY_TIME, 0);
    }

    public int getSixthAlarmClockModifyValue() {
        return mPrefs.getInt(KEY_ISHAA_MODIFY_TIME, 0);
    }

    public int getThirdAlarmClockModifyValue() {
        return mPrefs.getInt(KEY_DHUHR_MODIFY_TIME, 0);
    }

    /**
     * Must be called before any getter or setter; every preference lives in the file named
     * "muslin".
     */
    public void init(Context context) {
        mPrefs = SpUtil.getPreferences(context, "muslin");
        mDataLocal = new MuslimAlarmDataLocal(context);
        mDataRemote = new MuslimAlarmDataRemote(context);
    }

    /**
     * Runs only once per install, the first time a match is found. Example: "eg" is upper-cased to
     * "EG", and the first row i of CALCULATION_METHOD_COUNTRY_CODES that contains it is saved as
     * calculation_method, and the auto flag is set. An empty country, or one with no match, writes
     * nothing, so a later call can try again.
     */
    public void initMuslimsDefaultCalculatorMethod(String country) {
        if (!TextUtils.isEmpty(country)) {
            if (!mPrefs.getBoolean(KEY_CALCULATION_AOTU_SETTED, false)) {
                country = country.toUpperCase();
                Log.i("MuslimAlarmDataRepository", "country: " + country);
                int scheduleEnum = -1;
                for (int i = 0; i < CONSTANT.CALCULATION_METHOD_COUNTRY_CODES.length; i++) {
                    List<String> countryCodes = Arrays.asList(CONSTANT.CALCULATION_METHOD_COUNTRY_CODES[i]);
                    if (countryCodes.contains(country)) {
                        scheduleEnum = i;
                        break;
                    }
                }
                if (scheduleEnum != -1) {
                    SharedPreferences.Editor edit = mPrefs.edit();
                    edit.putBoolean(KEY_CALCULATION_AOTU_SETTED, true);
                    edit.putInt("calculation_method", scheduleEnum);
                    edit.apply();
                }
            }
        }
    }

    public boolean isInitMuslimsAlarms(){
        // A stored 0 (never set) means the alarms have not been initialized.
        Long alarmDate = mPrefs.getLong(KEY_ALARM_INITED, 0);
        if (alarmDate == 0)
            return false;

        Calendar instance = Calendar.getInstance();
        int year1 = instance.get(Calendar.YEAR);
        int month1 = instance.get(Calendar.MONTH);
        int day1 = instance.get(Calendar.DATE);

        instance = Calendar.getInstance();
        instance.setTimeInMillis(alarmDate);

        int year2 = instance.get(Calendar.YEAR);
        int month2 = instance.get(Calendar.MONTH);
        int day2 = instance.get(Calendar.DATE);

        // Compares calendar dates in the default time zone, not elapsed time; for example, a stamp
        // from 23:59 yesterday returns false at 00:01 today.
        if (year1 == year2 && month1 == month2 && day1 == day2)
            return true;
        return false;
    }

    public void putAlarmManagerInited(boolean inited) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(KEY_NEXT_DAY_ALARM_MANAGER_SETTED, inited);
        edit.apply();
    }

    public void putAsrTimeMethod(int method) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt("asr_time_method", method);
        // commit writes synchronously, unlike the apply used by most other setters, so the value
        // is on disk before the method returns.
        edit.commit();
    }

    public void putCaluculatorMethod(int method) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt("calculation_method", method);
        edit.commit();
    }

    public void putFifthAlarmClockModifyValue(int offset) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt(KEY_MAGHRIB_MODIFY_TIME, offset);
        edit.apply();
    }

    public void putFirstAlarmClockModifyValue(int offset) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt(KEY_FAJR_MODIFY_TIME, offset);
        edit.apply();
    }

    public void putFourthAlarmClockModifyValue(int offset) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt(KEY_ASR_MODIFY_TIME, offset);
        edit.apply();
    }

    public void putMuslimsClockDate(String clockDate){
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putString(KEY_MUSLIMS_CLOCK_DATE, clockDate);
        edit.apply();
    }

    public void putSecondAlarmClockModifyValue(int offset) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt(KEY_SUNRISE_MODIFY_TIME, offset);
        edit.apply();
    }

    public void putSixthAlarmClockModifyValue(int offset) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt(KEY_ISHAA_MODIFY_TIME, offset);
        edit.apply();
    }

    public void putThirdAlarmClockModifyValue(int offset) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt(KEY_DHUHR_MODIFY_TIME, offset);
        edit.apply();
    }

    /**
     * Null input, or input with an empty code or name, is ignored and the previous value is kept.
     * Otherwise the value is saved as "code;name" for getLastSavedCityInfo.
     */
    public void saveCityInfo(CityInfo cityInfo) {
        if (cityInfo == null || TextUtils.isEmpty(cityInfo.getCityCode())
                || TextUtils.isEmpty(cityInfo.getCityName()))
            return;
        SharedPreferences.Editor edit = mPrefs.edit();
        StringBuilder stringBuilder = new StringBuilder()
                .append(cityInfo.getCityCode())
                .append(";").append(cityInfo.getCityName());
        edit.putString(KEY_LOCATION_CITY_INFO, stringBuilder.toString());
        edit.apply();
    }

    /**
     * Capacity 5 is only an initial size; the builder grows as needed. The "lat;lng;altitude"
     * layout must match what getLocation splits, and commit writes it synchronously.
     */
    public void saveLocation(double lat, double lng, double altitude) {
        StringBuilder stringBuilder = new StringBuilder(5)
                .append(lat).append(";").append(lng)
                .append(";").append(altitude);
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putString(KEY_LOCATION, stringBuilder.toString());
        edit.commit();
    }

    public void setAlarmEnableState(int state) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putInt(KEY_MUSLIM_ALARM_STATE, state);
        edit.apply();
    }

    public void setMuslimFunctionControl(boolean enable) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(KEY_MUSLIM_FUNCTION_ENABLE, enable);
        edit.apply();
    }

    public void setMuslimFunctionInited(boolean inited) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(KEY_MUSLIM_FUNCTION_INITED, inited);
        edit.apply();
    }

    public void setMuslimInited(boolean inited) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(KEY_INITED, inited);
        edit.apply();
    }

    /**
     * The argument is stored unchanged as the show-next-time flag that getMuslimShowNextTime
     * reads.
     */
    public void setMuslimShowNextTime(boolean gone){
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(KEY_IS_SHOW_MUSLIM_NEXT_TIME, gone);
        edit.apply();
    }

    /**
     * Saves the current time in milliseconds; isInitMuslimsAlarms treats the alarms as initialized
     * only while that stamp falls on today's date.
     */
    public void setMuslimsAlarmInited(){
        SharedPreferences.Editor edit = mPrefs.edit();
        Calendar instance = Calendar.getInstance();
        long time = instance.getTime().getTime();
        edit.putLong(KEY_ALARM_INITED, time);
        edit.apply();
    }

    public void setPreloadIsMuslimUser(boolean isMuslim) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(KEY_PRELOAD_IS_MUSLIM_USER, isMuslim);
        edit.apply();
    }

    public void setPreloadMuslimInited(boolean inited) {
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putBoolean(KEY_PRELOAD_MUSLIM_INITED, inited);
        edit.apply();
    }
}
