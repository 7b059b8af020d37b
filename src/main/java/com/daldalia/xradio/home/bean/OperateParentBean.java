/*
 * Serializable group of LiveStreamInfo items with an id, a title and an int position, all set and
 * read through unchecked accessors.
 */
package com.daldalia.xradio.home.bean;

import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

public class OperateParentBean implements Serializable {

    private static final long serialVersionUID = 7571014121438314168L;
    private int id;
    private String title;
    /**
     * Any int is stored as given; nothing here bounds it or keeps it unique across groups.
     */
    private int position;
    private List<LiveStreamInfo> itemRes;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public List<LiveStreamInfo> getItemRes() {
        return itemRes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setItemRes(List<LiveStreamInfo> itemRes) {
        this.itemRes = itemRes;
    }

    @Override
    public String toString() {
        // position is printed inside single quotes like the String title, e.g. position='2'.
        return "OperateParentBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", position='" + position + '\'' +
                ", itemRes=" + itemRes +
                '}';
    }
}
