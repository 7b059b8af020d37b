package com.daldalia.xradio.muslims.calculation;

import com.daldalia.xradio.R;

/**
 * Names of the day's prayer slots and the countries that use each calculation method.
 */
public final class CONSTANT {
    /** Slots 0-5 are today's times; 6 means no prayer is left today. */
    public static final int[] TIME_NAMES = {
            R.string.fajr, R.string.sunrise, R.string.dhuhr, R.string.asr,
            R.string.maghrib, R.string.ishaa, R.string.pray_finish
    };

    /** Event names of slots 0-5 for analytics. */
    public static final String[] ATHENA_NAMES = {
            "fajr", "sunrise", "dhuhr", "asr", "maghrib", "ishaa"
    };

    /**
     * Index i lists the countries whose default is calculation method i (see Schedule): Muslim
     * World League, Egyptian, Karachi, Umm al-Qura, North America.
     */
    public static final String[][] CALCULATION_METHOD_COUNTRY_CODES = {
            {"GB", "DE", "FR", "IT", "ES", "NL", "BE", "TR", "JP", "CN", "NG", "KE", "TZ", "GH"},
            {"EG", "SY", "IQ", "LB", "JO", "PS", "LY", "SD", "DZ", "MA", "TN", "MY", "ID", "SG"},
            {"PK", "IN", "BD", "AF", "LK", "NP"},
            {"SA", "YE", "AE", "KW", "QA", "BH", "OM"},
            {"US", "CA"}
    };

    private CONSTANT() {
    }
}
