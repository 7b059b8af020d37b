/*
 * Carries one event's name, optional values and timestamp across a parcel. writeToParcel writes
 * the name, a 0 or 1 flag, the values' bundle only when the flag is 1, then the timestamp. The
 * parcel constructor reads them in that same order.
 */
package com.transsion.athena.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One analytics event as it crosses to the tracking service: its name, its values (TrackData) and
 * when it happened.
 */
public class TrackDataWrapper implements Parcelable {
    public final String eventName;
    public final TrackData data;
    public final long timestamp;

    public TrackDataWrapper(String eventName, TrackData data, long timestamp) {
        this.eventName = eventName;
        this.data = data;
        this.timestamp = timestamp;
    }

    public TrackDataWrapper(Parcel in) {
        eventName = in.readString();
        // The flag comes before the data. A 0 means no bundle follows, so data stays null and the
        // next read is the timestamp.
        data = in.readInt() != 0 ? new TrackData(in) : null;
        timestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventName);
        if (data == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            data.writeToParcel(dest, flags);
        }
        // The timestamp is written last to match the reader; reordering only one side would
        // misread every field after the change.
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackDataWrapper> CREATOR = new Creator<TrackDataWrapper>() {
        @Override
        public TrackDataWrapper createFromParcel(Parcel in) {
            return new TrackDataWrapper(in);
        }

        @Override
        public TrackDataWrapper[] newArray(int size) {
            return new TrackDataWrapper[size];
        }
    };
}
