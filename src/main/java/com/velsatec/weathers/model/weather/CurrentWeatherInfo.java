/*
 * Holds one city's current weather as filled in through its setters; of its fields, only the city
 * name is returned by a getter.
 */
package com.velsatec.weathers.model.weather;

/**
 * The weather shown for a city right now: its name and code, today's range and current reading.
 */
public class CurrentWeatherInfo {
    private String cityCode;
    private String cityName;
    private String weatherDate;
    private String weatherDescription;
    /**
     * Current, high and low temperatures are whole numbers, with no unit stored alongside them.
     */
    private int curTemp;
    private int tempHigh;
    private int tempLow;
    /**
     * Icon and position are plain ints with no range checked on set.
     */
    private int icon;
    private int position;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setWeatherDate(String weatherDate) {
        this.weatherDate = weatherDate;
    }

    public void setWeatherDescription(String weatherDescription) {
        this.weatherDescription = weatherDescription;
    }

    public void setCurTemp(int curTemp) {
        this.curTemp = curTemp;
    }

    public void setTempHigh(int tempHigh) {
        this.tempHigh = tempHigh;
    }

    public void setTempLow(int tempLow) {
        this.tempLow = tempLow;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
