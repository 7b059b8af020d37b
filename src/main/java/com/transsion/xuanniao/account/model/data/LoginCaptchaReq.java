package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Signs in with an account name (phone, e-mail or user name), its password and a captcha answer. */
public class LoginCaptchaReq implements Serializable {
    public String captchaCode;
    public String captchaV2;
    public String captchaTicket;
    public int extraInfo;
    public String phone;
    public String email;
    public String username;
    public String password;
    public String clientId;
}
