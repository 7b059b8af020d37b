package com.cloud.hisavana.sdk.common.constant;

/** Constants of the ad SDK. */
public final class Constants {
    private Constants() {
    }

    /**
     * Which display rules an ad follows: the universal ones, or those of the Russian market (which
     * handle an ad's close and its advertiser information differently).
     */
    public enum AdDisplayRule {
        UNIVERSAL,
        RU
    }
}
