package app.util.time;

import holder.IntegerHolder;

public abstract class ConstantsHolder {

    /**
     * Always 0; loading this class also loads IntegerHolder.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // reading the field initializes its class
        Integer value = IntegerHolder.value;
    }
}
