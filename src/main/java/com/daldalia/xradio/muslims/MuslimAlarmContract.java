/*
 * Declares the contract between the Muslim alarm screen and its presenter: an empty View role and
 * a Presenter role. The Presenter covers the Hijri date, the stored location and Qibla bearing,
 * six per-alarm adjustment values, the alarm enable state and city lookup and saving.
 */
package com.daldalia.xradio.muslims;

import com.daldalia.xradio.muslims.bean.MuAlarm;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataSource;
import com.velsatec.weathers.bean.CityInfo;

import java.util.Vector;

public interface MuslimAlarmContract {// 协议

    interface View {
    }

    interface Presenter {
        String[] getHijriDate();

        /**
         * The presenter reads indexes 0, 1 and 2 of this array as latitude, longitude and sea
         * level, and treats null as no stored location.
         */
        double[]
        getLocation();

        void refreshPrayerTimes();

        float getNorthQibla();

        void saveLocation(double lat, double longitude, double seaLevel);

        int getAlarmEnableState();

        int getFirstAlarmClockModifyValue();

        int getSecondAlarmClockModifyValue();

        int getThirdAlarmClockModifyValue();

        int getFourthAlarmClockModifyValue();

        int getFifthAlarmClockModifyValue();

        int getSixthAlarmClockModifyValue();

        void putFirstAlarmClockModifyValue(int value);

        void putSecondAlarmClockModifyValue(int value);

        void putThirdAlarmClockModifyValue(int value);

        void putFourthAlarmClockModifyValue(int value);

        void putFifthAlarmClockModifyValue(int value);

        void putSixAlarmClockModifyValue(int value);

        void setAlarmEnableState(int state);

        /**
         * Returns 0 to 5 for the next alarm still ahead today, or 6 when none remains.
         */
        short nextTimeIndex(Vector<MuAlarm> alarms);

        void getCityInfo(double lat, double longitude, MuslimAlarmDataSource.GetCityInfoCallback callback);

        void saveCityInfo(CityInfo info);

        CityInfo getLastSavedCityInfo();
    }
}
