/*
 * Holds one tag as a serializable bean: an int id, a title and an int religionFlag, each read and
 * written through plain accessors with no checks. With no declared serialVersionUID, Java computes
 * one from the class shape, so changing members can make earlier serialized tags unreadable.
 */
package com.transsion.bean;

import java.io.Serializable;

/**
 * Content: Tag数据
 */
public class OnlineFmTagInfo implements Serializable {
    private int id;
    private String title;
    private int religionFlag;

    public int getId() {
        return id;
    }

    public int getReligionFlag() {
        return religionFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReligionFlag(int religionFlag) {
        this.religionFlag = religionFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
