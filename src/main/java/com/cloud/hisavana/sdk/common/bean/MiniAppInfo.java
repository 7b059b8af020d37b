package com.cloud.hisavana.sdk.common.bean;

/**
 * The mini app an ad opens, as the ad's JSON carries it: its id (also the id of its home screen
 * shortcut), its name and the deep link the shortcut opens.
 */
public class MiniAppInfo {
    private String appId;
    private String name;
    private String deepLinkUrl;

    public String getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }
}
