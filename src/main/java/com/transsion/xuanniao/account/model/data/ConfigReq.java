package com.transsion.xuanniao.account.model.data;

import android.content.Context;

import app.account.PalmConfigHolder;

import com.transsion.xuanniao.account.R;

import java.io.Serializable;

/**
 * Asks the account server for its cloud settings (/app/cloud/config): for this app, in the
 * screen's language, naming the settings version already held.
 */
public class ConfigReq implements Serializable {
    public String appId;
    public String pkgName;
    public String language;
    /** The version of the settings stored from the last answer, "" for none. */
    public String versionId;

    public static ConfigReq generateReq(Context context) {
        ConfigReq req = new ConfigReq();
        req.appId = PalmConfigHolder.palmConfig.appId;
        req.pkgName = context.getPackageName();
        req.language = context.getResources().getString(R.string.xn_language);
        String version = CloudConfigRes.getVersion(context);
        req.versionId = version == null ? "" : version;
        return req;
    }
}
