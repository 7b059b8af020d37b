package config;

import app.account.PalmConfig;
import app.account.PalmConfigHolder;

/** The account SDK's shared configuration (the one PalmConfig). */
public final class ConfigHolder {
    public static final PalmConfig config = PalmConfigHolder.palmConfig;

    private ConfigHolder() {
    }
}
