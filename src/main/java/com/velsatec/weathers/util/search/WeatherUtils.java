/*
 * Static helpers for a language tag taken from the default Locale, a localized weekday name and a
 * network check. getLanguage turns the locale text into a hyphenated tag, getweek picks an entry
 * from a string-array resource, and isNetworkAvailable combines the active network type with the
 * mobile-data setting stored in SettingsManager.
 */
package com.velsatec.weathers.util.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.velsatec.weathers.R;
import com.velsatec.weathers.util.LogUtils;
import com.velsatec.weathers.util.config.SettingsManager;

import java.util.Locale;

public class WeatherUtils {

    private static final String TAG = WeatherUtils.class.getSimpleName();
    // language
    public static String getLanguage(Context context) {
        String language = Locale.getDefault().toString();
        Log.i(TAG, "language=" + language);
        if (!TextUtils.isEmpty(language)) {
            if (language.contains("zh")) {
                String lowercaseLocal = Locale.getDefault().toString()
                        .toLowerCase();
                if (lowercaseLocal.contains("cn")) {
                    language = "zh-CN";
                } else if (lowercaseLocal.contains("tw")) {
                    language = "zh-TW";
                } else if (lowercaseLocal.contains("hk")) {
                    language = "zh-HK";
                }
            } else if (language.contains("fil")) {
                language = "tl-PH";
            } else if ("ckb".equals(language)) {
                language = "en";
            } else if (language.contains("pa")) {
                language = "pa-PK";
            }
        }
        // An empty locale string, as with the root locale, ends up returning "".
        if (!TextUtils.isEmpty(language)) {
            if (language.trim().contains("_")) {
                language = language.trim().replace("_", "-");
            }
            return language;
        }
        return "";
    }

    /**
     * Accepts full English day names, three-letter abbreviations, or "1" to "7" with Sunday as 1,
     * and reads the array from index 1, so it needs at least 8 entries and index 0 is never read.
     * Any other input, including "Saturday", "7" or null, returns entry 7.
     */
    public static String getweek(Context context, String week) {
        String[] weekStr = context.getResources().getStringArray(R.array.a);
        Log.d("testweekstr", "getweek week:" + week);
        if ("Sunday".equals(week) || "Sun".equals(week) || "1".equals(week)) {
            return weekStr[1];
        } else if ("Monday".equals(week) || "Mon".equals(week) || "2".equals(week)) {
            return weekStr[2];
        } else if ("Tuesday".equals(week) || "Tue".equals(week) || "3".equals(week)) {
            return weekStr[3];
        } else if ("Wednesday".equals(week) || "Wed".equals(week) || "4".equals(week)) {
            return weekStr[4];
        } else if ("Thursday".equals(week) || "Thu".equals(week) || "5".equals(week)) {
            return weekStr[5];
        } else if ("Friday".equals(week) || "Fri".equals(week) || "6".equals(week)) {
            return weekStr[6];
        }else{
            return weekStr[7];
        }
    }
    /***
     *
     * return the state of network;
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only for an available active network that is Wi-Fi or Ethernet, or that is
        // mobile while the stored mobile-data setting is on, which is the default. Any other
        // network type counts as unavailable.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            LogUtils.e(TAG, "cannot get ConnectivityManager");
            return false;
        } else {
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null && network.isAvailable()) {
                LogUtils.e(TAG, "Connect type" + network.getType());
                if ((SettingsManager.getInstance(context).getMobileDataState() && network.getType() == ConnectivityManager.TYPE_MOBILE)
                        || network.getType() == ConnectivityManager.TYPE_WIFI
                        || network.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    return true;
                }
            }
        }
        return false;
    }
}
