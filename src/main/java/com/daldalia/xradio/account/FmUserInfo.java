/*
 * Holds one user's profile fields and access token as a bean with public fields, getters and
 * setters; it implements Serializable so a whole instance can be written and read back through
 * Java serialization.
 */
package com.daldalia.xradio.account;

import java.io.Serializable;

public class FmUserInfo implements Serializable {
    public String nickName;
    public String userName;
    public String avatarUrl;
    public String access_token;
    public String openId;
    public int gender;

    public FmUserInfo() {

    }

    public String getAccess_token() {
        return access_token;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The accessor pair for openId is spelled getOpenid/setOpenid, so bean-style tools see a
     * property named openid rather than openId.
     */
    public String getOpenid() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenid(String openId) {
        this.openId = openId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints every field except gender, and writes the access token out exactly as stored.
        return "FmUserInfo{" +
                "nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", access_token='" + access_token + '\'' +
                ", openid='" + openId + '\'' +
                '}';
    }
}
