package com.transsion.xuanniao.account.model.data;

/** Posted when a verification code arrives by SMS. */
public class SmsCodeEvent {
    public final String code;

    public SmsCodeEvent(String code) {
        this.code = code;
    }
}
