/*
 * Static helpers that read Android system properties by reflection. A vibrate-on-touch flag is
 * computed once, at class load, from one property.
 */
package app.sysprop;

import android.util.Log;

public abstract class SystemPropUtils {
    public static final boolean VIBRATE_ON_TOUCH_SUPPORTED;
    public static final String[] brands;
    public static int cachedHardwareType;
    public static int cachedModelType;

    static {
        boolean z;
        String[] strArr = {"hios", "xos", "itel"};
        brands = strArr;
        cachedModelType = -1;
        cachedHardwareType = -1;
        // Only the exact string 1 sets the flag; an empty result from a missing property or a
        // failed read gives false.
        if ("1".equals(getSystemProperty("ro.tran_vibrate_ontouch.support"))) {
            z = true;
        } else {
            z = false;
        }
        VIBRATE_ON_TOUCH_SUPPORTED = z;
    }

    public static String getSystemProperty(String str) {
        String str2;
        try {
            // Reached by reflection because android.os.SystemProperties is not part of the public
            // SDK.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            str2 = (String) cls.getMethod("get", String.class).invoke(cls, str);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("widgetslib.Utils", "getSystemProperties Exception " + e.getMessage());
            // Any reflection failure is printed, logged and turned into an empty string.
            str2 = "";
        }
        return str2;
    }
}
