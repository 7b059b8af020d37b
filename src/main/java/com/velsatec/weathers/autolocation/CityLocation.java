/*
 * Contract for a one-shot location lookup: init prepares, startLocation begins with the default or
 * a given timeout, stopLocation ends it, and getProvider names the source.
 */
package com.velsatec.weathers.autolocation;

import android.content.Context;

public interface CityLocation {

    public void init(Context appContext);

    public void startLocation(Context appContext, CityLocationListener listener);

    public void startLocation(Context appContext, CityLocationListener listener, final int timeout);

    public void stopLocation();

    public String getProvider();
}
