package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** The token a third-party sign-in is continued with. */
public class ApplyTokenRes extends BaseEncryptRes implements Serializable {
    public String token;

    public String getToken() {
        return token;
    }
}
