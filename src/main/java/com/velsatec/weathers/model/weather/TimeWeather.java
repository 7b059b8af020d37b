package com.velsatec.weathers.model.weather;

import java.util.ArrayList;
import java.util.List;

/**
 * The hourly forecast of one city, index i being the i-th hour of the list, with the day's
 * sunrise and sunset.
 */
public class TimeWeather {
    private final List<String> hourTime = new ArrayList<>();
    private final List<Integer> hourTemp = new ArrayList<>();
    private final List<String> hourText = new ArrayList<>();
    private final List<Integer> hourIcon = new ArrayList<>();
    private String sunRise;
    private String sunSet;

    public void setHourTime(int index, String value) {
        DayWeather.put(hourTime, index, value);
    }

    public void setHourTemp(int index, int value) {
        DayWeather.put(hourTemp, index, value);
    }

    public void setHourText(int index, String value) {
        DayWeather.put(hourText, index, value);
    }

    public void setHourIcon(int index, int value) {
        DayWeather.put(hourIcon, index, value);
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }
}
