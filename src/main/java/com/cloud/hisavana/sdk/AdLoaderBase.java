/*
 * Holds loader request counters, a volatile load state starting at 1, and a callback handler.
 */
package com.cloud.hisavana.sdk;

public abstract class AdLoaderBase {
    public int requestCount;
    public int maxRequests;
    public volatile int loadState = 1;
    public AdCallbackHandler callbackHandler;

    public abstract void load(AdRequestInfo adRequestInfo);
}
