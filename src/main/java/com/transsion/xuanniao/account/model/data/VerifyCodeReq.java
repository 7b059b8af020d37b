package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Checks a verification code; verifyId also names the keys its reply comes back under. */
public class VerifyCodeReq implements Serializable {
    public String sceneCode;
    public String clientId;
    public String verifyId;
    /** The account the code was sent to: "cc-number" for a phone, or the e-mail address. */
    public String phone;
    public String email;
    /** The code the user typed, and the ticket the code request answered with. */
    public String verificationCode;
    public String ticket;

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

    public String getVerifyId() {
        return verifyId;
    }
}
