package com.cloud.hisavana.sdk.common.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.transsion.version.update.TypedParcelableCreator;

/**
 * Where a click on an ad went down and came up (view pixels) and the clicked view's width and
 * height; tracking and landing links report these. An impression reports zero points.
 */
public class DownUpPointBean implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<DownUpPointBean> CREATOR =
            (Parcelable.Creator<DownUpPointBean>) (Parcelable.Creator<?>) new TypedParcelableCreator(3);

    public float downX;
    public float downY;
    public float upX;
    public float upY;
    public int width;
    public int height;

    public DownUpPointBean(float downX, float downY, float upX, float upY, int width, int height) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
        this.width = width;
        this.height = height;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public DownUpPointBean(Parcel in) {
        this(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readInt(), in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(downX);
        dest.writeFloat(downY);
        dest.writeFloat(upX);
        dest.writeFloat(upY);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
