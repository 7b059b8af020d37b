package com.transsion.xuanniao.account.model.data;

import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import java.io.Serializable;

/** The addresses of the terms of use, the privacy policy and the FAQ. */
public class PolicyRes extends BaseData implements Serializable {
    public String usageUrl;
    public String privacyUrl;
    public String faqUrl;
}
