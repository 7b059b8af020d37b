package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Signs in with the token of a third-party sign-in. */
public class ThirdLoginReq implements Serializable {
    public String token;

    public void setToken(String token) {
        this.token = token;
    }
}
