package com.transsion.fm.login.api.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A country of the sign-in country list: its name, phone calling code, mobile country code and
 * two-letter code. Passed between the sign-in screens as an intent extra.
 */
@Keep
public final class Country implements Serializable {
    private String country;
    private String code;
    private String mcc;
    private String country_s;
    /** The first letter the country list files it under (set when the list is sorted). */
    private String index;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getCountry_s() {
        return country_s;
    }

    public void setCountry_s(String country_s) {
        this.country_s = country_s;
    }

    /** The dialling code as shown to the user, with its plus sign, e.g. "+86". */
    public String getCodeAndAdd() {
        return "+" + code;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
