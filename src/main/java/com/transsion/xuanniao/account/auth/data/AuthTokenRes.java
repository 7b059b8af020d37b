package com.transsion.xuanniao.account.auth.data;

import com.transsion.xuanniao.account.model.data.BaseEncryptRes;

import java.io.Serializable;

/** The tokens an app's sign-in with the account gives it: access and refresh token, lifetime, open id. */
public class AuthTokenRes extends BaseEncryptRes implements Serializable {
    public String accessToken;
    public String refreshToken;
    /** Seconds the access token stays valid. */
    public long expiresIn;
    /** The user's id as this app sees it. */
    public String openId;
}
