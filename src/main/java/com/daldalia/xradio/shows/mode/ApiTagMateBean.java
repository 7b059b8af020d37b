/*
 * Models a three-level tree for serialization: an outer object keyed by tagOrganizationId holds a
 * list of ApiTagMateRes, and each of those holds a list of ApiTagMatedataRes leaves. Data goes in
 * only through setters and comes out through getters that return the stored lists themselves, so
 * changes made to a returned list are seen by its holder. Calling toString on any level prints its
 * list, which prints every child, giving one nested string for the whole tree.
 */
package com.daldalia.xradio.shows.mode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录分类，及分类下的内容
 */
public class ApiTagMateBean implements Serializable {

    /**
     * None of the three classes declares a serialVersionUID, so Java derives one from each class
     * shape. Adding or changing members therefore breaks reading data serialized earlier.
     */
    private int tagOrganizationId;
    /**
     * This list is null until setApiTagMateRes is called, so callers iterating it must check for
     * null first.
     */
    private List<ApiTagMateRes> apiTagMateRes;

    public List<ApiTagMateRes> getApiTagMateRes() {
        return apiTagMateRes;
    }

    public int getTagOrganizationId() {
        return tagOrganizationId;
    }

    public void setApiTagMateRes(List<ApiTagMateRes> apiTagMateRes) {
        this.apiTagMateRes = apiTagMateRes;
    }

    public void setTagOrganizationId(int tagOrganizationId) {
        this.tagOrganizationId = tagOrganizationId;
    }

    @Override
    public String toString() {
        return "ApiTagMateBean{" +
                "apiTagMateRes=" + apiTagMateRes +
                ", tagOrganizationId=" + tagOrganizationId +
                '}';
    }

    /**
     * Declared static so it can be created and serialized without an outer ApiTagMateBean
     * instance. Its tagOrganizationId is a separate field and is not kept in step with the
     * parent's.
     */
    public static class ApiTagMateRes implements Serializable {
        private int id;
        private String name;
        private int tagOrganizationId;
        private List<ApiTagMatedataRes> apiTagMatedataRes;

        public List<ApiTagMatedataRes> getApiTagMatedataRes() {
            return apiTagMatedataRes;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getTagOrganizationId() {
            return tagOrganizationId;
        }

        public void setApiTagMatedataRes(List<ApiTagMatedataRes> apiTagMatedataRes) {
            this.apiTagMatedataRes = apiTagMatedataRes;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTagOrganizationId(int tagOrganizationId) {
            this.tagOrganizationId = tagOrganizationId;
        }

        @Override
        public String toString() {
            return "ApiTagMateRes{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", tagOrganizationId=" + tagOrganizationId +
                    ", apiTagMatedataRes=" + apiTagMatedataRes +
                    '}';
        }
    }

    public static class ApiTagMatedataRes implements Serializable {

        /**
         * Unlike the other lists in this tree, this one starts as an empty list, so getIntegers
         * returns non-null unless setIntegers has been passed null.
         */
        private ArrayList<Integer> integers = new ArrayList<>();
        private int tagOrganizationId;
        /**
         * albumCount is held as a String, so it must be parsed before any arithmetic and may be
         * null.
         */
        private String albumCount;
        private int id;
        private int tagMateId;
        private String matedataName;

        public String getAlbumCount() {
            return albumCount;
        }

        public int getId() {
            return id;
        }

        public ArrayList<Integer> getIntegers() {
            return integers;
        }

        public String getMatedataName() {
            return matedataName;
        }

        public int getTagMateId() {
            return tagMateId;
        }

        public int getTagOrganizationId() {
            return tagOrganizationId;
        }

        public void setAlbumCount(String albumCount) {
            this.albumCount = albumCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntegers(ArrayList<Integer> integers) {
            this.integers = integers;
        }

        public void setMatedataName(String matedataName) {
            this.matedataName = matedataName;
        }

        public void setTagMateId(int tagMateId) {
            this.tagMateId = tagMateId;
        }

        public void setTagOrganizationId(int tagOrganizationId) {
            this.tagOrganizationId = tagOrganizationId;
        }

        /**
         * The printed form leaves out the integers list.
         */
        @Override
        public String toString() {
            return "ApiTagMatedataRes{" +
                    "id=" + id +
                    ", matedataName='" + matedataName + '\'' +
                    ", tagMateId=" + tagMateId +
                    ", tagOrganizationId=" + tagOrganizationId +
                    ", albumCount='" + albumCount + '\'' +
                    '}';
        }
    }
}
