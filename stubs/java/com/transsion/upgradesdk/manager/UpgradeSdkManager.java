package com.transsion.upgradesdk.manager;

/**
 * Stand-in for the upgrade SDK's manager (an outside SDK): there is no upgrade server here, so every
 * check answers "no upgrade task".
 */
public final class UpgradeSdkManager {

    /** Receives the answer of one upgrade check. */
    public interface TaskCallback {
        void onUpgradeTask(boolean hasTask);
    }

    private static final UpgradeSdkManager INSTANCE = new UpgradeSdkManager();

    private UpgradeSdkManager() {
    }

    public static UpgradeSdkManager getInstance() {
        return INSTANCE;
    }

    public void checkUpgradeTask(TaskCallback callback) {
        callback.onUpgradeTask(false);
    }
}
