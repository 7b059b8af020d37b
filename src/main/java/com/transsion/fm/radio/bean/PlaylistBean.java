/*
 * Describes a playlist request as a serializable value holding a size, a sort code and a type. The
 * type is one of the constants 1 to 7, and -1 means none was given. The constructors fill size,
 * then sortCode, then playListType, leaving the rest at their defaults. A fixed serialVersionUID
 * keeps the serialized form readable when the class changes compatibly.
 */
package com.transsion.fm.radio.bean;

import java.io.Serializable;

public class PlaylistBean implements Serializable {
    public static final int PLAY_LIST_TYPE_ALBUM = 4;
    public static final int PLAY_LIST_TYPE_CACHE = 1;
    public static final int PLAY_LIST_TYPE_DOWNLOADED = 2;
    public static final int PLAY_LIST_TYPE_FAVORITE = 5;
    public static final int PLAY_LIST_TYPE_HISTORY = 3;
    public static final int PLAY_LIST_TYPE_HOME_PICTURE_TEXT = 7;
    public static final int PLAY_LIST_TYPE_HOME_RECOMMEND = 6;
    private static final long serialVersionUID = -211502408008798178L;
    /**
     * Only the three-argument constructor or the setter replaces this -1. For example, new
     * PlaylistBean(10, 2) keeps type -1.
     */
    private int playListType = -1;
    private int size;
    private int sortCode;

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
     * For example, new PlaylistBean(5, 1, 3) prints PlaylistBean{size=5, sortCode=1,
     * playListType=3}.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlaylistBean{");
        sb.append("size=").append(size);
        sb.append(", sortCode=").append(sortCode);
        sb.append(", playListType=").append(playListType);
        sb.append('}');
        return sb.toString();
    }
}
