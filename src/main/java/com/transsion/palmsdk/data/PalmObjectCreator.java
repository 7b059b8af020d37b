/*
 * A single Parcelable.Creator shared by the package's parcelable types, where the type code fixed
 * at construction chooses which class createFromParcel builds and newArray allocates. Codes 0 to 4
 * map to account, auth code, user, auth request and logged info. Any other value, including the 5
 * used by PalmTokenInfo, yields a PalmTokenInfo.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class PalmObjectCreator implements Parcelable.Creator {
    // selects which parcelable class this creator builds
    public final int type;

    public PalmObjectCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (type) {
            // Reads the fields in exactly the order PalmAccountInfo.writeToParcel writes them;
            // changing one side without the other shifts every following read.
            case 0:
                PalmAccountInfo palmAccount = new PalmAccountInfo(0);
                palmAccount.nickName = in.readString();
                palmAccount.userName = in.readString();
                palmAccount.avatarUrl = in.readString();
                palmAccount.phone = in.readString();
                palmAccount.birthday = in.readString();
                palmAccount.gender = in.readInt();
                palmAccount.state = in.readString();
                palmAccount.city = in.readString();
                palmAccount.country = in.readString();
                palmAccount.profession = in.readString();
                palmAccount.email = in.readString();
                palmAccount.states = in.readByte() != 0;
                palmAccount.existPassword = in.readByte() != 0;
                palmAccount.fullName = in.readString();
                palmAccount.signature = in.readString();
                palmAccount.usernameModifyRemainTimes = in.readInt();
                palmAccount.xuanniaoId = in.readString();
                palmAccount.haveAddress = in.readByte() != 0;
                palmAccount.openId = in.readString();
                return palmAccount;
            case 1:
                return new PalmAuthCodeInfo(in);
            case 2:
                // Reads three strings into a PalmUserInfo built through its int constructor.
                PalmUserInfo palmUser = new PalmUserInfo(0);
                palmUser.nickName = in.readString();
                palmUser.userName = in.readString();
                palmUser.avatarUrl = in.readString();
                return palmUser;
            case 3:
                // Cases 1, 3, 4 and the default delegate to each class's own Parcel constructor.
                return new PalmAuthRequest(in);
            case 4:
                return new PalmLoggedInfo(in);
            default:
                return new PalmTokenInfo(in);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new PalmAccountInfo[size];
            case 1:
                return new PalmAuthCodeInfo[size];
            case 2:
                return new PalmUserInfo[size];
            case 3:
                return new PalmAuthRequest[size];
            case 4:
                return new PalmLoggedInfo[size];
            default:
                return new PalmTokenInfo[size];
        }
    }
}
