/*
 * Carries an authorization code and an open id, parsed from the JSON keys auth_code and open_id or
 * read back from a Parcel in the same order that writeToParcel writes them.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

class PalmAuthCodeInfo extends PalmAuthInfo implements Parcelable {
    public String authCode;
    public String openid;

    /**
     * On malformed JSON the stack trace is printed and both fields stay null.
     */
    public PalmAuthCodeInfo(String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            authCode = jsonObject.optString("auth_code");
            openid = jsonObject.optString("open_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PalmAuthCodeInfo> CREATOR = new PalmObjectCreator(1);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authCode);
        dest.writeString(this.openid);
    }

    public PalmAuthCodeInfo(Parcel in) {
        this.authCode = in.readString();
        this.openid = in.readString();
    }
}
