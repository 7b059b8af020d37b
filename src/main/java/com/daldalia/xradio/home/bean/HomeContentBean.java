/*
 * Serializable list row for a multi-type adapter: it implements MultiItemEntity, and getItemType
 * returns multiItemType, so the adapter picks a layout from the value given to setMultiItemType.
 * Besides that type, a row carries a category name and id, two LiveStreamInfo lists and a single
 * LiveStreamInfo, all set and read through unchecked accessors.
 */
package com.daldalia.xradio.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

public class HomeContentBean implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = -603708643628778856L;
    private String categoryName;
    private int categoryId;
    private List<LiveStreamInfo> childDatas;
    private List<LiveStreamInfo> episodes;
    private LiveStreamInfo liveStreamInfo;
    private int multiItemType;

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<LiveStreamInfo> getChildDatas() {
        return childDatas;
    }

    public List<LiveStreamInfo> getEpisodes() {
        return episodes;
    }

    /**
     * Returns the same value as getMultiItemType, since both read multiItemType, so calling
     * setMultiItemType changes the row's view type. A new instance reports 0.
     */
    @Override
    public int getItemType() {
        return multiItemType;
    }

    public LiveStreamInfo getLiveStreamInfo() {
        return liveStreamInfo;
    }

    public int getMultiItemType() {
        return multiItemType;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChildDatas(List<LiveStreamInfo> childDatas) {
        this.childDatas = childDatas;
    }

    public void setEpisodes(List<LiveStreamInfo> episodes) {
        this.episodes = episodes;
    }

    public void setLiveStreamInfo(LiveStreamInfo liveStreamInfo) {
        this.liveStreamInfo = liveStreamInfo;
    }

    public void setMultiItemType(int multiItemType) {
        this.multiItemType = multiItemType;
    }

    @Override
    public String toString() {
        // liveStreamInfo and multiItemType are not included in this text.
        return "HomeContentBean{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryId=" + categoryId +
                ", childDatas=" + childDatas +
                ", episodes=" + episodes +
                '}';
    }
}
