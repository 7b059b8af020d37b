/*
 * Serializable holder for a list of LiveStreamInfo items and a separate int total; total is set on
 * its own and is not derived from the list's size.
 */
package com.daldalia.xradio.home.bean;

import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

public class ChangeBatchAlbumByTabChannel implements Serializable {
    private List<LiveStreamInfo> albumRes;
    private int total;

    public List<LiveStreamInfo> getAlbumRes() {
        return albumRes;
    }

    public int getTotal() {
        return total;
    }

    public void setAlbumRes(List<LiveStreamInfo> albumRes) {
        this.albumRes = albumRes;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
