package com.transsion.ad.db.pslink;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.version.update.TypedParcelableCreator;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One row of the app_installed table: an app installed through an ad (package, ad source, name,
 * version, the ad's image and eCPM), when it was installed and when it was last opened.
 */
public class AppInstalledBean implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<AppInstalledBean> CREATOR =
            (Parcelable.Creator<AppInstalledBean>) (Parcelable.Creator<?>) new TypedParcelableCreator(28);

    private String packageName;
    private String source;
    private String appName;
    private String versionName;
    private String versionCode;
    private String horizontalImageUrl;
    private Double eCPM;
    private Long installTime;
    private Long lastOpenTime;

    public AppInstalledBean(String packageName, String source, String appName, String versionName,
                            String versionCode, String horizontalImageUrl, Double eCPM,
                            Long installTime, Long lastOpenTime) {
        this.packageName = packageName;
        this.source = source;
        this.appName = appName;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.horizontalImageUrl = horizontalImageUrl;
        this.eCPM = eCPM;
        this.installTime = installTime;
        this.lastOpenTime = lastOpenTime;
    }

    /**
     * The defaults form: each bit of mask set means "use the default (null)" for that argument,
     * bit 0 being packageName.
     */
    public AppInstalledBean(String packageName, String source, String appName, String versionName,
                            String versionCode, String horizontalImageUrl, Double eCPM,
                            Long installTime, Long lastOpenTime, int mask,
                            DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : packageName,
                (mask & 2) != 0 ? null : source,
                (mask & 4) != 0 ? null : appName,
                (mask & 8) != 0 ? null : versionName,
                (mask & 16) != 0 ? null : versionCode,
                (mask & 32) != 0 ? null : horizontalImageUrl,
                (mask & 64) != 0 ? null : eCPM,
                (mask & 128) != 0 ? null : installTime,
                (mask & 256) != 0 ? null : lastOpenTime);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getHorizontalImageUrl() {
        return horizontalImageUrl;
    }

    public void setHorizontalImageUrl(String horizontalImageUrl) {
        this.horizontalImageUrl = horizontalImageUrl;
    }

    public Double getECPM() {
        return eCPM;
    }

    public void setECPM(Double eCPM) {
        this.eCPM = eCPM;
    }

    public Long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(Long installTime) {
        this.installTime = installTime;
    }

    public Long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(Long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The six strings, then the double and two longs each behind a presence flag. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(source);
        dest.writeString(appName);
        dest.writeString(versionName);
        dest.writeString(versionCode);
        dest.writeString(horizontalImageUrl);
        writeNullable(dest, eCPM);
        writeNullable(dest, installTime);
        writeNullable(dest, lastOpenTime);
    }

    private static void writeNullable(Parcel dest, Object value) {
        if (value == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(1);
        if (value instanceof Double) {
            dest.writeDouble((Double) value);
        } else {
            dest.writeLong((Long) value);
        }
    }

    @Override
    public String toString() {
        return "AppInstalledBean(packageName=" + packageName + ", source=" + source + ", appName=" + appName
                + ", versionName=" + versionName + ", versionCode=" + versionCode
                + ", horizontalImageUrl=" + horizontalImageUrl + ", eCPM=" + eCPM
                + ", installTime=" + installTime + ", lastOpenTime=" + lastOpenTime + ")";
    }
}
