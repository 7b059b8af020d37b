/*
 * Holds an extended user profile that is filled either from a JSON object, each key read through
 * org.json's opt getters, or from a Parcel through the shared PalmObjectCreator with type 0.
 * writeToParcel emits the fields in a fixed order that PalmObjectCreator case 0 reads back field
 * by field, so the two must change together. The nickName, userName and avatarUrl fields are
 * inherited from PalmUserInfo.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

import logging.Logger2;

class PalmAccountInfo extends PalmUserInfo implements Parcelable {
    public String phone;
    public String birthday;
    public int gender;
    public String state;
    public String city;
    public String country;
    public String profession;
    public String email;
    public boolean states;
    public boolean existPassword;
    public String fullName;
    public String signature;
    public int usernameModifyRemainTimes;
    public String xuanniaoId;
    public boolean haveAddress;
    public String openId;

    public PalmAccountInfo() {
    }

    /**
     * Leaves every field at its Java default; PalmObjectCreator uses it and then assigns each
     * field from the parcel.
     */
    public PalmAccountInfo(int i) {
    }

    /**
     * Missing keys fall back to the opt defaults: an empty string, 0 or false. If the text is not
     * valid JSON, the exception is logged and every field stays null, 0 or false. The keys here
     * are lowercase nickname and username.
     */
    public PalmAccountInfo(String jsonStr) {
        super();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            nickName = jsonObject.optString("nickname");
            userName = jsonObject.optString("username");
            avatarUrl = jsonObject.optString("avatarUrl");
            phone = jsonObject.optString("phone");
            birthday = jsonObject.optString("birthday");
            gender = jsonObject.optInt("gender");
            state = jsonObject.optString("state");
            city = jsonObject.optString("city");
            country = jsonObject.optString("country");
            profession = jsonObject.optString("profession");
            email = jsonObject.optString("email");
            states = jsonObject.optBoolean("states");
            existPassword = jsonObject.optBoolean("existPassword");
            fullName = jsonObject.optString("fullName");
            signature = jsonObject.optString("signature");
            usernameModifyRemainTimes = jsonObject.optInt("usernameModifyRemainTimes");
            xuanniaoId = jsonObject.optString("xuanniaoId");
            haveAddress = jsonObject.optBoolean("haveAddress");
            openId = jsonObject.optString("openId");
        } catch (Exception e) {
            Logger2.logger.error(Log.getStackTraceString(e));
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<PalmAccountInfo> CREATOR = new PalmObjectCreator(0);

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(avatarUrl);
        dest.writeString(phone);
        dest.writeString(birthday);
        dest.writeInt(gender);
        dest.writeString(state);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(profession);
        dest.writeString(email);
        // Booleans travel as one byte each, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (states ? 1 : 0));
        dest.writeByte((byte) (existPassword ? 1 : 0));
        dest.writeString(fullName);
        dest.writeString(signature);
        dest.writeInt(usernameModifyRemainTimes);
        dest.writeString(xuanniaoId);
        dest.writeByte((byte) (haveAddress ? 1 : 0));
        dest.writeString(openId);
    }
}
