package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** Registers the client's public key and its id for this device. */
public class ApplyKeyReq implements Serializable {
    public String publicKey1061;
    public String keyId;
    public String deviceId;
}
