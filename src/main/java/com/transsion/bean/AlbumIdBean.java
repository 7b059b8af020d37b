/*
 * Serializable data holder describing one album: its id, name and URL, the ids of its items, and
 * numeric totals for size, item count, duration, update time and play count. Each field has a
 * plain getter and setter, and toString prints every field for logging.
 */
package com.transsion.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumIdBean implements Serializable {
    private int albumId;
    private String albumName;
    private String albumUrl;
    /**
     * Stored by reference, so a list passed to the setter and later changed by the caller is
     * changed here too, and the getter hands back that same list.
     */
    private List<Integer> albumItemIds;
    private long size;
    private int albumCount;
    private long duration;
    private long updatetime;
    private long playCount;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public List<Integer> getAlbumItemIds() {
        return albumItemIds;
    }

    public void setAlbumItemIds(List<Integer> albumItemIds) {
        // Accepts null, in which case toString prints null for this field.
        this.albumItemIds = albumItemIds;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes and the list through its own toString.
        // For example, an album with id 5 and no name prints as AlbumIdBean{albumId=5,
        // albumName='null', …}.
        return "AlbumIdBean{" +
                "albumId=" + albumId +
                ", albumName='" + albumName + '\'' +
                ", albumUrl='" + albumUrl + '\'' +
                ", albumItemIds=" + albumItemIds +
                ", size=" + size +
                ", albumCount=" + albumCount +
                ", duration=" + duration +
                ", updatetime=" + updatetime +
                ", playCount=" + playCount +
                '}';
    }
}
