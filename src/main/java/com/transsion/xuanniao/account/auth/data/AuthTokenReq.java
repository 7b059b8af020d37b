/*
 * Holds the fields of an authorization-code-for-token exchange; callers fill each public field
 * directly or through its setter.
 */
package com.transsion.xuanniao.account.auth.data;

import java.io.Serializable;

/** Exchanges an authorization code for tokens (OAuth's token request). */
public class AuthTokenReq implements Serializable {
    public String clientId;
    public String redirectUri;
    public String scope;
    public String code;
    public String grantType;

    /**
     * Setters only assign and check nothing, so any field never set stays null.
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }
}
