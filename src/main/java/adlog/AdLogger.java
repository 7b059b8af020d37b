package adlog;

/** Something of the ad modules that logs: its log tag, class tag and scene, and where lines go. */
public interface AdLogger {
    String getLogTag();

    String getSceneId();

    String getClassTag();

    void onLog(int priority, String tag, String message, boolean force);
}
