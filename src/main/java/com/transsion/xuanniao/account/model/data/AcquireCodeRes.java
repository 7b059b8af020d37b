package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** The reply to a verification-code request: the ticket that the code is checked against. */
public class AcquireCodeRes extends BaseEncryptRes implements Serializable {
    public String ticket;

    public String getTicket() {
        return ticket;
    }
}
