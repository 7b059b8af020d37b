/*
 * Contract for looking up city info by coordinates, with the result returned asynchronously
 * through a success/fail callback.
 */
package com.daldalia.xradio.muslims.data;

import com.velsatec.weathers.bean.CityInfo;

public interface MuslimAlarmDataSource {
    interface GetCityInfoCallback {
        void success(CityInfo cityInfo);

        void fail(String msg);
    }

    void getCityInfo(double latitude, double longitude, GetCityInfoCallback callback);
}
