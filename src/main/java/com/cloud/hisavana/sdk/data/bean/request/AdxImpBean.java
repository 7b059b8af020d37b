package com.cloud.hisavana.sdk.data.bean.request;

/** The impression request an ad was answered for: its trigger, request and code seat ids. */
public class AdxImpBean implements java.io.Serializable {
    public String triggerId;
    public String requestId;
    /** The code seat (placement) id. */
    public String pmid;
    /** The code seat's ad type. */
    public int adt;
    /** How many ads the request asks for. */
    public int mAdCount;
    /** True for a request of ads to keep for offline showing. */
    public boolean offlineAd;
    public boolean offlineAdEnable;
    /** How many offline ads the device keeps for the seat. */
    public int cacheAdCount;
    /** What kind of request this is (5, 6, 7: offline requests of ad types 1, 2, 3). */
    public int requestType;
}
