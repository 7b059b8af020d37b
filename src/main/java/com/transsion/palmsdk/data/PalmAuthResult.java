/*
 * Turns a login reply into user and credential objects and exposes their fields through getters
 * that tolerate absent parts. The Bundle constructor picks the concrete types by substring tests
 * on the raw JSON text. The two-string constructor builds a PalmAccountInfo and a PalmTokenInfo
 * directly. Getters return null, or 0 for getExpiresIn, when the needed part is absent or is of
 * the other credential type.
 */
package com.transsion.palmsdk.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONObject;

import logging.Logger2;

public class PalmAuthResult implements Serializable {
    private PalmUserInfo userInfo;
    private PalmAuthInfo authInfo;

    public PalmAuthResult(Bundle bundle) {
        String userInfoJson = bundle.getString("user_info");
        if (!TextUtils.isEmpty(userInfoJson)) {
            // The test matches these words anywhere in the text, values included. When neither
            // word appears, only the three basic fields are read, using the camelCase keys
            // nickName and userName rather than PalmAccountInfo's lowercase ones.
            if (userInfoJson.contains("phone") || userInfoJson.contains("email")) {
                userInfo = new PalmAccountInfo(userInfoJson);
            } else {
                userInfo = new PalmUserInfo(0);
                try {
                    JSONObject userJson = new JSONObject(userInfoJson);
                    userInfo.nickName = userJson.optString("nickName");
                    userInfo.userName = userJson.optString("userName");
                    userInfo.avatarUrl = userJson.optString("avatarUrl");
                } catch (Exception e) {
                    Logger2.logger.error(Log.getStackTraceString(e));
                }
            }
        }
        String authInfoJson = bundle.getString("token_info");
        if (!TextUtils.isEmpty(authInfoJson)) {
            // Any token_info text that contains auth_code becomes a PalmAuthCodeInfo, and
            // everything else is parsed as a PalmTokenInfo.
            if (authInfoJson.contains("auth_code")) {
                authInfo = new PalmAuthCodeInfo(authInfoJson);
            } else {
                authInfo = new PalmTokenInfo(authInfoJson);
            }
        }
    }

    public String getUserName() {
        return userInfo != null ? userInfo.userName : null;
    }

    public String getNickName() {
        return userInfo != null ? userInfo.nickName : null;
    }

    public String getAvatarUrl() {
        return userInfo != null ? userInfo.avatarUrl : null;
    }

    public String getAccessToken() {
        if (authInfo instanceof PalmTokenInfo) {
            return ((PalmTokenInfo) authInfo).access_token;
        } else {
            return null;
        }
    }

    public String getRefreshToken() {
        if (authInfo instanceof PalmTokenInfo) {
            return ((PalmTokenInfo) authInfo).refresh_token;
        } else {
            return null;
        }
    }

    public int getExpiresIn() {
        if (authInfo instanceof PalmTokenInfo) {
            return ((PalmTokenInfo) authInfo).expires_in;
        } else {
            return 0;
        }
    }

    public String getAuthCode() {
        if (authInfo instanceof PalmAuthCodeInfo) {
            return ((PalmAuthCodeInfo) authInfo).authCode;
        } else {
            return null;
        }
    }

    /**
     * The open id is available from either credential type.
     */
    public String getOpenid() {
        if (authInfo instanceof PalmAuthCodeInfo) {
            return ((PalmAuthCodeInfo) authInfo).openid;
        } else if (authInfo instanceof PalmTokenInfo) {
            return ((PalmTokenInfo) authInfo).openid;
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Only the names and the access token or auth code are included; the refresh token and
        // open id are left out.
        StringBuilder sb = new StringBuilder();
        if (userInfo != null) {
            sb.append("userName").append(" = ").append(userInfo.userName)
                    .append(";")
                    .append("nickName").append(" = ").append(userInfo.nickName)
                    .append(";");
        }
        if (authInfo != null) {
            if (authInfo instanceof PalmAuthCodeInfo) {
                PalmAuthCodeInfo palmAuthCode = (PalmAuthCodeInfo) authInfo;
                sb.append("auth_code").append(" = ").append(palmAuthCode.authCode).append(";");
            } else {
                // The constructors only ever set authInfo to a PalmAuthCodeInfo or a
                // PalmTokenInfo, so this cast holds.
                PalmTokenInfo palmToken = (PalmTokenInfo) authInfo;
                sb.append("access_token").append(" = ").append(palmToken.access_token).append(";");
            }
        }
        return sb.toString();
    }

    /**
     * tokenJson is stored verbatim as the access_token value, and the open id comes from the
     * account JSON. For example, tokenJson abc with no accountJson yields access token abc, an
     * empty open id and no user info. Because no expires_in key is set, getExpiresIn returns
     * PalmTokenInfo's default of 7199.
     */
    public PalmAuthResult(String tokenJson, String accountJson) {
        String openId = null;
        if (!TextUtils.isEmpty(accountJson)) {
            PalmAccountInfo accountInfo = new PalmAccountInfo(accountJson);
            openId = accountInfo.openId;
            userInfo = accountInfo;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("access_token", tokenJson)
                    .put("open_id", openId);
            authInfo = new PalmTokenInfo(jsonObject.toString());
        } catch (Exception e) {
        }
    }
}
