package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** A captcha: its image (Base64), the ticket the answer is sent with, and its code. */
public class CaptchaRes extends BaseEncryptRes implements Serializable {
    public String captchaBase64;
    public String captchaTicket;
    public String captchaCode;

    public String getCaptchaBase64() {
        return captchaBase64;
    }

    public String getCaptchaTicket() {
        return captchaTicket;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }
}
