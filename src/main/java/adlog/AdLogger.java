package adlog;

import android.util.Log;

/** Something of the ad modules that logs: its log tag, class tag and scene, and where lines go. */
public interface AdLogger {
    String getLogTag();

    String getSceneId();

    String getClassTag();

    void onLog(int priority, String tag, String message, boolean force);

    /** Logs an event of an ad of the app's pages: its scene, the ad's info (as its text) and what happened. */
    static void log(Object adInfo, String message, String sceneId) {
        Log.i("FM_AD", "scene=" + sceneId + " ad=" + adInfo + " --> " + message);
    }
}
