/*
 * Serializable data holder pairing a remark text with an album id, together with its own id and
 * two further integer ids. It has plain getters and setters, and toString is meant for logging.
 */
package com.transsion.bean;

import java.io.Serializable;

public class AlbumSellingPoint implements Serializable {
    private int id;
    private String remark;
    /**
     * mateId and matedataId are separate fields with their own accessors; setting one does not
     * affect the other.
     */
    private int mateId;
    private int matedataId;
    private int albumId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMateId() {
        return mateId;
    }

    public void setMateId(int mateId) {
        this.mateId = mateId;
    }

    public int getMatedataId() {
        return matedataId;
    }

    public void setMatedataId(int matedataId) {
        this.matedataId = matedataId;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    @Override
    public String toString() {
        // The remark is printed inside single quotes, so a null remark appears as 'null'.
        return "AlbumSellingPoint{" +
                "id=" + id +
                ", remark='" + remark + '\'' +
                ", mateId=" + mateId +
                ", matedataId=" + matedataId +
                ", albumId=" + albumId +
                '}';
    }
}
