/*
 * Serializable holder for favorites data. It keeps album items and live streams as LiveStreamInfo
 * lists and local FM entries as plain strings. The setters store the lists passed in, and the
 * getters return those same references.
 */
package com.daldalia.xradio.libray.bean;

import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

public class FavoritesBean implements Serializable {
    /**
     * Fixed serial version id, so a serialized form stays readable for as long as the field layout
     * stays compatible.
     */
    private final static long serialVersionUID = -1028168495437220972L;

    /**
     * Any of the three lists may be null until its setter is called.
     */
    private List<LiveStreamInfo> albumItems;
    private List<LiveStreamInfo> liveStreams;
    /**
     * Local FM entries are kept as strings, not as LiveStreamInfo objects.
     */
    private List<String> localFm;

    /**
     * 获取albumItems
     *
     * @return albumItems albumItems
     */
    public List<LiveStreamInfo> getAlbumItems() {
        return albumItems;
    }

    /**
     * 获取liveStreams
     *
     * @return liveStreams liveStreams
     */
    public List<LiveStreamInfo> getLiveStreams() {
        return liveStreams;
    }

    /**
     * 获取localFm
     *
     * @return localFm localFm
     */
    public List<String> getLocalFm() {
        return localFm;
    }

    /**
     * 设置albumItems
     *
     * @param albumItems albumItems
     */
    public void setAlbumItems(List<LiveStreamInfo> albumItems) {
        this.albumItems = albumItems;
    }

    /**
     * 设置liveStreams
     *
     * @param liveStreams liveStreams
     */
    public void setLiveStreams(List<LiveStreamInfo> liveStreams) {
        this.liveStreams = liveStreams;
    }

    /**
     * 设置localFm
     *
     * @param localFm localFm
     */
    public void setLocalFm(List<String> localFm) {
        this.localFm = localFm;
    }

    @Override
    public String toString() {
        // Each list is printed through its own toString, and a null list prints as "null".
        return "FavoritesBean{" +
                "albumItems=" + albumItems +
                ", liveStreams=" + liveStreams +
                ", localFm=" + localFm +
                '}';
    }
}
