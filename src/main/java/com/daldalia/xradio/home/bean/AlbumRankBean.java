/*
 * Serializable row of an album ranking: id, weight, title, album id, cover URL, online flag, rank
 * number, counts and categories. RankListAdapter reads num, playCount, albumUrl, albumTitle and
 * the first category to build each row.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumRankBean implements Serializable {
    private int id;
    private int weight;
    private String albumTitle;
    private int albumId;
    private String albumUrl;
    private int onlineFlag;
    /**
     * The rank RankListAdapter shows. Values 1 to 3 become badge images; any other value is
     * printed as a number.
     */
    private int num;
    private int albumCount;
    /**
     * RankListAdapter shows this count only when it is above 0.
     */
    private long playCount;
    /**
     * Only the first entry's display name is shown as the tag. A null or empty list gives an empty
     * tag.
     */
    private List<RankCategory> categories;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public int getOnlineFlag() {
        return onlineFlag;
    }

    public void setOnlineFlag(int onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    /**
     * Stores into albumCount, even though the parameter is named playCount.
     */
    public void setAlbumCount(int playCount) {
        this.albumCount = playCount;
    }

    public List<RankCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<RankCategory> categories) {
        this.categories = categories;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    /**
     * The printed label is QueryAlbumRankBean, followed by all ten fields.
     */
    @Override
    public String toString() {
        return "QueryAlbumRankBean{" +
                "id=" + id +
                ", weight=" + weight +
                ", albumTitle='" + albumTitle + '\'' +
                ", albumId=" + albumId +
                ", albumUrl='" + albumUrl + '\'' +
                ", onlineFlag=" + onlineFlag +
                ", num=" + num +
                ", albumCount=" + albumCount + ", playCount=" + playCount +
                ", categories=" + categories +
                '}';
    }
}
