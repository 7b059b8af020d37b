package com.cloud.hisavana.sdk;

/** How an ad's click is opened: in the app store (PS), Google Play, AHA, a URL scheme, or not at all. */
public enum OpenTypeEnum {
    OPEN_PS,
    OPEN_GP,
    OPEN_AHA,
    OPEN_URLSCHEMA,
    OPEN_FAILED
}
