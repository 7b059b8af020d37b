/*
 * Holds a token set, built by copying another instance, by parsing JSON in one of two key layouts,
 * or from a Parcel. toJson and writeToParcel only write access_token, refresh_token and openid, so
 * expires_in and update_time come back as 0 after a parcel round trip.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONObject;

import logging.Logger2;

public class PalmTokenInfo extends PalmAuthInfo implements Parcelable {
    public String access_token;
    public String refresh_token;
    public int expires_in;
    public String openid;
    private long update_time;

    public PalmTokenInfo(PalmTokenInfo auth) {
        access_token = auth.access_token;
        expires_in = auth.expires_in;
        refresh_token = auth.refresh_token;
        openid = auth.openid;
        update_time = auth.update_time;
    }

    public PalmTokenInfo(String json) {
        try {
            JSONObject tokenJson = new JSONObject(json);
            // A token key selects the short layout, which reads only token and refreshToken and
            // leaves expires_in at 0 and openid null. Otherwise the snake_case keys are read, and
            // a missing expires_in defaults to 7199.
            if (tokenJson.has("token")) {
                access_token = tokenJson.optString("token");
                refresh_token = tokenJson.optString("refreshToken");
            } else {
                access_token = tokenJson.optString("access_token");
                refresh_token = tokenJson.optString("refresh_token");
                expires_in = tokenJson.optInt("expires_in", 2 * 3600 - 1);
                openid = tokenJson.optString("open_id");
                update_time = tokenJson.optLong("update_time");
            }
        } catch (Exception e) {
            Logger2.logger.error(Log.getStackTraceString(e));
        }
    }

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("access_token", access_token)
                    .put("refresh_token", refresh_token)
                    .put("open_id", openid);
            return jsonObject.toString();
        } catch (Exception e) {
            Logger2.logger.error(Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Multiplies expires_in by 1000 as a long, treating it as seconds. For example, the default
     * 7199 becomes 7199000, and the long literal keeps the product from overflowing int.
     */
    public long getExpireTime() {
        return expires_in * 1000L;
    }

    public long getLastUpdateTime() {
        return update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.access_token);
        dest.writeString(this.refresh_token);
        dest.writeString(this.openid);
    }

    public static final Creator<PalmTokenInfo> CREATOR = new PalmObjectCreator(5);

    public PalmTokenInfo(Parcel in) {
        this.access_token = in.readString();
        this.refresh_token = in.readString();
        this.openid = in.readString();
    }
}
