/*
 * Serializable wrapper around one list of LiveStreamInfo items, returned as is by its getter, so a
 * null stays null and changes to the returned list change this bean.
 */
package com.daldalia.xradio.home.bean;

import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

public class IslamListBean implements Serializable {

    private static final long serialVersionUID = 4886888687871856557L;
    private List<LiveStreamInfo> albumItemRes;

    public List<LiveStreamInfo> getAlbumItemRes() {
        return albumItemRes;
    }

    public void setAlbumItemRes(List<LiveStreamInfo> albumItemRes) {
        this.albumItemRes = albumItemRes;
    }

    @Override
    public String toString() {
        return "IslamListBean{" +
                "albumItemRes=" + albumItemRes +
                '}';
    }
}
