package com.transsion.core.pool;

import app.rx2.ClickCallback;

import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import uistyle.UiConfig;

/**
 * A tap on one of the host app's own links in the sign-in screen's agreement text; kind 6 is the
 * host's privacy policy, kind 8 its user agreement, opened with its title and address from the
 * screen's UiConfig.
 */
public final class IndexedRunnable implements ClickCallback {
    public final LoginActivity activity;
    public final int kind;

    public IndexedRunnable(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        UiConfig config = activity.uiConfig;
        if (kind == 8) {
            WebViewActivity.openUrl(activity, config.extAgreementRes, activity.getString(config.extAgreementUrl));
            return;
        }
        WebViewActivity.openUrl(activity, config.extPrivacyRes, activity.getString(config.extPrivacyUrl));
    }
}
