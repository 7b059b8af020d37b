/*
 * Shared object that gets a single device location by trying providers in a timed chain: network,
 * then passive, then GPS, under an overall timeout that reports failure. startLocation posts the
 * timeout and requests network updates. An available, enabled provider is registered and a handler
 * step moves to the next provider later. An unavailable provider hands over to the next one at
 * once. The first non-zero fix, a null fix or the timeout calls stopLocation, which unregisters,
 * cancels pending steps, drops the listener and clears the shared instance. mIsRunning blocks a
 * second start until then.
 */
package com.velsatec.weathers.autolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.velsatec.weathers.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AndroidCityLocation implements CityLocation {
    private static final String TAG = "AndroidCityLocation";
    private LocationManager mLocationManager;
    CityLocationListener mCityLocationListener;
    /**
     * The provider being tried. Success and failure callbacks report it.
     */
    String mProvider = LocationManager.NETWORK_PROVIDER;
    /**
     * Overall deadline of 10 000 ms, used by the startLocation form that takes no timeout.
     */
    private static final int LOCATION_TIMEOUT = 10 * 1000;
    /**
     * NET_TIME is the wait from network to passive, PASSIVE_TIME is the wait from passive to GPS,
     * and GPS_TIME is used only as a shorter timeout when passive is unavailable.
     */
    private static final int PASSIVE_TIME = 3000;
    private static final int GPS_TIME = 4000;
    private static final int NET_TIME = 3000;
    /**
     * Bound to the Looper of the constructing thread, so every posted step and the timeout run on
     * that thread.
     */
    private Handler mHandler = new Handler();
    private List mAllProviders;
    private static CityLocation mCityLocation;

    /**
     * Reports failure with the provider current at that moment, then ends the attempt.
     */
    private Runnable mTimeout = new Runnable() {

        @Override
        public void run() {
            if (mCityLocationListener != null) {
                mCityLocationListener.onLocationFail(getProvider());
            }
            stopLocation();
        }

    };

    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location loc) {
            if (loc != null) {
                // A fix at exactly 0,0 is ignored and listening continues, so only a real fix, a
                // null one or the timeout ends the attempt.
                if (loc.getLongitude() == 0 && loc.getLatitude() == 0) {
                    return;
                } else {
                    if (mCityLocationListener != null) {
                        mCityLocationListener.onLocationSuccess(loc, mProvider);
                    }
                }
            } else {
                LogUtils.d(TAG, "onLocationChanged loc = null");
                if (mCityLocationListener != null) {
                    mCityLocationListener.onLocationFail(mProvider);
                }
            }
            stopLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtils.d(TAG, "onProviderDisabled = " + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtils.d(TAG, "onProviderEnabled = " + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    };

    private Runnable mPassiveRunnable = new Runnable() {

        @Override
        public void run() {
            // Sets the provider before requesting, so callbacks from this stage report passive.
            mProvider = LocationManager.PASSIVE_PROVIDER;
            requestLocationUpdates(LocationManager.PASSIVE_PROVIDER);
        }
    };

    private Runnable mGPSRunnable = new Runnable() {

        @Override
        public void run() {
            mProvider = LocationManager.GPS_PROVIDER;
            requestLocationUpdates(LocationManager.GPS_PROVIDER);
        }
    };

    private boolean mIsRunning = false;

    private AndroidCityLocation() {

    }

    private void clearCallback() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeout);
            mHandler.removeCallbacks(mPassiveRunnable);
            mHandler.removeCallbacks(mGPSRunnable);
        }
    }

    /**
     * Creates the instance lazily. After stopLocation clears it, the next call returns a new
     * object.
     */
    public static CityLocation newInstance() {
        if (mCityLocation == null) {
            mCityLocation = new AndroidCityLocation();
        }
        return mCityLocation;
    }

    /**
     * Starts one stage of the chain. Example with all providers enabled: network registers at 0
     * ms, passive starts 3000 ms later, and GPS starts 3000 ms after that, near 6000 ms, inside
     * the default 10 000 ms timeout. Returns at once if stopLocation has already nulled the
     * manager.
     */
    final void requestLocationUpdates(final String type) {
        try {
            if (mLocationManager == null) {
                return;
            }
            try {
                // Cancels any pending switch first, so an earlier stage's scheduled step does not
                // fire on top of this one.
                mHandler.removeCallbacks(mPassiveRunnable);
                mHandler.removeCallbacks(mGPSRunnable);
                if (mAllProviders.contains(type) && mLocationManager.isProviderEnabled(type)) {
                    // A minimum time and distance of 0 ask for updates as often as the provider
                    // produces them.
                    mLocationManager.requestLocationUpdates(type, 0, 0, mLocationListener);

                    if (LocationManager.NETWORK_PROVIDER.equals(type)) {
                        mHandler.postDelayed(mPassiveRunnable, NET_TIME);
                    } else if (LocationManager.PASSIVE_PROVIDER.equals(type)) {
                        mHandler.postDelayed(mGPSRunnable, PASSIVE_TIME);
                    }
                } else {
                    if (LocationManager.NETWORK_PROVIDER.equals(type)) {
                        mPassiveRunnable.run();
                        mHandler.postDelayed(mGPSRunnable, PASSIVE_TIME);
                    } else if (LocationManager.PASSIVE_PROVIDER.equals(type)) {
                        mGPSRunnable.run();
                        // When passive is unavailable, GPS gets only GPS_TIME before failure is
                        // reported, in addition to the overall timeout.
                        mHandler.postDelayed(mTimeout, GPS_TIME);
                    } else if (LocationManager.GPS_PROVIDER.equals(type)) {
                        // GPS is the last stage, so its absence ends the attempt with failure at
                        // once.
                        mTimeout.run();
                    }
                }
            } catch (SecurityException e) {
                // location permission not granted
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getProvider() {
        return mProvider;
    }

    @Override
    public void init(Context appContext) {
        mLocationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        // Provider list snapshot taken at init. requestLocationUpdates checks each type against
        // it.
        mAllProviders = mLocationManager != null ? mLocationManager.getAllProviders() : new ArrayList();
    }

    @Override
    public synchronized void startLocation(final Context appContext, CityLocationListener listener) {
        try {
            // Ignores a start while one is running. Only stopLocation clears mIsRunning.
            if (mIsRunning || mHandler == null) {
                return;
            }
            mIsRunning = true;
            init(appContext);
            this.mCityLocationListener = listener;
            // The timeout is posted before the first request, so failure is still reported even if
            // every provider setup fails.
            mHandler.postDelayed(mTimeout, LOCATION_TIMEOUT);
            requestLocationUpdates(LocationManager.NETWORK_PROVIDER);
            LogUtils.d(TAG, "startLocation = " + LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void startLocation(final Context appContext, CityLocationListener listener, int timeout) {
        try {
            if (mIsRunning || mHandler == null) {
                return;
            }
            mIsRunning = true;
            init(appContext);
            this.mCityLocationListener = listener;
            mHandler.postDelayed(mTimeout, timeout);
            requestLocationUpdates(LocationManager.NETWORK_PROVIDER);
            LogUtils.d(TAG, "startLocation = " + LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void stopLocation() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
            // Nulling the manager makes a step that still runs return early and makes repeated
            // stops skip unregistering.
            mLocationManager = null;
            LogUtils.d(TAG, "stopLocation");
        }
        clearCallback();
        mCityLocation = null;
        mCityLocationListener = null;
        mIsRunning = false;
    }
}
