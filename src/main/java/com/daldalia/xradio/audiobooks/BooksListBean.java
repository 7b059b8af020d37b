/*
 * Groups one category's id and display name with its list of LiveStreamInfo albums;
 * AudioBooksParentAdapter uses the name as the row title and shows at most six of the albums.
 */
package com.daldalia.xradio.audiobooks;

import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

public class BooksListBean implements Serializable {

    /**
     * A fixed value keeps earlier serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = 8012396588441688991L;
    private int categoryId;
    private String categoryName;
    /**
     * May be null; AudioBooksParentAdapter treats null as an empty list. The reference is stored
     * and returned without copying.
     */
    private List<LiveStreamInfo> albumRes;

    public List<LiveStreamInfo> getAlbumRes() {
        return albumRes;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setAlbumRes(List<LiveStreamInfo> albumRes) {
        this.albumRes = albumRes;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public String toString() {
        return "BooksListBean{" +
                "categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", albumRes=" + albumRes +
                '}';
    }
}
