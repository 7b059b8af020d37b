package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** The signed-in user's names and avatar, sent between processes by PalmObjectCreator type 2. */
public class PalmUserInfo implements Parcelable, Serializable {
    public String nickName;
    public String userName;
    public String avatarUrl;

    public static final Creator<PalmUserInfo> CREATOR = new PalmObjectCreator(2);

    public PalmUserInfo() {
    }

    /** Used by PalmObjectCreator, which fills the fields from the parcel. */
    public PalmUserInfo(int type) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Type 2 reads these three strings back in this order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(avatarUrl);
    }
}
