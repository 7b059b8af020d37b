/*
 * Gathers the values of one verification-code request: the phone number or e-mail address, the
 * scene and client ids, and the captcha answer. Each value is set through its setter or the public
 * field.
 */
package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Asks for a verification code for a phone number or an e-mail address, with the captcha answer. */
public class AcquireCodeReq implements Serializable {
    public String sceneCode;
    public String clientId;
    public String phone;
    public String email;
    public String captchaCode;
    /**
     * captchaCode, captchaV2 and captchaTicket are separate fields, and nothing here requires any
     * of them to be set.
     */
    public String captchaV2;
    public String captchaTicket;
    public String googleHashCode;

    /**
     * Setters only assign and validate nothing, so a field left unset stays null.
     */
    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setCaptchaV2(String captchaV2) {
        this.captchaV2 = captchaV2;
    }

    public void setCaptchaTicket(String captchaTicket) {
        this.captchaTicket = captchaTicket;
    }

    public void setGoogleHashCode(String googleHashCode) {
        this.googleHashCode = googleHashCode;
    }
}
