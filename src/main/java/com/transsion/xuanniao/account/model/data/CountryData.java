package com.transsion.xuanniao.account.model.data;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The country list the account server sends (or the built-in one): each country's dialling code,
 * its name in the asked language and in English. baseTime and validity say when the list was made
 * and how long it may be used before it is asked for again.
 */
public class CountryData extends BaseData implements Serializable {
    public ArrayList<Country> countries;
    /** When the list was made, in milliseconds. */
    public long baseTime;
    /** How long the list stays valid, in milliseconds. */
    public long validity;

    public static class Country implements Serializable {
        /** Dialling code without "+", e.g. "234". */
        public String code;
        /** Two-letter region code, e.g. "NG". */
        public String iso;
        /** Name in the list's language. */
        public String displayName;
        /** English name. */
        public String country;
        /** The list's language. */
        public String language;
        public boolean isSelected;
    }

    /**
     * The built-in list (array xn_countries, "ISO,code" entries), named in the device's language,
     * for when neither the server nor the cache has given one.
     */
    public static CountryData makeCountryData(Context context) {
        Resources res = context.getResources();
        String language = res.getString(R.string.xn_language);
        CountryData data = new CountryData();
        data.countries = new ArrayList<>();
        for (String entry : res.getStringArray(R.array.xn_countries)) {
            String[] parts = entry.split(",");
            if (parts.length < 2) {
                continue;
            }
            Locale region = new Locale("", parts[0].trim());
            Country country = new Country();
            country.iso = parts[0].trim();
            country.code = parts[1].trim();
            country.displayName = region.getDisplayCountry();
            country.country = region.getDisplayCountry(Locale.ENGLISH);
            country.language = language;
            data.countries.add(country);
        }
        data.baseTime = System.currentTimeMillis();
        return data;
    }

    /**
     * The dialling code of the device's country (SIM, then network, then locale), or "" when the
     * list has no such country.
     */
    public static String getCountryCode(Context context, List<Country> countries) {
        if (countries == null) {
            return "";
        }
        String iso = deviceRegion(context);
        for (Country country : countries) {
            if (country.iso != null && country.iso.equalsIgnoreCase(iso)) {
                return country.code;
            }
        }
        return "";
    }

    /**
     * The dialling code of the country named {@code name} (in either language); the device
     * country's code when the name is not in the list.
     */
    public static String getCode(Context context, String name, List<Country> countries) {
        if (countries == null) {
            return "";
        }
        if (!TextUtils.isEmpty(name)) {
            for (Country country : countries) {
                if (name.equals(country.displayName) || name.equals(country.country)) {
                    return country.code;
                }
            }
        }
        return getCountryCode(context, countries);
    }

    /** The English name of the country shown as {@code displayName}, or "" when it is not in the list. */
    public static String getEnName(Context context, String displayName, List<Country> countries) {
        if (countries == null || TextUtils.isEmpty(displayName)) {
            return "";
        }
        for (Country country : countries) {
            if (displayName.equals(country.displayName)) {
                return country.country;
            }
        }
        return "";
    }

    private static String deviceRegion(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            if (!TextUtils.isEmpty(tm.getSimCountryIso())) {
                return tm.getSimCountryIso();
            }
            if (!TextUtils.isEmpty(tm.getNetworkCountryIso())) {
                return tm.getNetworkCountryIso();
            }
        }
        return Locale.getDefault().getCountry();
    }
}
