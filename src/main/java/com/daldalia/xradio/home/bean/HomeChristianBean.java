/*
 * Serializable container for one screen's data: a sign count, one LiveStreamInfo sentence, two
 * CategoryBean lists, a subscribe flag, a category timestamp, and lists of BookAlbumBean and
 * PrayBean. The nested BookAlbumBean is static and can be built on its own, while PrayBean and
 * CategoryBean are inner classes, so each of their instances is tied to an enclosing
 * HomeChristianBean, and Java serialization of one also writes that outer object. Every getter
 * returns the stored reference as is, so a null list stays null, and a caller that changes a
 * returned list changes this bean's state.
 */
package com.daldalia.xradio.home.bean;

import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.List;

public class HomeChristianBean implements Serializable {
    private static final long serialVersionUID = 9144675363001015252L;
    private int signCount;
    private LiveStreamInfo sentence;
    private List<CategoryBean> religionCategory;
    private List<CategoryBean> rssCategory;
    private boolean subscribeFlag;
    /**
     * Kept as a raw long; nothing here compares or updates it, so its meaning comes from whoever
     * sets it.
     */
    private long categoryLastTime;
    private List<BookAlbumBean> bookAlbum;
    private List<PrayBean> pray;

    public int getSignCount() {
        return signCount;
    }

    public LiveStreamInfo getSentence() {
        return sentence;
    }

    public List<CategoryBean> getReligionCategory() {
        return religionCategory;
    }

    public List<CategoryBean> getRssCategory() {
        return rssCategory;
    }

    public boolean isSubscribeFlag() {
        return subscribeFlag;
    }

    public long getCategoryLastTime() {
        return categoryLastTime;
    }

    public List<BookAlbumBean> getBookAlbum() {
        return bookAlbum;
    }

    public List<PrayBean> getPray() {
        return pray;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSentence(LiveStreamInfo sentence) {
        this.sentence = sentence;
    }

    public void setReligionCategory(List<CategoryBean> religionCategory) {
        this.religionCategory = religionCategory;
    }

    public void setRssCategory(List<CategoryBean> rssCategory) {
        this.rssCategory = rssCategory;
    }

    public void setSubscribeFlag(boolean subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    public void setCategoryLastTime(long categoryLastTime) {
        this.categoryLastTime = categoryLastTime;
    }

    public void setBookAlbum(List<BookAlbumBean> bookAlbum) {
        this.bookAlbum = bookAlbum;
    }

    public void setPray(List<PrayBean> pray) {
        this.pray = pray;
    }

    @Override
    public String toString() {
        // Nested lists print through their elements' own toString, so BookAlbum, PrayBean and
        // CategoryBean text appears inline.
        return "HomeChristianBean{" +
                "signCount=" + signCount +
                "bookAlbum=" + bookAlbum +
                "sentence=" + sentence +
                ", religionCategory=" + religionCategory +
                ", pray=" + pray +
                ", subscribeFlag=" + subscribeFlag +
                ", categoryLastTime=" + categoryLastTime +
                '}';
    }

    /**
     * Static nested, so it can be created without a HomeChristianBean, e.g. new
     * HomeChristianBean.BookAlbumBean(1, name, version); it declares its own serialVersionUID,
     * separate from the outer class.
     */
    public static class BookAlbumBean implements Serializable {
        private static final long serialVersionUID = 5150795734202203537L;
        private int id;
        private String name;
        /**
         * Held as text; nothing here parses or orders it.
         */
        private String version;

        /**
         * Empty constructor leaves id at 0 and name and version null, for filling through the
         * setters.
         */
        public BookAlbumBean() {
        }

        public BookAlbumBean(int id, String name, String version) {
            this.id = id;
            this.name = name;
            this.version = version;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "BookAlbum{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", version='" + version + '\'' +
                    '}';
        }
    }


    /**
     * Inner (non-static) class: creating one needs an enclosing instance, e.g. outer.new
     * PrayBean(), and its hidden reference to that outer bean is serialized along with it.
     */
    public class PrayBean implements Serializable {
        private static final long serialVersionUID = 3507910193897391384L;
        private String description;
        private int id;
        private String title;
        /**
         * Entries are LiveStreamInfo, the same type as the outer sentence field.
         */
        private List<LiveStreamInfo> prayItems;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public List<LiveStreamInfo> getPrayItems() {
            return prayItems;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrayItems(List<LiveStreamInfo> prayItems) {
            this.prayItems = prayItems;
        }

        @Override
        public String toString() {
            return "PrayBean{" +
                    "description='" + description + '\'' +
                    ", id=" + id +
                    ", title='" + title + '\'' +
                    ", prayItems=" + prayItems +
                    '}';
        }
    }

    /**
     * Also an inner class, so the same enclosing-instance rule as PrayBean holds; both
     * religionCategory and rssCategory hold instances of it.
     */
    public class CategoryBean implements Serializable {
        private static final long serialVersionUID = -2211108318915210811L;
        private int categoryId;
        private String name;
        /**
         * albumRes and itemRes are two separate lists with separate setters; filling one leaves
         * the other as it was, which is null by default.
         */
        private List<LiveStreamInfo> albumRes;
        private List<LiveStreamInfo> itemRes;
        /**
         * An int selector kept as given; the values it takes and what each one picks are not
         * defined in this class.
         */
        private int styleType;

        /**
         * Public as well as exposed through isShowChristian and setShowChristian, so it can be
         * changed directly without the setter; it is not part of the toString output.
         */
        public boolean isShowChristian;

        public int getCategoryId() {
            return categoryId;
        }

        public String getName() {
            return name;
        }

        public List<LiveStreamInfo> getAlbumRes() {
            return albumRes;
        }

        public List<LiveStreamInfo> getItemRes() {
            return itemRes;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setItemRes(List<LiveStreamInfo> itemRes) {
            this.itemRes = itemRes;
        }

        public int getStyleType() {
            return styleType;
        }

        public boolean isShowChristian() {
            return isShowChristian;
        }

        public void setStyleType(int styleType) {
            this.styleType = styleType;
        }

        public void setAlbumRes(List<LiveStreamInfo> albumRes) {
            this.albumRes = albumRes;
        }

        public void setShowChristian(boolean showChristian) {
            isShowChristian = showChristian;
        }

        @Override
        public String toString() {
            return "CategoryBean{" +
                    "categoryId=" + categoryId +
                    ", name='" + name + '\'' +
                    ", albumRes=" + albumRes +
                    ", itemRes=" + itemRes +
                    ", styleType=" + styleType +
                    '}';
        }
    }
}
