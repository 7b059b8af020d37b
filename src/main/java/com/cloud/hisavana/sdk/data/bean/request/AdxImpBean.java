package com.cloud.hisavana.sdk.data.bean.request;

/** The impression request an ad was answered for: its trigger, request and code seat ids. */
public class AdxImpBean implements java.io.Serializable {
    public String triggerId;
    public String requestId;
    /** The code seat (placement) id. */
    public String pmid;
}
