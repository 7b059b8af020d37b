package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Binds a phone number or an e-mail address to the account with its verification code. */
public class BindReq implements Serializable {
    public String phone;
    public String email;
    public String verificationCode;
    public String captchaCode;
    public String captchaTicket;
    public String googleHashCode;
}
