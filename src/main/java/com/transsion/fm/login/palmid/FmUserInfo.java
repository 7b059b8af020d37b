/*
 * Holds one signed-in user's profile (nick name, user name, avatar URL, gender) together with an
 * access token and an open id, as public fields with matching getters and setters. Because it
 * implements Serializable, a whole instance can be written out or passed as a serialized value
 * without extra conversion code. No field is validated or defaulted: strings start as null and
 * gender as 0 until a setter or direct field write fills them.
 */
package com.transsion.fm.login.palmid;

import java.io.Serializable;

public class FmUserInfo implements Serializable {

    public String nickName;
    public String userName;
    public String avatarUrl;
    public int gender;
    public String access_token;
    public String openId;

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
     * The getter and setter pair is spelled Openid while the field is openId, so bean-style
     * property lookup sees a property named openid rather than openId.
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
        // Each string field is wrapped in single quotes, so a null one prints as 'null'. Gender is
        // the one field not included in the output.
        return "FmUserInfo{" +
                "nickName='" + nickName + '\'' +
                ", userName='" + userName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", access_token='" + access_token + '\'' +
                ", openid='" + openId + '\'' +
                '}';
    }
}
