// Stand-in for the Audience Network SDK's parcel wrapper (an outside ad network SDK): a parcel's
// payload kept as bytes, so it crosses processes without the SDK's classes being loaded.
package com.facebook.ads.internal.util.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/** Bytes read from and written back to a parcel. */
public class WrappedParcelable implements Parcelable {
    private final byte[] bytes;

    public WrappedParcelable(Parcel source) {
        this.bytes = source.createByteArray();
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(bytes);
    }
}
