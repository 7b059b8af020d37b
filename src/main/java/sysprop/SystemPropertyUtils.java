package sysprop;

import app.sysprop.SystemPropUtils;

/** Reads boolean system properties (e.g. the tuner's "ro.mtk_fm_50khz_support"). */
public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    /** True when the property is "1" or "true"; an unset or unreadable one is false. */
    public static boolean getBoolean(String key) {
        String value = SystemPropUtils.getSystemProperty(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
