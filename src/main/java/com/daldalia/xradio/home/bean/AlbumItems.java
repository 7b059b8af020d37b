/*
 * Serializable wrapper around a map from string keys to lists of LiveStreamInfo. The LinkedHashMap
 * iterates keys in insertion order.
 */
package com.daldalia.xradio.home.bean;

import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class AlbumItems implements Serializable {
    private LinkedHashMap<String, List<LiveStreamInfo>> albumItems;

    public LinkedHashMap<String, List<LiveStreamInfo>> getAlbumItems() {
        return albumItems;
    }

    public void setAlbumItems(LinkedHashMap<String, List<LiveStreamInfo>> albumItems) {
        this.albumItems = albumItems;
    }

}
