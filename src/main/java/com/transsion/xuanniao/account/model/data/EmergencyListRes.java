package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/** The account's emergency contacts. */
public class EmergencyListRes extends BaseEncryptRes implements Serializable {
    public ArrayList<Emergency> contacts;

    /** One emergency contact: a name with a phone number or an e-mail address. */
    public static class Emergency implements Serializable {
        public String id;
        public String userName;
        public String phone;
        public String email;
    }
}
