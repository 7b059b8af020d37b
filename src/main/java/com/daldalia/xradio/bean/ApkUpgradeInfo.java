/*
 * Describes an available app upgrade: a numeric apkVersion, a display versionName, the apkUrl, the
 * upgradeContent text and a record id, with plain getters and setters.
 */
package com.daldalia.xradio.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    /**
     * A fixed value keeps earlier serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = 2249297171321662227L;
    private long id;
    /**
     * Held as a long and kept separate from the display string versionName.
     */
    private long apkVersion;
    private String apkUrl;
    private String upgradeContent;
    private String versionName;

    public String getApkUrl() {
        return apkUrl;
    }

    public long getApkVersion() {
        return apkVersion;
    }

    public long getId() {
        return id;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setApkVersion(long apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "ApkUpgradeInfo{" +
                "id=" + id +
                ", apkVersion=" + apkVersion +
                ", apkUrl='" + apkUrl + '\'' +
                ", upgradeContent='" + upgradeContent + '\'' +
                ", versionName='" + versionName + '\'' +
                '}';
    }
}
