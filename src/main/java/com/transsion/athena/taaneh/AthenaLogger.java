package com.transsion.athena.taaneh;

import com.transsion.core.log.CoreLog;

/** The analytics SDK's log: every line under the "Athena" tag. */
public final class AthenaLogger {
    public static final CoreLog logger = new CoreLog("Athena");

    private AthenaLogger() {
    }

    public static void info(String message) {
        logger.info(message);
    }

    public static void log(String message) {
        logger.debug(message);
    }

    /** A formatted debug line (String.format with the arguments). */
    public static void log(String format, Object... args) {
        logger.debug(args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void e(String message) {
        logger.error(message);
    }

    public static void error(String message) {
        logger.error(message);
    }

    public static void logError(String message) {
        logger.error(message);
    }
}
