/*
 * Carries a logged-in account's display fields, the logged id and the target app across processes.
 * The fields are private and are only set by the Parcel constructor, which reads them in the order
 * writeToParcel writes them; the no-arg constructor leaves them all null.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PalmLoggedInfo implements Parcelable {
    private String nickName;
    private String userName;
    private String avatarUrl;
    private String loggedId;
    private String targetApp;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeString(this.userName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.loggedId);
        dest.writeString(this.targetApp);
    }

    public static final Creator<PalmLoggedInfo> CREATOR = new PalmObjectCreator(4);

    public PalmLoggedInfo() {
    }

    public PalmLoggedInfo(Parcel in) {
        this.nickName = in.readString();
        this.userName = in.readString();
        this.avatarUrl = in.readString();
        this.loggedId = in.readString();
        this.targetApp = in.readString();
    }
}
