/*
 * Serializable holder for one exposure record: a module tag, an outer group id, a request id, a
 * count, a results string and a single item id. Fields are filled by the five-argument constructor
 * or by setters and read back by getters, and toString renders them for logging. No method checks
 * the values or relates them to each other.
 */
package com.daldalia.xradio.analytics;

import java.io.Serializable;

public class AnalyticsExposureInfo implements Serializable {

    /**
     * Module tag values that callers can pass as module; nothing in this class compares module
     * against them.
     */
    public static final String ONLINE_FM_MODULE = "Online_fm";

    public static final String SHOWS_MODULE = "shows";

    /**
     * 模块
     */
    private String module;
    /**
     * 最外层ID
     */
    private String groupid;
    /**
     * 多个item 请求的ID
     */
    private String requestid;

    /**
     * A count carried with the record; nothing here ties it to the contents of results.
     */
    private int cnt;

    /**
     * 多个台的ID
     */
    private String results;

    /** 单个id */
    private String itemId;

    public AnalyticsExposureInfo() {
    }

    /**
     * Sets every field except itemId, which stays null until setItemId is called.
     */
    public AnalyticsExposureInfo(String module, String groupid, String requestid, int cnt, String results) {
        this.module = module;
        this.groupid = groupid;
        this.requestid = requestid;
        this.cnt = cnt;
        this.results = results;
    }

    public int getCnt() {
        return cnt;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getItemId() {
        return itemId;
    }

    public String getModule() {
        return module;
    }

    public String getRequestid() {
        return requestid;
    }

    public String getResults() {
        return results;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public void setResults(String results) {
        this.results = results;
    }

    @Override
    public String toString() {
        // Prints all six fields, itemId included, with string fields in single quotes; a null
        // field prints as null.
        return "AnalyticsExposureInfo{" +
                "module='" + module + '\'' +
                ", groupid='" + groupid + '\'' +
                ", requestid='" + requestid + '\'' +
                ", cnt=" + cnt +
                ", results='" + results + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }
}
