/*
 * Serializable value holder describing a playlist by size, sort code and kind. The kinds are the
 * PLAY_LIST_TYPE_* constants, numbered 1 to 7.
 */
package com.daldalia.xradio.play;

import java.io.Serializable;

public class PlaylistBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -211502408008798178L;
    public static final int PLAY_LIST_TYPE_CACHE = 1;
    public static final int PLAY_LIST_TYPE_DOWNLOADED = 2;
    public static final int PLAY_LIST_TYPE_HISTORY = 3;
    public static final int PLAY_LIST_TYPE_ALBUM = 4;
    public static final int PLAY_LIST_TYPE_FAVORITE = 5;
    public static final int PLAY_LIST_TYPE_HOME_RECOMMEND = 6;
    public static final int PLAY_LIST_TYPE_HOME_PICTURE_TEXT = 7;

    private int size;
    private int sortCode;
    /**
     * Stays -1, meaning no kind, unless the three-argument constructor or setPlayListType assigns
     * a value.
     */
    private int playListType = -1;

    /**
     * Leaves size and sortCode at 0 and playListType at -1.
     */
    public PlaylistBean() {

    }

    public PlaylistBean(int size) {
        this.size = size;
    }

    public PlaylistBean(int size, int sortCode) {
        this.size = size;
        this.sortCode = sortCode;
    }

    public PlaylistBean(int size, int sortCode, int playListType) {
        this.size = size;
        this.sortCode = sortCode;
        this.playListType = playListType;
    }

    public int getPlayListType() {
        return playListType;
    }

    public int getSize() {
        return size;
    }

    public int getSortCode() {
        return sortCode;
    }

    public void setPlayListType(int playListType) {
        this.playListType = playListType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    /**
     * Lists all three fields, which is useful for log output.
     */
    @Override
    public String toString() {
        return "PlaylistBean{" +
                "size=" + size +
                ", sortCode=" + sortCode +
                ", playListType=" + playListType +
                '}';
    }
}
