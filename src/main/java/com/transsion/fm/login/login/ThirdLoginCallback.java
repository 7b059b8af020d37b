/*
 * Receives the outcome of one third-party login request. On failure it passes null to loginResult
 * and shows the message as a toast when there is one. On success it passes the user info on and
 * stores it in the config service. It then reports a login analytics event carrying the module
 * name and whether this was a sign-up. Last, it shows either the sign-up or the plain login
 * success toast.
 */
package com.transsion.fm.login.login;

import androidx.lifecycle.AppLiveData;

import app.analytics4.AnalyticsReporter;
import app.registry.Registry;
import app.security.ImageHelper;

import com.cloud.tornetra.sdk.SdkHelpers;
import com.transsion.fm.login.R;
import com.transsion.fm.login.bean.LoginThirdUserInfo;


import java.util.HashMap;

import observers.ResultObserver;

import toast.ToastUtils;

public final class ThirdLoginCallback extends ResultObserver {
    public final LoginViewModel viewModel;
    public final String moduleName;

    public ThirdLoginCallback(LoginViewModel viewModel, String moduleName) {
        this.viewModel = viewModel;
        this.moduleName = moduleName;
    }

    @Override
    public final void onFailure(String str, String str2) {
        this.viewModel.loginResult.l(null);
        SdkHelpers.B(new StringBuilder("thirdLogin onFailure ").append(str).append(" "), str2, "FM_Login", true);
        // A null message skips the toast entirely.
        if (str2 != null) {
            // Resolve the toast helper lazily on first use
            if (Registry.callback == null) {
                Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
            }
            if (Registry.callback != null) {
                ToastUtils.showToast(str2, 0, 0, 0, 0, 0);
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        LoginThirdUserInfo loginThirdUserInfo = (LoginThirdUserInfo) obj;
        LoginViewModel loginViewModel = this.viewModel;
        AppLiveData loginResult = loginViewModel.loginResult;
        // The user info goes to loginResult before the null check below, so even a null result
        // reaches it (this runs on the main thread).
        loginResult.l(loginThirdUserInfo);
        if (loginThirdUserInfo != null) {
            // Kept where the user's readers look, as the phone and e-mail logins keep theirs.
            config.ConfigService users = app.network.body.HostListener.lazyInstance.getValue();
            // With no config service the update is skipped, but the analytics event and the toast
            // still run.
            if (users != null) users.updateUserInfo(loginThirdUserInfo);
            HashMap hashMap = new HashMap();
            hashMap.put("module_name", moduleName);
            // sign_up is "1" for a new registration and "0" otherwise; e.g. reg true gives "1".
            hashMap.put("sign_up", loginThirdUserInfo.getReg() ? "1" : "0");
            String str = AnalyticsReporter.lastPageName;
            AnalyticsReporter.reportEvent("sign_up_dialog", "login", hashMap);
            boolean reg = loginThirdUserInfo.getReg();
            ImageHelper imageHelper = Registry.store;
            // A new sign-up queues a LoginUserReport with the user type and id on the analytics
            // executor and shows the sign-up toast. It then returns, so the plain login toast is
            // not shown as well.
            if (reg) {
                int userType = loginThirdUserInfo.getUserType();
                String userId = loginThirdUserInfo.getUserId();
                LoginUserReport action = new LoginUserReport(userType, userId);
                AnalyticsReporter.INSTANCE.getExecutor().execute(action);
                imageHelper.showSuccessToast(R.string.login_sign_up_success);
                return;
            }
            imageHelper.showSuccessToast(R.string.login_success);
        }
    }
}
