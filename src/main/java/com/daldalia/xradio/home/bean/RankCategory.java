/*
 * Serializable data holder for one ranking category: ids, a parent id, display text, a type, two
 * flags, a weight and a delete flag, all read and written through plain accessors, with a toString
 * that prints all eight fields.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * any field change makes earlier serialized instances unreadable.
 */
public class RankCategory implements Serializable {//榜单分类
    private int id;
    private int parentId;
    private String displayName;
    private int type;//分类类型
    /**
     * Unlike the other flags this one is a String, so it defaults to null rather than 0 and
     * toString prints it in quotes.
     */
    private String showFlag;
    private int religionFlag;
    private int weight;//权重
    private int delFlag;

    public int getDelFlag() {
        return delFlag;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getReligionFlag() {
        return religionFlag;
    }

    public String getShowFlag() {
        return showFlag;
    }

    public int getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setReligionFlag(int religionFlag) {
        this.religionFlag = religionFlag;
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "RankCategory{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", displayName='" + displayName + '\'' +
                ", type=" + type +
                ", showFlag='" + showFlag + '\'' +
                ", religionFlag=" + religionFlag +
                ", weight=" + weight +
                ", delFlag=" + delFlag +
                '}';
    }
}
