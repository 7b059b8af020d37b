/*
 * Models a push message parsed by Gson: type, title and description, a cover image address, a
 * target type, id and address, a function type with its data id, and an expand_data string. The
 * SerializedName annotations map snake_case JSON keys onto the camelCase fields. type, title and
 * description use their own field names as keys. The public int constants give named values in
 * three groups, JUMP_TYPE, FUN_TYPE and TARGET_TYPE, and nothing in the class checks fields
 * against them.
 */
package com.daldalia.xradio.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class TPushMessageEntity implements Serializable {

    public static final int JUMP_TYPE_ANY = 0;
    public static final int JUMP_TYPE_SUBSCRIBE = 1;

    /**
     * The FUN_TYPE and TARGET_TYPE values start at 1, so a message missing function_type or
     * target_type leaves the field at 0, which matches none of them.
     */
    public static final int FUN_TYPE_UPDATE = 1;
    public static final int FUN_TYPE_COMMENT = 2;
    public static final int FUN_TYPE_SUBSCRIBE = 3;
    public static final int FUN_TYPE_LIKE = 4;

    public static final int TARGET_TYPE_ALBUM = 1;
    public static final int TARGET_TYPE_AUDIO = 2;
    public static final int TARGET_TYPE_ONLINE = 3;
    public static final int TARGET_TYPE_AUTHOR = 4;
    public static final int TARGET_TYPE_RECORD = 5;

    /**
     * Has no SerializedName, so its JSON key is simply type.
     */
    private int type;

    private String title;

    private String description;

    /**
     * Parsing relies on the annotation's key, not the field name, so the field can be renamed as
     * long as the key stays the same.
     */
    @SerializedName("cover_url")
    private String coverUrl;

    @SerializedName("target_type")
    private int targetType;
    @SerializedName("target_id")
    private String targetId;
    @SerializedName("target_url")
    private String targetUrl;
    @SerializedName("function_type")
    private int functionType;
    /**
     * functionDataId, targetId and expandData are kept as strings, so any numeric meaning must be
     * parsed by the reader.
     */
    @SerializedName("function_data_id")
    private String functionDataId;
    @SerializedName("expand_data")
    private String expandData;


    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getExpandData() {
        return expandData;
    }

    public String getFunctionDataId() {
        return functionDataId;
    }

    public int getFunctionType() {
        return functionType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpandData(String expandData) {
        this.expandData = expandData;
    }

    public void setFunctionDataId(String functionDataId) {
        this.functionDataId = functionDataId;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
