/*
 * Serializable container for the home list: category sections (HomeCategoryBean), two
 * LiveStreamInfo lists that their own comments mark as recommended-for-you and live updates, two
 * AllCategoryBean lists, a subscribe flag and a ForYouTrack. HomeCategoryBean is a static nested
 * section record whose recommandType is a plain int with no check, with RECOMMEND_TYPE constants 1
 * to 5 declared beside it as named values, and whose getAlbumRes never returns null. The outer
 * class also declares int constants for layout (SORT_*) and for whether more content exists
 * (MORE_*).
 */
package com.daldalia.xradio.home.bean;

import com.daldalia.xradio.shows.mode.AllCategoryBean;
import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeListBean implements Serializable {

    private static final long serialVersionUID = -7362817494862482043L;
    private List<HomeCategoryBean> categorys;
    /**
     * 为你推荐
     */
    private List<LiveStreamInfo> foryou;
    /**
     * 直播更新
     */
    private List<LiveStreamInfo> liveUpdates;
    private List<AllCategoryBean> beads;
    private List<AllCategoryBean> importantCategory;

    private boolean subscribeFlag;
    /**
     * A single ForYouTrack kept alongside the foryou list; null unless setForYouTrack is called.
     */
    private ForYouTrack forYouTrack;

    public List<AllCategoryBean> getBeads() {
        return beads;
    }

    public List<HomeCategoryBean> getCategorys() {
        return categorys;
    }

    public ForYouTrack getForYouTrack() {
        return forYouTrack;
    }

    public List<LiveStreamInfo> getForyou() {
        return foryou;
    }

    public List<AllCategoryBean> getImportantCategory() {
        return importantCategory;
    }

    public List<LiveStreamInfo> getLiveUpdates() {
        return liveUpdates;
    }

    public boolean isSubscribeFlag() {
        return subscribeFlag;
    }

    public void setBeads(List<AllCategoryBean> beads) {
        this.beads = beads;
    }

    public void setCategorys(List<HomeCategoryBean> categorys) {
        this.categorys = categorys;
    }

    public void setForYouTrack(ForYouTrack forYouTrack) {
        this.forYouTrack = forYouTrack;
    }

    public void setForyou(List<LiveStreamInfo> foryou) {
        this.foryou = foryou;
    }

    public void setImportantCategory(List<AllCategoryBean> importantCategory) {
        this.importantCategory = importantCategory;
    }

    public void setLiveUpdates(List<LiveStreamInfo> liveUpdates) {
        this.liveUpdates = liveUpdates;
    }

    public void setSubscribeFlag(boolean subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    @Override
    public String toString() {
        return "HomeListBean{" +
                "categorys=" + categorys +
                ", foryou=" + foryou +
                ", liveUpdates=" + liveUpdates +
                ", beads=" + beads +
                ", importantCategory=" + importantCategory +
                ", subscribeFlag=" + subscribeFlag +
                ", forYouTrack=" + forYouTrack +
                '}';
    }

    /**
     * Static nested, so sections can be built and serialized without an enclosing HomeListBean.
     */
    public static class HomeCategoryBean implements Serializable {

        /**
         * Named values 1 to 5 for recommandType; a new section has recommandType 0, which matches
         * none of them until setRecommandType is called.
         */
        public static final int RECOMMEND_TYPE_CATEGORY = 1;
        public static final int RECOMMEND_TYPE_MATE_DATA = 2;
        public static final int RECOMMEND_TYPE_ALBUM_RANK = 3;
        public static final int RECOMMEND_TYPE_AUDIO = 4;
        public static final int RECOMMEND_TYPE_FOR_YOU = 5;

        private int recommandType;

        private int id;
        private int categoryId;
        private String appCategoryTitle;
        private String categoryTitle;
        private int categoryShowType; // 展示类型
        private int moreFlag;// 有没有更多
        /**
         * A single String even though the name is plural; nothing here splits it, so any separator
         * format is up to whoever produces and reads it.
         */
        private String matedataIds;
        private String tagMatedataName;// 分类名
        /**
         * albumRes and albumItems are distinct lists, and only albumRes has a null guard in its
         * getter.
         */
        private List<LiveStreamInfo> albumRes;
        private List<LiveStreamInfo> albumItems;
        /**
         * Kept apart from albumRes and never recomputed, so it can differ from
         * getAlbumRes().size(); for example, after setAlbumRes with 3 items it still reads 0
         * unless setAlbumResSize is called.
         */
        private int albumResSize;
        private int rankId; // 排行榜Id
        private int weight; // 权重

        /**
         * Unlike getAlbumRes, this returns null when nothing was set.
         */
        public List<LiveStreamInfo> getAlbumItems() {
            return albumItems;
        }

        /**
         * On null, returns a fresh empty ArrayList that is not stored, so callers can loop without
         * a null check but anything they add to it is lost; once a list is set, that same list
         * object is returned and changes to it stick.
         */
        public List<LiveStreamInfo> getAlbumRes() {
            if (albumRes == null) {
                return new ArrayList<>();
            }
            return albumRes;
        }

        public int getAlbumResSize() {
            return albumResSize;
        }

        public String getAppCategoryTitle() {
            return appCategoryTitle;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public int getCategoryShowType() {
            return categoryShowType;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public int getId() {
            return id;
        }

        public String getMatedataIds() {
            return matedataIds;
        }

        /**
         * The outer class defines MORE_VISIABLE = 1 and MORE_INVISIABLE = 0 as values for this
         * int; a new section starts at 0.
         */
        public int getMoreFlag() {
            return moreFlag;
        }

        public int getRankId() {
            return rankId;
        }

        public int getRecommandType() {
            return recommandType;
        }

        public String getTagMatedataName() {
            return tagMatedataName;
        }

        public int getWeight() {
            return weight;
        }

        public void setAlbumItems(List<LiveStreamInfo> albumItems) {
            this.albumItems = albumItems;
        }

        public void setAlbumRes(List<LiveStreamInfo> albumRes) {
            this.albumRes = albumRes;
        }

        public void setAlbumResSize(int albumResSize) {
            this.albumResSize = albumResSize;
        }

        public void setAppCategoryTitle(String appCategoryTitle) {
            this.appCategoryTitle = appCategoryTitle;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryShowType(int categoryShowType) {
            this.categoryShowType = categoryShowType;
        }

        public void setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMatedataIds(String matedataIds) {
            this.matedataIds = matedataIds;
        }

        public void setMoreFlag(int moreFlag) {
            this.moreFlag = moreFlag;
        }

        public void setRankId(int rankId) {
            this.rankId = rankId;
        }

        public void setRecommandType(int recommandType) {
            this.recommandType = recommandType;
        }

        public void setTagMatedataName(String tagMatedataName) {
            this.tagMatedataName = tagMatedataName;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        @Override
        public String toString() {
            // recommandType, albumItems, rankId and weight are not part of this text.
            return "HomeCategoryBean{" +
                    "id=" + id +
                    ", categoryId=" + categoryId +
                    ", appCategoryTitle='" + appCategoryTitle + '\'' +
                    ", categoryTitle='" + categoryTitle + '\'' +
                    ", categoryShowType=" + categoryShowType +
                    ", moreFlag=" + moreFlag +
                    ", matedataIds='" + matedataIds + '\'' +
                    ", tagMatedataName='" + tagMatedataName + '\'' +
                    ", albumRes=" + albumRes +
                    ", albumResSize=" + albumResSize +
                    '}';
        }
    }

    /**
     * Plain int values 0, 1 and 2 for horizontal, vertical and horizontally scrolling layouts, per
     * their comments.
     */
    public static final int SORT_HORIZONTAL = 0;// 横
    public static final int SORT_VERTICAL = 1;// 竖向
    public static final int SORT_HORIZONTAL_SCROLL = 2;// 横向滚动
    /**
     * 1 and 0 for whether more content exists, per their comments; nothing in this class reads
     * them.
     */
    public static final int MORE_VISIABLE = 1;// 有更多
    public static final int MORE_INVISIABLE = 0;// 无更多
}
