package com.transsion.mb.config.manager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.config3.ConfigBeanCreator;

/**
 * One remote config entry: its key, its value as a string, and when it was last stored (update()).
 * Kept as JSON in the config preferences; the parcel order is key, value, update time.
 */
@Keep
public class ConfigBean implements Parcelable {
    public static final Creator<ConfigBean> CREATOR = new ConfigBeanCreator();

    private String key;
    private String value;
    private long updateTime;

    public ConfigBean() {
    }

    public ConfigBean(Parcel parcel) {
        key = parcel.readString();
        value = parcel.readString();
        updateTime = parcel.readLong();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /** Stamps the entry as stored now. */
    public void update() {
        updateTime = System.currentTimeMillis();
    }

    /** The entry's value, or null when it has none. */
    public String configValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        dest.writeLong(updateTime);
    }

    @Override
    public String toString() {
        return "ConfigBean{key='" + key + "', value='" + value + "', updateTime=" + updateTime + '}';
    }
}
