/*
 * Builds one shared AdConfig at class load, with time set to 0.
 */
package com.cloud.hisavana.sdk;

// 默认配置
public abstract class DefaultConfigHolder {

    public static final AdConfig DEFAULT_CONFIG;

    static {
        AdConfig config = new AdConfig();
        config.time = 0L;
        DEFAULT_CONFIG = config;
    }
}
