/*
 * Holds a channel record with an id, a tabConfigId, a tabChannelType, a title, a weight, and
 * rowNum and columnNum counts, behind plain getters and setters. All fields except title are ints,
 * so any numeric field reads as 0 until it is set.
 */
package com.daldalia.xradio.bean;

import java.io.Serializable;

public class HomeTabChannel implements Serializable {
    private int id;
    private int rowNum;
    private int columnNum;
    private int tabConfigId;
    private int tabChannelType;
    private String title;
    /**
     * Stored only: nothing in this class sorts or compares by weight.
     */
    private int weight;

    public int getColumnNum() {
        return columnNum;
    }

    public int getId() {
        return id;
    }

    public int getRowNum() {
        return rowNum;
    }

    public int getTabChannelType() {
        return tabChannelType;
    }

    public int getTabConfigId() {
        return tabConfigId;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }

    public void setColumnNum(int columnNum) {
        this.columnNum = columnNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public void setTabChannelType(int tabChannelType) {
        this.tabChannelType = tabChannelType;
    }

    public void setTabConfigId(int tabConfigId) {
        this.tabConfigId = tabConfigId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
