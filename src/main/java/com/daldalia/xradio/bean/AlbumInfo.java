/*
 * Carries an album's picUrl, title, xmlUrl, type, author and description as six strings, and
 * implements Parcelable so instances can travel in an Intent or Bundle. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. CREATOR is the entry point Android
 * uses to rebuild instances from a Parcel.
 */
package com.daldalia.xradio.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumInfo implements Parcelable {

    /**
     * Required by Parcelable: Android looks up this static field by name to recreate AlbumInfo
     * objects and arrays from a Parcel.
     */
    public static final Creator<AlbumInfo> CREATOR = new Creator<AlbumInfo>() {
        @Override
        public AlbumInfo createFromParcel(Parcel in) {
            return new AlbumInfo(in);
        }

        @Override
        public AlbumInfo[] newArray(int size) {
            return new AlbumInfo[size];
        }
    };
    private String picUrl;
    private String title;
    private String xmlUrl;
    private String type;
    private String author;
    private String description;

    public AlbumInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * means changing both, or values land in the wrong fields.
     */
    public AlbumInfo(Parcel in) {
        this.picUrl = in.readString();
        this.title = in.readString();
        this.xmlUrl = in.readString();
        this.type = in.readString();
        this.author = in.readString();
        this.description = in.readString();
    }

    public AlbumInfo(String picUrl, String title, String xmlUrl, String type, String author, String description) {
        this.picUrl = picUrl;
        this.title = title;
        this.xmlUrl = xmlUrl;
        this.type = type;
        this.author = author;
        this.description = description;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getXmlUrl() {
        return xmlUrl;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setXmlUrl(String xmlUrl) {
        this.xmlUrl = xmlUrl;
    }

    @Override
    public String toString() {
        return "picUrl : " + picUrl + ",title : " + title + ",xmlUrl : " + xmlUrl +
                "type : " + type + ",author : " + author + ",description : " + description;
    }

    /**
     * Null strings are written as null and come back as null through readString, so unset fields
     * survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(title);
        dest.writeString(xmlUrl);
        dest.writeString(type);
        dest.writeString(author);
        dest.writeString(description);
    }
}
