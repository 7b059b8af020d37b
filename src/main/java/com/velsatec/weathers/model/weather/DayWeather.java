/*
 * Stores a daily forecast as parallel lists, one per field, so a day's values sit at the same
 * index in every list. Each setter writes through put, which grows the list as needed, so days can
 * be filled in any order.
 */
package com.velsatec.weathers.model.weather;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily forecast of one city; index i is the i-th day of the list.
 */
public class DayWeather {
    private final List<Integer> tempHigh = new ArrayList<>();
    private final List<Integer> tempLow = new ArrayList<>();
    private final List<String> weatherDate = new ArrayList<>();
    private final List<String> week = new ArrayList<>();
    private final List<String> weatherDescription = new ArrayList<>();
    private final List<Integer> icon = new ArrayList<>();

    /**
     * Pads with nulls up to index and then overwrites; for example, index 2 on an empty list gives
     * [null, null, value]. A negative index throws from set. TimeWeather uses it too.
     */
    static <T> void put(List<T> list, int index, T value) {
        while (list.size() <= index) {
            list.add(null);
        }
        list.set(index, value);
    }

    /**
     * The int is boxed to Integer; a slot below the highest index set but never filled stays null.
     */
    public void setTempHigh(int index, int value) {
        put(tempHigh, index, value);
    }

    public void setTempLow(int index, int value) {
        put(tempLow, index, value);
    }

    public void setWeatherDate(int index, String value) {
        put(weatherDate, index, value);
    }

    public void setWeek(int index, String value) {
        put(week, index, value);
    }

    public void setWeatherDescription(int index, String value) {
        put(weatherDescription, index, value);
    }

    public void setIcon(int index, int value) {
        put(icon, index, value);
    }
}
