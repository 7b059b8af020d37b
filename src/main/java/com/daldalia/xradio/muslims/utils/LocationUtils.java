/*
 * Runs one location request at a time over whichever of the GPS and network providers are on.
 * requestLocation drops any earlier request, collects the enabled providers into mProviders,
 * registers the one shared listener on each and arms a timeout. The first fix and the timeout both
 * end in finish. finish checks mRequesting, so one request posts one event, then unregisters
 * everything and clears the list. The cases where no provider is on and where registration is
 * refused also end the request with a failure event.
 */
package com.daldalia.xradio.muslims.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot location requests over the GPS and network providers. The first fix, or a failure
 * when no fix came within the timeout, is posted on the EventBus as a LocationEvent.
 */
public class LocationUtils {
    /**
     * Thirty seconds, measured from the moment all providers were registered.
     */
    private static final long TIMEOUT_MS = 30_000L;
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile LocationUtils sInstance;

    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by requestLocation, cleared by stopLocation, and joined by providersText into the
     * event's provider text.
     */
    private final List<String> mProviders = new ArrayList<>();
    /**
     * True only between a successful start and the next stopLocation, so a fix or timeout arriving
     * after a stop posts nothing.
     */
    private boolean mRequesting;

    /**
     * One listener for every provider, so a single removeUpdates call in stopLocation unregisters
     * all of them.
     */
    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // providersText runs before finish calls stopLocation, so the event still names the
            // providers even though the list is cleared right after.
            finish(new LocationEvent(true, location, providersText()));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mTimeout = () -> finish(new LocationEvent(false, null, providersText()));

    private LocationUtils(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LocationUtils.class) {
                if (sInstance == null) {
                    // Holds the application context, so the singleton keeps no Activity alive.
                    sInstance = new LocationUtils(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public boolean isGpsEnable() {
        return mLocationManager != null && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkEnable() {
        return mLocationManager != null && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** True when at least one of the two providers is on. */
    public boolean checkLocationEnable() {
        return isGpsEnable() || isNetworkEnable();
    }

    public boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Starts a request on every enabled provider; without one, a failure is posted at once. */
    @SuppressLint("MissingPermission")
    public void requestLocation() {
        // Clears an earlier request first, so providers are not added twice and its pending
        // timeout cannot end this one.
        stopLocation();
        if (isGpsEnable()) {
            mProviders.add(LocationManager.GPS_PROVIDER);
        }
        if (isNetworkEnable()) {
            mProviders.add(LocationManager.NETWORK_PROVIDER);
        }
        if (mProviders.isEmpty()) {
            // Posted directly rather than through finish, because mRequesting is still false here
            // and finish would drop it.
            EventBus.getDefault().post(new LocationEvent(false, null, ""));
            return;
        }
        // Set before registering so that a SecurityException below can still go through finish and
        // be posted.
        mRequesting = true;
        try {
            for (String provider : mProviders) {
                // A minimum time of 0 and a minimum distance of 0 ask for fixes as soon as
                // possible; only the first one counts, since finish removes the listener.
                mLocationManager.requestLocationUpdates(provider, 0L, 0f, mListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // finish also removes the updates already registered on earlier providers of the loop.
            finish(new LocationEvent(false, null, providersText()));
            return;
        }
        // The timeout is armed only once every provider is registered.
        mHandler.postDelayed(mTimeout, TIMEOUT_MS);
    }

    public void stopLocation() {
        mHandler.removeCallbacks(mTimeout);
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mListener);
        }
        mRequesting = false;
        mProviders.clear();
    }

    private String providersText() {
        return String.join(",", mProviders);
    }

    private void finish(LocationEvent event) {
        if (!mRequesting) {
            return;
        }
        stopLocation();
        EventBus.getDefault().post(event);
    }
}
