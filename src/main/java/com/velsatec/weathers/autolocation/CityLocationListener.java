/*
 * Receives the outcome of a location attempt, with the provider name in both cases.
 */
package com.velsatec.weathers.autolocation;

import android.location.Location;

public interface CityLocationListener {

	abstract void onLocationFail(String provider);

	abstract void onLocationSuccess(Location location, String provider);

}
