/*
 * Holds the display state of one indexed entry: an enabled flag, whether two lines are shown and
 * their int status codes, a circle status code, and the LiveStreamInfo it refers to. Every field
 * is public, so it can be read and written directly as well as through the accessors.
 */
package com.daldalia.xradio.bean;

import com.transsion.bean.LiveStreamInfo;

import java.io.Serializable;

public class PrayDetailInfo implements Serializable {
    /**
     * Starts true under both constructors, since neither one assigns it; only setEnable or a
     * direct write changes it.
     */
    public boolean enable = true;
    public int index;
    /**
     * The status fields are plain ints with no constants defined here; their meaning comes from
     * the code that reads them.
     */
    public boolean showline0;
    public int line0status;
    public boolean showline1;
    public int line1status;
    public int circlestatus;
    public LiveStreamInfo liveStreamInfo;


    /**
     * Leaves every field at its Java default, false, 0 or null, except enable, which starts true.
     */
    public PrayDetailInfo(){}
    /**
     * Sets every field except enable.
     */
    public PrayDetailInfo(int index, boolean showline0, int line0status, boolean showline1, int line1status, int circlestatus, LiveStreamInfo liveStreamInfo) {
        this.index = index;
        this.showline0 = showline0;
        this.line0status = line0status;
        this.showline1 = showline1;
        this.line1status = line1status;
        this.circlestatus = circlestatus;
        this.liveStreamInfo = liveStreamInfo;
    }

    public int getCirclestatus() {
        return circlestatus;
    }

    public int getIndex() {
        return index;
    }

    public int getLine0status() {
        return line0status;
    }

    public int getLine1status() {
        return line1status;
    }

    public LiveStreamInfo getLiveStreamInfo() {
        return liveStreamInfo;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isShowline0() {
        return showline0;
    }

    public boolean isShowline1() {
        return showline1;
    }

    public void setCirclestatus(int circlestatus) {
        this.circlestatus = circlestatus;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLine0status(int line0status) {
        this.line0status = line0status;
    }

    public void setLine1status(int line1status) {
        this.line1status = line1status;
    }

    public void setLiveStreamInfo(LiveStreamInfo liveStreamInfo) {
        this.liveStreamInfo = liveStreamInfo;
    }

    public void setShowline0(boolean showline0) {
        this.showline0 = showline0;
    }

    public void setShowline1(boolean showline1) {
        this.showline1 = showline1;
    }


}
