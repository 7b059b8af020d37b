/*
 * Holds one event's values in a Bundle, filled through chained put calls that each return the same
 * object. The whole bundle is the parcel form: writeToParcel writes it, and the parcel
 * constructor, reached through CREATOR, reads it back.
 */
package com.transsion.athena.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The values of one analytics event, by name; parcelable so it can cross to the tracking service.
 */
public class TrackData implements Parcelable {
    private final Bundle values;

    public TrackData() {
        values = new Bundle();
    }

    public TrackData(Parcel in) {
        // A null bundle from the parcel becomes an empty one, so values is never null.
        Bundle b = in.readBundle(getClass().getClassLoader());
        values = b != null ? b : new Bundle();
    }

    public TrackData put(String key, String value) {
        values.putString(key, value);
        return this;
    }

    public TrackData put(String key, int value) {
        values.putInt(key, value);
        return this;
    }

    public TrackData put(String key, long value) {
        values.putLong(key, value);
        return this;
    }

    public Bundle getValues() {
        // Callers get a new Bundle, so adding or removing keys in it leaves this object's entries
        // unchanged.
        return new Bundle(values);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (String key : values.keySet()) {
            // The separator goes in only once "{" has content, so keys a=1 and b=2 print as "{a=1,
            // b=2}".
            if (sb.length() > 1) sb.append(", ");
            sb.append(key).append('=').append(values.get(key));
        }
        return sb.append('}').toString();
    }

    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };
}
