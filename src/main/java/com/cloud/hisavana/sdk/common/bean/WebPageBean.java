package com.cloud.hisavana.sdk.common.bean;

/**
 * One landing page load as the ad library reports it: the page (webId, url, the ad's targetUrl,
 * how it was reached), when its load started and when progress last moved, and the error that
 * stopped it (type "error" or "ssl" with the WebView or HTTP code).
 */
public class WebPageBean {
    private String webId;
    private String url;
    private String targetUrl;
    private int redirectType;
    private long createTime = System.currentTimeMillis();
    private long loadStartTime;
    private long spendEndTime;
    private String errorType;
    private int errorCode;

    public WebPageBean(String webId, String url, String targetUrl, int redirectType) {
        this.webId = webId;
        this.url = url;
        this.targetUrl = targetUrl;
        this.redirectType = redirectType;
    }

    public String getWebId() {
        return webId;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    /** Time from the page's creation to the start of its (last) load. */
    public long getLoadTime() {
        return loadStartTime > 0 ? loadStartTime - createTime : 0;
    }

    public void setSpendEndTime(long spendEndTime) {
        this.spendEndTime = spendEndTime;
    }

    /** Time from the start of the load (or the page's creation) to the last progress mark. */
    public long getSpendTime() {
        long start = loadStartTime > 0 ? loadStartTime : createTime;
        return spendEndTime > start ? spendEndTime - start : 0;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
