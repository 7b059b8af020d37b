package com.cloud.hisavana.sdk;

/** The ad configuration the SDK holds, with the time it was fetched (0 for the built-in default). */
public class AdConfig {
    public long time;
}
