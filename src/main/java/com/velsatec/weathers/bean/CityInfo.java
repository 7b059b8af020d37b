package com.velsatec.weathers.bean;

import java.io.Serializable;

/**
 * A place found from a search or from the device location: its city key and name, the state /
 * country text shown with it, and the country code.
 */
public class CityInfo implements Serializable {
    private String cityCode;
    private String cityName;
    private String state;
    private String countryCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
