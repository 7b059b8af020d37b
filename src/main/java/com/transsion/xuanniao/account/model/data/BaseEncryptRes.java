package com.transsion.xuanniao.account.model.data;

import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import java.io.Serializable;

/** A reply that came in encrypted and was decrypted into its bean. */
public class BaseEncryptRes extends BaseData implements Serializable {
}
