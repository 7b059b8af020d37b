package com.transsion.syvanix.bean;

import androidx.annotation.Keep;

import syvanix.subtitle.download.SubtitleDownloadWrapper;

/**
 * One entry of a short drama's language list: a dubbed audio track (its language name and the
 * subject that holds that dub) or, with subInfo set, a subtitle the user has downloaded. The
 * language dialog marks the entry in use as selected.
 */
@Keep
public class DubsInfo {
    private String lanName;
    private String subjectId;
    private boolean selected;
    /** The downloaded subtitle this entry stands for; null for a dub. Local only, never from the server. */
    private transient SubtitleDownloadWrapper subInfo;

    public String getLanName() {
        return lanName;
    }

    public void setLanName(String lanName) {
        this.lanName = lanName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SubtitleDownloadWrapper getSubInfo() {
        return subInfo;
    }

    public void setSubInfo(SubtitleDownloadWrapper subInfo) {
        this.subInfo = subInfo;
    }

    /** A subtitle entry rather than a dubbed track. */
    public boolean isSubtitle() {
        return subInfo != null;
    }
}
