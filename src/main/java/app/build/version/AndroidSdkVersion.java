package app.build.version;

public abstract class AndroidSdkVersion {
    // Read reflectively; null when the field is missing, not an Integer or not positive.
    public static final Integer sdkInt;

    static {
        Integer value;
        try {
            // Looked up by name so this class loads even where android.os.Build is absent. Any
            // exception leaves the value null.
            Object field = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (field instanceof Integer) {
                value = (Integer) field;
            } else {
                value = null;
            }
        } catch (Throwable e) {
            value = null;
        }
        sdkInt = value != null && value.intValue() > 0 ? value : null;
    }
}
