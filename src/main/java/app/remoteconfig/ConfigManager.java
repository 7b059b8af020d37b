package app.remoteconfig;

import app.config3.Logs;

/** The remote config manager under this package's name: the one {@link Logs} config manager. */
public final class ConfigManager {

    private ConfigManager() {
    }

    public static Logs getInstance() {
        return Logs.getConfigManager();
    }
}
