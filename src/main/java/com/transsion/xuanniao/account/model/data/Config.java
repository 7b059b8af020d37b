package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** The signed-in account's tokens: the access token sent as the bearer and the refresh token. */
public class Config implements Serializable {
    public String token;
    public String refreshToken;
}
