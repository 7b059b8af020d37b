package app.policy;

/**
 * Decides how the FM tab guide is gated. The guide is shown only when the remote
 * "sa_fm_tab_guide_switch" config turns it on; this policy says whether that switch is consulted.
 */
public final class GuidePolicy {
    private static volatile GuidePolicy instance;

    /** Whether the remote switch must be on before the guide shows. */
    private final boolean remoteSwitchRequired;

    private GuidePolicy(boolean remoteSwitchRequired) {
        this.remoteSwitchRequired = remoteSwitchRequired;
    }

    public static GuidePolicy getInstance() {
        if (instance == null) {
            synchronized (GuidePolicy.class) {
                if (instance == null) {
                    instance = new GuidePolicy(true);
                }
            }
        }
        return instance;
    }

    public boolean requiresRemoteSwitch() {
        return remoteSwitchRequired;
    }
}
