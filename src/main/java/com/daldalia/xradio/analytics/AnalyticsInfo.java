/*
 * Parcelable record of one playback's analytics context: station, record time, station and album
 * names and ids, two source tags, an add type and three flags. writeToParcel and the Parcel
 * constructor form a matched pair. CREATOR rebuilds instances through that constructor, so both
 * sides must handle the same fields in the same order.
 */
package com.daldalia.xradio.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public class AnalyticsInfo implements Parcelable {
    public int station;
    public long recordTime;
    public String stationName;
    public String albumName;
    public int albumId;
    public int albumItemId;
    public String from;
    public String rootFrom;
    public boolean isShuYue;
    public int addType;
    public boolean isShows;
    public boolean isPlayAll;

    public AnalyticsInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only would shift every later read and corrupt the rebuilt object.
     */
    public AnalyticsInfo(Parcel in) {
        station = in.readInt();
        recordTime = in.readLong();
        stationName = in.readString();
        albumName = in.readString();
        albumId = in.readInt();
        albumItemId = in.readInt();
        from = in.readString();
        rootFrom = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads as true, matching the 1 or 0
        // written on the other side.
        isShuYue = in.readByte() != 0;
        addType = in.readInt();
        isShows = in.readByte() != 0;
        isPlayAll = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract; newArray returns an array of the requested size whose
     * elements are all null.
     */
    public static final Creator<AnalyticsInfo> CREATOR = new Creator<AnalyticsInfo>() {
        @Override
        public AnalyticsInfo createFromParcel(Parcel in) {
            return new AnalyticsInfo(in);
        }

        @Override
        public AnalyticsInfo[] newArray(int size) {
            return new AnalyticsInfo[size];
        }
    };

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AnalyticsInfo{" +
                "station=" + station +
                ", recordTime=" + recordTime +
                ", stationName='" + stationName + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumId=" + albumId +
                ", albumItemId=" + albumItemId +
                ", from='" + from + '\'' +
                ", rootFrom='" + rootFrom + '\'' +
                ", isShuYue=" + isShuYue +
                ", addType=" + addType +
                ", isShows=" + isShows +
                ", isPlayAll=" + isPlayAll +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(station);
        dest.writeLong(recordTime);
        dest.writeString(stationName);
        dest.writeString(albumName);
        dest.writeInt(albumId);
        dest.writeInt(albumItemId);
        dest.writeString(from);
        dest.writeString(rootFrom);
        // A boolean is written as byte 1 or 0 between the surrounding int and string writes, and
        // the constructor reads it back at the same position.
        dest.writeByte((byte) (isShuYue ? 1 : 0));
        dest.writeInt(addType);
        dest.writeByte((byte) (isShows ? 1 : 0));
        dest.writeByte((byte) (isPlayAll ? 1 : 0));
    }
}
