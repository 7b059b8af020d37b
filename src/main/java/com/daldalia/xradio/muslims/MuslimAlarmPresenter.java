/*
 * Implements the Muslim alarm presenter, mostly by delegating to the MuslimAlarmDataRepository
 * singleton, which holds the saved location, alarm adjustments, enable state and city info. Saving
 * a location is followed by refreshPrayerTimes, which flags Schedule's settings as dirty. The
 * Qibla bearing is derived from the stored location with the Jitl library. nextTimeIndex picks
 * which of six alarms comes next today by comparing each alarm's hour and minute with the current
 * clock.
 */
package com.daldalia.xradio.muslims;

import android.content.Context;

import com.daldalia.xradio.muslims.bean.MuAlarm;
import com.daldalia.xradio.muslims.calculation.Schedule;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataSource;
import com.velsatec.weathers.bean.CityInfo;
import com.transsion.net.Jitl;
import com.transsion.net.astro.Direction;
import com.transsion.net.astro.Location;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import unnamed.BasePresenter;

public class MuslimAlarmPresenter extends BasePresenter implements MuslimAlarmContract.Presenter {
    private static final String TAG = "MuslimAlarmPresenter";

    public MuslimAlarmPresenter(Context context) {
        super(context);
    }

    @Override
    public String[] getHijriDate() {
        return Schedule.today().hijriDateToString(mContext);
    }

    @Override
    public double[] getLocation() {
        return MuslimAlarmDataRepository.getInstance().getLocation();
    }

    @Override
    public void refreshPrayerTimes() {
        // Only delegates to Schedule.setSettingsDirty; saveLocation calls this after storing new
        // coordinates.
        Schedule.setSettingsDirty();
    }

    /**
     * Builds a Location from the stored latitude and longitude with Schedule's GMT offset, then
     * returns Jitl's bearing from north with its sign flipped; with no stored location it returns
     * 0.
     */
    @Override
    public float getNorthQibla() {
        double[] location = MuslimAlarmDataRepository.getInstance().getLocation();
        if (location == null) {
            return 0.0f;
        }
        Location Loc = new Location(location[0], location[1], Schedule.getGMTOffset(), 0);
        double fff = location[2];
        // A negative stored sea level is clamped, so -12.5 becomes 0 while 40 stays 40.
        Loc.setSeaLevel((fff < 0) ? 0 : fff);
        // Negated, so a decimal bearing of 120 from north is returned as -120.
        return -(float) Jitl.getNorthQibla(Loc).getDecimalValue(Direction.NORTH);
    }

    @Override
    public void saveLocation(double lat, double longitude, double seaLevel) {
        MuslimAlarmDataRepository.getInstance().saveLocation(lat, longitude, seaLevel);
        // The dirty flag is set only after the repository write, so Schedule's flag always follows
        // the new coordinates.
        refreshPrayerTimes();
    }

    @Override
    public int getAlarmEnableState() {
        return MuslimAlarmDataRepository.getInstance().getAlarmEnableState();
    }

    @Override
    public int getFirstAlarmClockModifyValue() {
        return MuslimAlarmDataRepository.getInstance().getFirstAlarmClockModifyValue();
    }

    @Override
    public int getSecondAlarmClockModifyValue() {
        return MuslimAlarmDataRepository.getInstance().getSecondAlarmClockModifyValue();
    }

    @Override
    public int getThirdAlarmClockModifyValue() {
        return MuslimAlarmDataRepository.getInstance().getThirdAlarmClockModifyValue();
    }

    @Override
    public int getFourthAlarmClockModifyValue() {
        return MuslimAlarmDataRepository.getInstance().getFourthAlarmClockModifyValue();
    }

    @Override
    public int getFifthAlarmClockModifyValue() {
        return MuslimAlarmDataRepository.getInstance().getFifthAlarmClockModifyValue();
    }

    @Override
    public int getSixthAlarmClockModifyValue() {
        return MuslimAlarmDataRepository.getInstance().getSixthAlarmClockModifyValue();
    }

    @Override
    public void putFirstAlarmClockModifyValue(int value) {
        MuslimAlarmDataRepository.getInstance().putFirstAlarmClockModifyValue(value);
    }

    @Override
    public void putSecondAlarmClockModifyValue(int value) {
        MuslimAlarmDataRepository.getInstance().putSecondAlarmClockModifyValue(value);
    }

    @Override
    public void putThirdAlarmClockModifyValue(int value) {
        MuslimAlarmDataRepository.getInstance().putThirdAlarmClockModifyValue(value);
    }

    @Override
    public void putFourthAlarmClockModifyValue(int value) {
        MuslimAlarmDataRepository.getInstance().putFourthAlarmClockModifyValue(value);
    }

    @Override
    public void putFifthAlarmClockModifyValue(int value) {
        MuslimAlarmDataRepository.getInstance().putFifthAlarmClockModifyValue(value);
    }

    @Override
    public void putSixAlarmClockModifyValue(int value) {
        MuslimAlarmDataRepository.getInstance().putSixthAlarmClockModifyValue(value);
    }

    @Override
    public void setAlarmEnableState(int state) {
        MuslimAlarmDataRepository.getInstance().setAlarmEnableState(state);
    }

    @Override
    public short nextTimeIndex(Vector<MuAlarm> alarms) {
        // returns the index (0-5) of the next upcoming alarm today,
        // or 6 if all of them have already passed
        short nextTimeIndex = 6;
        // A null list, or one with fewer than six alarms, leaves the result at 6; only the first
        // six entries are ever examined.
        if (alarms != null && alarms.size() >= 6) {
            // Starts at Integer.MAX_VALUE milliseconds, about 24.8 days, which is larger than any
            // gap within one day, so the first future alarm found always replaces it.
            long diffTime = 2147483647;
            long currentTimeImill = new GregorianCalendar().getTimeInMillis();
            // Hour and minute are overwritten and seconds cleared; the date stays today. An alarm
            // earlier in the day counts as passed and does not roll over to tomorrow.
            Calendar cal = new GregorianCalendar();
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            for (short i = 0; i <= 5; i++) {
                MuAlarm alarm = alarms.get(i);
                cal.set(Calendar.HOUR_OF_DAY, alarm.hour);
                cal.set(Calendar.MINUTE, alarm.minutes);
                long alarmTime = cal.getTimeInMillis();
                // A positive or zero difference means the alarm time has already come today. With
                // now at 13:05:30, an alarm at 13:05 gives 30000 and counts as passed, while 13:20
                // gives -870000.
                long subTime = currentTimeImill - alarmTime;
                long abs = Math.abs(subTime);
                // Among future alarms the smallest gap wins; the strict less-than keeps the lower
                // index when two alarms share the same minute.
                if (subTime < 0) {
                    // currentTime < alarmTime
                    if (abs < diffTime) {
                        nextTimeIndex = i;
                        diffTime = abs;
                    }
                }
            }
        }

        return nextTimeIndex;
    }

    @Override
    public void getCityInfo(double lat, double longitude, MuslimAlarmDataSource.GetCityInfoCallback callback) {
        MuslimAlarmDataRepository.getInstance().getCityInfo(lat, longitude, callback);
    }

    @Override
    public void saveCityInfo(CityInfo info) {
        MuslimAlarmDataRepository.getInstance().saveCityInfo(info);
    }

    @Override
    public CityInfo getLastSavedCityInfo() {
        return MuslimAlarmDataRepository.getInstance().getLastSavedCityInfo();
    }
}
