package com.daldalia.xradio;

import android.content.Context;

import com.transsion.xuanniao.account.model.data.AccountRes;

import ads.util.AccountHolder;
import unnamed.AccountManager;

/** A user signed in as the program signs one in: the account library keeps the account and its token, and the app keeps it as its user. */
public final class SignIn {
    private SignIn() {
    }

    public static void as(Context app, String openId) {
        AccountManager.init(app);
        AccountRes account = new AccountRes();
        account.openId = openId;
        AccountHolder.manager.saveAccount(app, account);
        AccountHolder.manager.saveToken(app, "access-" + openId, "refresh-" + openId);
        AccountManager.login(app, user -> { });
    }

    public static void out(Context app) {
        AccountManager.logout(null);
        AccountHolder.manager.clearAccount(app, null, null);
    }
}
