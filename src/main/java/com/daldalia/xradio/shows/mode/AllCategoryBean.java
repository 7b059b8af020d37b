/*
 * Holds one category entry as a plain serializable data object. Every field is private and is
 * reached only through a matching getter and setter, with no validation or derived state. toString
 * renders most of the fields for logging.
 */
package com.daldalia.xradio.shows.mode;

import java.io.Serializable;

public class AllCategoryBean implements Serializable {

    /**
     * Fixed serialization id. Keeping it lets instances serialized earlier still deserialize after
     * compatible field changes; altering it makes those older streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2964879447864120608L;
    /**
     * The int fields default to 0 until a setter runs, so a stored 0 cannot be told apart from a
     * value that was never set.
     */
    private int id;
    private int appVersion;
    private String appChannel;
    private String darkIcon;
    private String lightIcon;
    private String categoryTitle;
    private String appCategoryTitle;
    private int categoryId;
    private int importantFlag;
    private int effectiveFlag;
    /**
     * createTime and updateTime are boxed Long, so unlike the int fields they start as null and
     * can be set back to null. Unboxing either into a long without a null check throws
     * NullPointerException.
     */
    private Long createTime;
    private Long updateTime;
    private String jumpUrl;
    private int openType;
    private int rankId;
    private int tagId;
    private int albumItemId;
    private int rankType;
    private int religionId;

    public int getAlbumItemId() {
        return albumItemId;
    }

    public String getAppCategoryTitle() {
        return appCategoryTitle;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    /**
     * Returns the stored reference, which is null when no time has been set.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public String getDarkIcon() {
        return darkIcon;
    }

    public int getEffectiveFlag() {
        return effectiveFlag;
    }

    public int getId() {
        return id;
    }

    public int getImportantFlag() {
        return importantFlag;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLightIcon() {
        return lightIcon;
    }

    public int getOpenType() {
        return openType;
    }

    public int getRankId() {
        return rankId;
    }

    public int getRankType() {
        return rankType;
    }

    public int getReligionId() {
        return religionId;
    }

    public int getTagId() {
        return tagId;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Setters store the argument exactly as given, with no range or null check, so any constraint
     * on these values has to be enforced by the caller.
     */
    public void setAlbumItemId(int albumItemId) {
        this.albumItemId = albumItemId;
    }

    public void setAppCategoryTitle(String appCategoryTitle) {
        this.appCategoryTitle = appCategoryTitle;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDarkIcon(String darkIcon) {
        this.darkIcon = darkIcon;
    }

    public void setEffectiveFlag(int effectiveFlag) {
        this.effectiveFlag = effectiveFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImportantFlag(int importantFlag) {
        this.importantFlag = importantFlag;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLightIcon(String lightIcon) {
        this.lightIcon = lightIcon;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public void setReligionId(int religionId) {
        this.religionId = religionId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * toString prints the fields from id through rankId only, so tagId, albumItemId, rankType and
     * religionId never appear in its output. Null strings print inside the quotes, so a missing
     * jumpUrl shows as jumpUrl='null'.
     */
    @Override
    public String toString() {
        return "AllCategoryBean{" +
                "id=" + id +
                ", appVersion=" + appVersion +
                ", appChannel='" + appChannel + '\'' +
                ", darkIcon='" + darkIcon + '\'' +
                ", lightIcon='" + lightIcon + '\'' +
                ", categoryTitle='" + categoryTitle + '\'' +
                ", appCategoryTitle='" + appCategoryTitle + '\'' +
                ", categoryId=" + categoryId +
                ", importantFlag=" + importantFlag +
                ", effectiveFlag=" + effectiveFlag +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", openType=" + openType +
                ", rankId=" + rankId +
                '}';
    }
}
