package util;

import android.text.TextUtils;

import app.account2.AccountEncoder;

/** Small checks and formats of the bind screens. */
public final class AccountUtils {
    private AccountUtils() {
    }

    /** A wait in milliseconds as "mm:ss" ("" when none is left). */
    public static String formatDuration(long millis) {
        return AccountEncoder.formatDuration(millis);
    }

    /** Whether the text is a number made of digits only, e.g. a phone number without its prefix. */
    public static boolean isValidNumericCode(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }
}
