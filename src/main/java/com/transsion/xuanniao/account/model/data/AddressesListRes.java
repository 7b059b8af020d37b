/*
 * Carries a list of saved postal addresses as plain Serializable fields on top of EncryptRes, one
 * Address object per entry.
 */
package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressesListRes extends EncryptRes implements Serializable {
    public ArrayList<Address> addresses;

    public static class Address implements Serializable {
        public String id;
        public String userName;
        public String phone;
        public String country;
        public String countryCode;
        public String province;
        public String district;
        public String postalCode;
        public String address;
        public String label;
        /**
         * Marks the user's default address among the entries.
         */
        public boolean defaultFlag;
        public String deleteStatus;
        public String createdAt;
        public String updatedAt;
    }
}
