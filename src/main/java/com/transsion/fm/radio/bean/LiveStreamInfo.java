/*
 * Holds one mutable, serializable stream entry: frequency, resource URL, station name, title, ps
 * text, progress and the like, live, shown and playing flags. Most setters return this so calls
 * can be chained. setLike, setLive and setType return nothing, so they end a chain. Entries
 * default to type 1, and ad() builds a type 2 entry with frequency -1. clone() gives a
 * field-by-field copy.
 */
package com.transsion.fm.radio.bean;

import java.io.Serializable;

public class LiveStreamInfo implements Serializable, Cloneable {
    private int frequency;
    protected boolean isShows;
    private long playIngProgress;
    private String resourceUrl;
    private String stationName;

    private boolean isLike;
    private String ps;
    private String title;
    private boolean isLive = false;
    private boolean isPlaying;
    /**
     * 1 is the default for ordinary entries. ad() switches it to 2.
     */
    private int type = 1;


    /**
     * Builds a type 2 entry with frequency -1, leaving every other field at its default. The
     * station name and URL are null, and isLive is false.
     */
    public static LiveStreamInfo ad() {
        LiveStreamInfo bean = new LiveStreamInfo();
        bean.setType(2);
        bean.setFrequency(-1);
        return bean;
    }


    public int getFrequency() {
        return frequency;
    }

    public long getPlayIngProgress() {
        return playIngProgress;
    }

    public String getPs() {
        return ps;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getStationName() {
        return stationName;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isShows() {
        return isShows;
    }

    public LiveStreamInfo setFrequency(int frequency) {
        this.frequency = frequency;
        return this;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * Writes the same field as setLive, but returns this so it can sit inside a chain.
     */
    public LiveStreamInfo setLiveExtra(boolean live) {
        isLive = live;
        return this;
    }

    public LiveStreamInfo setPlayIngProgress(long playIngProgress) {
        this.playIngProgress = playIngProgress;
        return this;
    }

    public LiveStreamInfo setPlaying(boolean playing) {
        isPlaying = playing;
        return this;
    }

    public LiveStreamInfo setPs(String ps) {
        this.ps = ps;
        return this;
    }

    public LiveStreamInfo setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
        return this;
    }

    public LiveStreamInfo setShows(boolean shows) {
        isShows = shows;
        return this;
    }

    public LiveStreamInfo setStationName(String stationName) {
        this.stationName = stationName;
        return this;
    }

    public LiveStreamInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Object.clone copies each field, so the String references are shared, which is harmless for
     * immutable strings. Because the class implements Cloneable, the exception path does not occur
     * here. Null would be returned only on that path.
     */
    @Override
    public LiveStreamInfo clone() {
        LiveStreamInfo radioBean = null;
        try {
            radioBean = (LiveStreamInfo) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return radioBean;
    }

}
