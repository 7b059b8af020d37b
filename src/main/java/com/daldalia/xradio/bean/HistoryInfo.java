/*
 * Holds one history record as a flat set of fields. These cover album and album-item ids and
 * titles, an online id, title and logo, and a localFm string. Resource, image, album, forward, HLS
 * and page addresses follow, along with two HLS-and-bit-rate pairs, tags and numeric counters. It
 * is Serializable but declares no serialVersionUID, so Java derives one from the class shape.
 * Adding or removing a member can then make earlier serialized copies unreadable.
 */
package com.daldalia.xradio.bean;

import com.transsion.bean.OnlineFmTagInfo;

import java.io.Serializable;
import java.util.List;

public class HistoryInfo implements Serializable {

    /**
     * The first nine fields are public, so code may set them directly and bypass the setters; the
     * fields from resourceImgUrl on are private.
     */
    public long id;
    public int albumId;
    public int albumItemId;
    public String albumItemTitle;
    public String albumTitle;
    public long onlineId;
    public String onlineTitle;
    public String localFm;
    public String resourceUrl;
    private String resourceImgUrl;
    /**
     * createTime, duration and size are longs whose units are not fixed by this class, so readers
     * must use whatever unit the writer used.
     */
    private long createTime;
    private long duration;
    private long size;
    private String albumUrl;
    /**
     * setTags stores the caller's list and getTags returns that same reference, so a change made
     * through either side is seen by both.
     */
    private List<OnlineFmTagInfo> tags;
    private String onlineLogo;
    private String forwardUrl;
    /**
     * hlsUrl with bitRate and midHlsUrl with midBitRate form two address-and-rate pairs; the bit
     * rates are stored as strings, not numbers.
     */
    private String hlsUrl;
    private String bitRate;
    private String midHlsUrl;
    private String midBitRate;
    private String htmlUrl;
    /**
     * A long, so counts beyond int range still fit.
     */
    private long playCount;

    public int getAlbumId() {
        return albumId;
    }

    public int getAlbumItemId() {
        return albumItemId;
    }

    public String getAlbumItemTitle() {
        return albumItemTitle;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public String getBitRate() {
        return bitRate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public long getId() {
        return id;
    }

    public String getLocalFm() {
        return localFm;
    }

    public String getMidBitRate() {
        return midBitRate;
    }

    public String getMidHlsUrl() {
        return midHlsUrl;
    }

    public long getOnlineId() {
        return onlineId;
    }

    public String getOnlineLogo() {
        return onlineLogo;
    }

    public String getOnlineTitle() {
        return onlineTitle;
    }

    public long getPlayCount() {
        return playCount;
    }

    public String getResourceImgUrl() {
        return resourceImgUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public long getSize() {
        return size;
    }

    public List<OnlineFmTagInfo> getTags() {
        return tags;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumItemId(int albumItemId) {
        this.albumItemId = albumItemId;
    }

    public void setAlbumItemTitle(String albumItemTitle) {
        this.albumItemTitle = albumItemTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocalFm(String localFm) {
        this.localFm = localFm;
    }

    public void setMidBitRate(String midBitRate) {
        this.midBitRate = midBitRate;
    }

    public void setMidHlsUrl(String midHlsUrl) {
        this.midHlsUrl = midHlsUrl;
    }

    public void setOnlineId(long onlineId) {
        this.onlineId = onlineId;
    }

    public void setOnlineLogo(String onlineLogo) {
        this.onlineLogo = onlineLogo;
    }

    public void setOnlineTitle(String onlineTitle) {
        this.onlineTitle = onlineTitle;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setResourceImgUrl(String resourceImgUrl) {
        this.resourceImgUrl = resourceImgUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTags(List<OnlineFmTagInfo> tags) {
        this.tags = tags;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null field prints as null rather than throwing.
        return "HistoryInfo{" +
                "id=" + id +
                ", albumId=" + albumId +
                ", albumItemId=" + albumItemId +
                ", albumItemTitle='" + albumItemTitle + '\'' +
                ", albumTitle='" + albumTitle + '\'' +
                ", onlineId=" + onlineId +
                ", onlineTitle='" + onlineTitle + '\'' +
                ", localFm='" + localFm + '\'' +
                ", resourceUrl='" + resourceUrl + '\'' +
                ", createTime=" + createTime +
                ", duration=" + duration +
                ", size=" + size +
                ", albumUrl='" + albumUrl + '\'' +
                ", tags=" + tags +
                ", onlineLogo='" + onlineLogo + '\'' +
                ", forwardUrl='" + forwardUrl + '\'' +
                ", hlsUrl='" + hlsUrl + '\'' +
                ", bitRate='" + bitRate + '\'' +
                ", midHlsUrl='" + midHlsUrl + '\'' +
                ", midBitRate='" + midBitRate + '\'' +
                '}';
    }
}
