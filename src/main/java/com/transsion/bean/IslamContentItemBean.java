/*
 * Serializable data holder for one numbered verse entry: its id, verse number, font size and
 * colour, two description strings, and the id of the album item it belongs to. It has plain
 * getters and setters and no toString of its own, so logging it prints only the class name and
 * hash.
 */
package com.transsion.bean;

import java.io.Serializable;

public class IslamContentItemBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps data serialized earlier readable after recompiling, provided
     * the fields stay compatible. Changing this value makes older serialized copies fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4425857047939092885L;

    private int verseNo;
    private int id;
    private int fontSize;
    /**
     * Stored as a plain int, so the colour value is kept exactly as it was set.
     */
    private int fontColor;
    private String enVerseDescription;
    private String arVerseDescription;
    private int albumItemId;

    public int getVerseNo() {
        return verseNo;
    }

    public void setVerseNo(int verseNo) {
        this.verseNo = verseNo;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public String getEnVerseDescription() {
        return enVerseDescription;
    }

    public void setEnVerseDescription(String enVerseDescription) {
        this.enVerseDescription = enVerseDescription;
    }

    public String getArVerseDescription() {
        return arVerseDescription;
    }

    public void setArVerseDescription(String arVerseDescription) {
        this.arVerseDescription = arVerseDescription;
    }

    public int getAlbumItemId() {
        return albumItemId;
    }

    public void setAlbumItemId(int albumItemId) {
        this.albumItemId = albumItemId;
    }
}
