/*
 * Local city source. getCityInfo ignores the coordinates it is given and answers at once, on the
 * caller's thread, with the city last saved in the repository. It fails when no city has been
 * saved.
 */
package com.daldalia.xradio.muslims.data.local;

import android.content.Context;

import com.daldalia.xradio.muslims.data.MuslimAlarmDataRepository;
import com.daldalia.xradio.muslims.data.MuslimAlarmDataSource;
import com.velsatec.weathers.bean.CityInfo;

/**
 * The city as last saved on this device.
 */
public class MuslimAlarmDataLocal implements MuslimAlarmDataSource {
    private final Context context;

    public MuslimAlarmDataLocal(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void getCityInfo(double latitude, double longitude, GetCityInfoCallback callback) {
        CityInfo saved = MuslimAlarmDataRepository.getInstance().getLastSavedCityInfo();
        if (saved != null) {
            callback.success(saved);
        } else {
            callback.fail("no saved city");
        }
    }
}
