package com.cloud.hisavana.sdk.data.bean.inapp;

/**
 * A default (fallback) ad kept for one code seat, as loaded from the default-ad table: its
 * creative, seat, type and price, the request version it came with, the date range and per-day
 * show limit it may be shown in, how often and on which day ("yyyy-MM-dd") it was last shown, its
 * material file, the country and brand white and black lists, and the ad's own JSON.
 */
public class DefaultAdDTO {
    public String adCreativeId;
    public String codeSeatId;
    public int adType;
    public double firstPrice;
    public int adRequestVersion;
    public int displayedTimes;
    public String displayedDate;
    public String startDate;
    public String endDate;
    public int showMaxOfDay;
    public String filePath;
    public String countryWhite;
    public String countryBlack;
    public String brandWhite;
    public String brandBlack;
    public String adBeanJson;
}
