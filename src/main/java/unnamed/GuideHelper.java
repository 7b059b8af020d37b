package unnamed;

/**
 * Whether the headset guide of the home page is done: it is, once a headset has been plugged in.
 */
public class GuideHelper {

    private static volatile boolean guideFinished;

    public static void onGuideFinished() {
        guideFinished = true;
    }

    public static boolean isGuideFinished() {
        return guideFinished;
    }
}
