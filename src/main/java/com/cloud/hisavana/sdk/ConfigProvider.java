package com.cloud.hisavana.sdk;

/**
 * Holds the ad configuration the SDK works with: the one last fetched, else the built-in default
 * (DefaultConfigHolder).
 */
public final class ConfigProvider {
    public static final ConfigProvider instance = new ConfigProvider();

    private volatile AdConfig config;

    private ConfigProvider() {
    }

    public AdConfig getConfig() {
        AdConfig current = config;
        return current != null ? current : DefaultConfigHolder.DEFAULT_CONFIG;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }
}
