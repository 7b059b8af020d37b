/*
 * Holds a user's account profile as Gson-mapped fields on top of BaseEncryptRes, with gender
 * exposed through accessors that default a missing value to 0 and can map it to an older encoding.
 */
package com.transsion.xuanniao.account.model.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountRes extends BaseEncryptRes implements Serializable {
    public String xuanniaoId;
    public String phone;
    public String state;
    public String uniqueId;
    public String email;
    /**
     * Gson accepts either "username" or "userName" in JSON and writes "username"; nickname below
     * works the same way.
     */
    @SerializedName(value = "username", alternate = {"userName"})
    public String username;
    @SerializedName(value = "nickname", alternate = {"nickName"})
    public String nickname;
    private Integer gender;
    public String birthday;
    public String profession;
    public String signature;
    public String city;
    public String countryCode;
    public String countryName;
    public String country;
    public String avatarUrl;
    public String base64Avatar;
    public boolean haveAddress;
    public boolean existPassword;
    public int usernameModifyRemainTimes;
    public String fullName;
    public boolean states;
    public String openId;

    public Integer getGender() {
        // A missing gender is stored back as 0, so later reads and serialization also see 0 rather
        // than null.
        if (gender == null) {
            gender = 0;
        }
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public int getOlderGender() {
        int g = getGender();
        // Maps the current gender value to the older encoding: 2 -> 1, 1 -> 0
        if (g == 2) {
            g = 1;
        } else if (g == 1) {
            g = 0;
        }
        return g;
    }

    public boolean havePhoneOrEmail() {
        // Null and empty strings both count as missing, so the result is true when at least one of
        // phone or email has text.
        return !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(email);
    }
}
