/*
 * Holds one city's detail readings, filled in through its setters; this class has no getters.
 */
package com.velsatec.weathers.model.weather;

/**
 * Today's detail readings of one city: felt temperature, humidity and wind.
 */
public class WeatherParameter {
    private int realFeelTemp;
    private int humidity;
    /**
     * A float, so a fractional wind scale keeps its fraction.
     */
    private float windScale;
    private String windDirection;

    public void setRealFeelTemp(int realFeelTemp) {
        this.realFeelTemp = realFeelTemp;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setWindScale(float windScale) {
        this.windScale = windScale;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }
}
