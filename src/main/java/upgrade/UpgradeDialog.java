package upgrade;

/** The upgrade prompt's shared state: how many times the prompt was shown in this process. */
public final class UpgradeDialog {
    public static volatile int shownCount;

    private UpgradeDialog() {
    }
}
