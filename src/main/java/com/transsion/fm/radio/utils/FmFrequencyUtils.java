package com.transsion.fm.radio.utils;

/**
 * The tuner's frequency conversions as the FM page's slider uses them; they are
 * {@link FmUtils2}'s (the raw int frequency and its "101.1" text).
 */
public final class FmFrequencyUtils {
    private FmFrequencyUtils() {}

    public static int toRawFrequency(float frequency) {
        return FmUtils2.toRawFrequency(frequency);
    }

    public static String formatFrequency(int rawFrequency) {
        return FmUtils2.formatFrequency(rawFrequency);
    }
}
