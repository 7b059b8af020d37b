/*
 * Records a user id, album id and name, collect id and type, and an operating flag as a
 * serializable value that is set and read only through its accessors.
 */
package com.daldalia.xradio.shows.mode;

import java.io.Serializable;

public class SubscribeStatusBean implements Serializable {
    /**
     * The fixed id keeps instances serialized earlier readable as long as the fields stay
     * compatible; changing it breaks those streams.
     */
    private static final long serialVersionUID = -223180813175495423L;
    private int userId;
    private int albumId;
    private int collectId;
    private int collectType;
    /**
     * Defaults to false. Its getter is named isOperating rather than getOperating, following the
     * boolean bean convention.
     */
    private boolean operating;
    /**
     * The only reference field. It stays null until setAlbumName runs, and toString then prints
     * albumName='null'.
     */
    private String albumName;

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getCollectId() {
        return collectId;
    }

    public int getCollectType() {
        return collectType;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isOperating() {
        return operating;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public void setOperating(boolean operating) {
        this.operating = operating;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "SubscribeStatusBean{" +
                "userId=" + userId +
                ", albumId=" + albumId +
                ", operating=" + operating +
                ", albumName='" + albumName + '\'' +
                ", collectId=" + collectId +
                ", collectType=" + collectType +
                '}';
    }
}
