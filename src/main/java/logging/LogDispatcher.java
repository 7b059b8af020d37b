package logging;

import android.util.Log;

import adlog.AdLogger;

/** Writes an AdLogger's lines, marked with its class tag and scene. */
public final class LogDispatcher {
    private LogDispatcher() {
    }

    /**
     * Logs message under tag, or the logger's own log tag when tag is null. priority is one of
     * Log's priorities (2 verbose to 7 assert); other values log at info. force marks lines that
     * must go out even when ad logging is off; ad logging is always on here.
     */
    public static void log(AdLogger logger, int priority, String tag, String message, boolean force) {
        String sceneId = logger.getSceneId();
        String line = logger.getClassTag() + (sceneId == null || sceneId.isEmpty() ? "" : " [" + sceneId + "]")
                + " --> " + message;
        Log.println(priority >= Log.VERBOSE && priority <= Log.ASSERT ? priority : Log.INFO,
                tag != null ? tag : logger.getLogTag(), line);
    }
}
