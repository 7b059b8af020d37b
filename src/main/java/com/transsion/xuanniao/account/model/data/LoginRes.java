package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/** A sign-in reply: the account, its tokens, and the third-party accounts merged into it. */
public class LoginRes extends BaseEncryptRes implements Serializable {
    public AccountRes account;
    public SdkToken token;
    public ArrayList<AuthorizeThird> loginedThird;

    public ArrayList<AuthorizeThird> getLoginedThird() {
        return loginedThird;
    }

    /** The tokens issued at sign-in or refresh; eventType tells a new account from a known one. */
    public static class SdkToken implements Serializable {
        public String accessToken;
        public String refreshToken;
        public String eventType;
    }

    /** A third-party account already linked, by the name it is shown with. */
    public static class AuthorizeThird implements Serializable {
        public String displayName;
    }
}
