/*
 * Holds a saved file's path, file name, duration, creation time and record id, all given to the
 * constructor.
 */
package com.daldalia.xradio.bean;

public class SaveInfo {
    private String mPath;
    private String mFileName;
    private long mDuration;
    private long mCreateDate;
    private String mCreateDateStr;
    private String mRecordId;
    public SaveInfo(String path,String fileName,long duration,long createDate,String recordId){
        mPath = path;
        mFileName = fileName;
        mDuration = duration;
        mCreateDate = createDate;
        mRecordId = recordId;
    }

    public long getCreateDate(){
        return mCreateDate;
    }

    public long getDuration(){
        return mDuration;
    }

    public String getFileName(){
        return mFileName;
    }

    public String getPath(){
        return mPath;
    }

    public String getRecordId() {
        return mRecordId;
    }

    /**
     * path and duration are the only fields with setters; name, creation time and record id stay
     * as constructed.
     */
    public void setDuration(long duration){
        mDuration = duration;
    }

    public void setPath(String path){
        mPath = path;
    }
}
