package com.daldalia.xradio.muslims.utils;

import android.location.Location;

/** The outcome of one location request, posted on the EventBus by LocationUtils. */
public class LocationEvent {
    private final boolean isLocationSuccess;
    private final Location locationInfo;
    private final String provider;

    public LocationEvent(boolean isLocationSuccess, Location locationInfo, String provider) {
        this.isLocationSuccess = isLocationSuccess;
        this.locationInfo = locationInfo;
        this.provider = provider;
    }

    public boolean getIsLocationSuccess() {
        return isLocationSuccess;
    }

    /** The fix; null when the request failed. */
    public Location getLocationInfo() {
        return locationInfo;
    }

    /** The providers the request used, e.g. "gps,network". */
    public String getProvider() {
        return provider;
    }
}
