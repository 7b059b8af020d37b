/*
 * Serializable holder for the three lists of LiveStreamInfo in a news response; of these, only
 * liveUpdates is read by NewsActivity, which uses it as the channel list.
 */
package com.daldalia.xradio.news;

import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {
    /**
     * Fixed so serialized instances stay compatible as long as the fields keep their names and
     * types.
     */
    private static final long serialVersionUID = 3988724138376302557L;

    private List<LiveStreamInfo> albumItemRes;
    private List<LiveStreamInfo> liveUpdateAlbumItems;
    private List<LiveStreamInfo> liveUpdates;

    public List<LiveStreamInfo> getAlbumItemRes() {
        return albumItemRes;
    }

    public List<LiveStreamInfo> getLiveUpdateAlbumItems() {
        return liveUpdateAlbumItems;
    }


    public List<LiveStreamInfo> getLiveUpdates() {
        return liveUpdates;
    }

    public void setAlbumItemRes(List<LiveStreamInfo> albumItemRes) {
        this.albumItemRes = albumItemRes;
    }

    public void setLiveUpdateAlbumItems(List<LiveStreamInfo> liveUpdateAlbumItems) {
        this.liveUpdateAlbumItems = liveUpdateAlbumItems;
    }

    public void setLiveUpdates(List<LiveStreamInfo> liveUpdates) {
        this.liveUpdates = liveUpdates;
    }

    @Override
    public String toString() {
        return "NewsBean{" +
                "albumItemRes=" + albumItemRes +
                ", liveUpdateAlbumItems=" + liveUpdateAlbumItems +
                ", liveUpdates=" + liveUpdates +
                '}';
    }
}
