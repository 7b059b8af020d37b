/*
 * Holds a code and desc pair together with a file's fileUrl, fileSignUrl, fileMd5 and size, behind
 * plain getters and setters.
 */
package com.daldalia.xradio.bean;

import java.io.Serializable;

public class UploadImageBean implements Serializable {

    private int code;
    private String desc;
    private String fileMd5;
    private String fileSignUrl;
    private String fileUrl;
    /**
     * An int, so a size above Integer.MAX_VALUE cannot be held.
     */
    private int size;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileSignUrl() {
        return fileSignUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getSize() {
        return size;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileSignUrl(String fileSignUrl) {
        this.fileSignUrl = fileSignUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
