/*
 * Remote city source. getCityInfo runs a reverse geocode on the shared thread pool, builds a
 * CityInfo from the first address, and posts success or failure to the main thread through a
 * single Handler. Any problem, whether there is no geocoder, no address, or an exception from the
 * lookup, becomes a fail call carrying the exception message.
 */
package com.daldalia.xradio.muslims.data.remote;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.daldalia.xradio.muslims.data.MuslimAlarmDataSource;
import com.daldalia.xradio.muslims.utils.ThreadPoolManager;
import com.velsatec.weathers.bean.CityInfo;

import java.util.List;
import java.util.Locale;

/**
 * Looks the city of a place up with the system geocoder, off the main thread; the answer comes
 * back on the main thread.
 */
public class MuslimAlarmDataRemote implements MuslimAlarmDataSource {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public MuslimAlarmDataRemote(Context context) {
        // Keeps the application context, so the pooled task does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void getCityInfo(final double latitude, final double longitude, final GetCityInfoCallback callback) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                if (!Geocoder.isPresent()) {
                    throw new IllegalStateException("no geocoder");
                }
                // A blocking lookup, which is why it runs on the worker thread; it asks for at
                // most one address.
                List<Address> list = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                if (list == null || list.isEmpty()) {
                    throw new IllegalStateException("no address for the place");
                }
                Address address = list.get(0);
                CityInfo info = new CityInfo();
                info.setCityCode(address.getCountryCode());
                info.setCountryCode(address.getCountryCode());
                // Falls back to the admin area when the address has no locality.
                info.setCityName(address.getLocality() != null ? address.getLocality() : address.getAdminArea());
                info.setState(address.getAdminArea());
                main.post(() -> callback.success(info));
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                main.post(() -> callback.fail(String.valueOf(e.getMessage())));
            }
        });
    }
}
