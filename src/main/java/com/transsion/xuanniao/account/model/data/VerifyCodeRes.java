package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** The reply to a checked verification code. */
public class VerifyCodeRes extends BaseEncryptRes implements Serializable {
}
