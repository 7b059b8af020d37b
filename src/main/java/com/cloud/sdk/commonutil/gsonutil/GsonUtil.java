package com.cloud.sdk.commonutil.gsonutil;

/** The ad SDK's JSON helpers; a JSON text that can't be parsed is reported as GsonParseException. */
public final class GsonUtil {
    private GsonUtil() {
    }

    /** A JSON text could not be parsed into the asked type. */
    public static class GsonParseException extends RuntimeException {
        public GsonParseException(Throwable cause) {
            super(cause);
        }
    }
}
