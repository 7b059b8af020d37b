/*
 * Handles the submit and secondary clicks on the set-password screen. Submit requires a network
 * connection and a password of at least 6 characters, shows a loading dialog and stores the
 * encrypted password in the activity's request. It then picks a path from checkResult. A reset, or
 * an existing account without a password, goes to submitLogin. Otherwise the request goes through
 * the view model's register call, using the email or phone body mapper depending on authType.
 * Before registering, a message already cached in dataKeyCache for the same data key is posted at
 * once instead of calling again.
 */
package com.transsion.fm.login.phone;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import com.transsion.base.widgets.dialog.LoadingDialog;
import com.tn.lib.net.bean.BaseDto;
import com.transsion.base.common.data.bean.UserInfo;
import com.transsion.fm.login.R;
import com.transsion.fm.login.phone.bean.LoginCheckPhoneExistResult;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;
import app.login.binding.LoginPhoneSetPwdBinding;
import app.common2.AppUtils;
import net.ixrino.AppConfig;
import app.registry.Registry;
import security.PasswordEncryptor;
import toast.ToastUtils;

public final class LoginSetPwdClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginSetPwdActivity activity;

    public LoginSetPwdClickListener(LoginSetPwdActivity loginSetPwdActivity, int i) {
        this.mode = i;
        this.activity = loginSetPwdActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = LoginSetPwdActivity.REQUEST_CODE;
                final LoginSetPwdActivity loginSetPwdActivity = this.activity;
                kotlin.Lazy appConfig = AppConfig.instanceLazy;
                // An offline tap only shows the login_net_err toast; nothing else runs.
                if (!AppUtils.getSharedInstance().isConnected()) {
                    int loginNetErr = R.string.login_net_err;
                    if (Registry.callback == null) {
                        Registry.callback = (ToastUtils) ((kotlin.Lazy) ToastUtils.lazyPool).getValue();
                    }
                    if (Registry.callback != null) {
                        ToastUtils.showToast("", loginNetErr, 0, 0, 0, 0);
                    }
                } else if (((LoginPhoneSetPwdBinding) loginSetPwdActivity.getBinding()).etPwd.length() < 6) {
                    loginSetPwdActivity.showError(loginSetPwdActivity.getString(R.string.login_pwd_err));
                } else {
                    // The loading dialog is created once per activity and reused, shown under the
                    // tag LoadingDialog.
                    if (loginSetPwdActivity.loadingDialog == null) {
                        loginSetPwdActivity.loadingDialog = new LoadingDialog();
                    }
                    DialogFragment loadingDialog = loginSetPwdActivity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.show(loginSetPwdActivity.getSupportFragmentManager(), "LoadingDialog");
                    }
                    // The password is encrypted before it is stored on the request; String.valueOf
                    // turns null text into "null" first.
                    loginSetPwdActivity.request.setPassword(PasswordEncryptor.encrypt(String.valueOf(((LoginPhoneSetPwdBinding) loginSetPwdActivity.getBinding()).etPwd.getText())));
                    LoginCheckPhoneExistResult loginCheckPhoneExistResult = loginSetPwdActivity.checkResult;
                    // A null checkResult counts as neither a reset nor an existing account, so it
                    // falls through to the registration paths.
                    if (loginCheckPhoneExistResult == null || !loginCheckPhoneExistResult.getReset()) {
                        LoginCheckPhoneExistResult loginCheckPhoneExistResult2 = loginSetPwdActivity.checkResult;
                        if (loginCheckPhoneExistResult2 != null && loginCheckPhoneExistResult2.getExists()) {
                            LoginCheckPhoneExistResult loginCheckPhoneExistResult3 = loginSetPwdActivity.checkResult;
                            // An existing account that has no password yet also goes to
                            // submitLogin. An existing account that has a password falls through
                            // to registration like a new number.
                            if (loginCheckPhoneExistResult3 != null && !loginCheckPhoneExistResult3.getHasPassword()) {
                                LoginPhoneViewModel loginPhoneViewModel = loginSetPwdActivity.viewModel;
                                if (loginPhoneViewModel != null) {
                                    loginPhoneViewModel.submitLogin(loginSetPwdActivity.request);
                                    return;
                                }
                                return;
                            }
                        }
                        // authType 1 selects the email body mapper and PhoneLoginCallback mode 1,
                        // which records EMAIL as the last login type on success. Any other value
                        // takes the phone branch below.
                        if (loginSetPwdActivity.request.getAuthType() == 1) {
                            LoginPhoneViewModel loginPhoneViewModel2 = loginSetPwdActivity.viewModel;
                            if (loginPhoneViewModel2 != null) {
                                LoginSmsCodeRequest loginSmsCodeRequest = loginSetPwdActivity.request;
                                MutableLiveData<UserInfo> verifyFailed = loginPhoneViewModel2.verifyFailed;
                                if (loginSmsCodeRequest != null) {
                                    // The request's data key indexes dataKeyCache, which
                                    // PhoneLoginCallback fills with error messages for codes of
                                    // 200000 or more. A hit replays that message to verifySuccess
                                    // and clears verifyFailed without calling the server again.
                                    String dataKey = loginSmsCodeRequest.dataKey();
                                    String str = (String) loginPhoneViewModel2.dataKeyCache.get(dataKey);
                                    if (str != null) {
                                        loginPhoneViewModel2.verifySuccess.setValue(str);
                                        verifyFailed.setValue(null);
                                        return;
                                    }
                                    // The request is mapped to a body, passed to the view model's
                                    // register, run on the io scheduler and observed on the
                                    // Android main thread, where the callback's LiveData setValue
                                    // calls are allowed.
                                    io.reactivex.rxjava3.core.Observable<LoginSmsCodeRequest> just = io.reactivex.rxjava3.core.Observable.just(loginSmsCodeRequest);
                                    LoginRequestBodyMapper loginRequestBodyMapper = LoginRequestBodyMapper.mailBodyMapper;
                                    io.reactivex.rxjava3.core.Observable<BaseDto<UserInfo>> e = just.map(loginRequestBodyMapper)
                                            .flatMap(loginPhoneViewModel2::register).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                                    io.reactivex.rxjava3.core.Scheduler scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                                    // A null main-thread scheduler stops here with a
                                    // NullPointerException instead of subscribing.
                                    if (scheduler == null) {
                                        throw new NullPointerException("scheduler == null");
                                    }
                                    e.observeOn(scheduler).subscribe(new PhoneLoginCallback(loginPhoneViewModel2, dataKey, 1));
                                    return;
                                }
                                verifyFailed.setValue(null);
                                return;
                            }
                            return;
                        }
                        LoginPhoneViewModel loginPhoneViewModel3 = loginSetPwdActivity.viewModel;
                        if (loginPhoneViewModel3 != null) {
                            LoginSmsCodeRequest loginSmsCodeRequest2 = loginSetPwdActivity.request;
                            MutableLiveData<UserInfo> verifyFailed2 = loginPhoneViewModel3.verifyFailed;
                            if (loginSmsCodeRequest2 != null) {
                                // Same cache lookup as the email branch, keyed by this request's
                                // data key.
                                String dataKey2 = loginSmsCodeRequest2.dataKey();
                                String str2 = (String) loginPhoneViewModel3.dataKeyCache.get(dataKey2);
                                if (str2 != null) {
                                    loginPhoneViewModel3.verifySuccess.setValue(str2);
                                    verifyFailed2.setValue(null);
                                    return;
                                }
                                io.reactivex.rxjava3.core.Observable<LoginSmsCodeRequest> just2 = io.reactivex.rxjava3.core.Observable.just(loginSmsCodeRequest2);
                                // The phone body mapper is paired with PhoneLoginCallback mode 2,
                                // which records PHONE as the last login type.
                                LoginRequestBodyMapper loginRequestBodyMapper2 = LoginRequestBodyMapper.phoneBodyMapper;
                                io.reactivex.rxjava3.core.Observable<BaseDto<UserInfo>> e2 = just2.map(loginRequestBodyMapper2)
                                        .flatMap(loginPhoneViewModel3::register).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                                io.reactivex.rxjava3.core.Scheduler scheduler2 = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                                if (scheduler2 == null) {
                                    throw new NullPointerException("scheduler == null");
                                }
                                e2.observeOn(scheduler2).subscribe(new PhoneLoginCallback(loginPhoneViewModel3, dataKey2, 2));
                                return;
                            }
                            verifyFailed2.setValue(null);
                            return;
                        }
                        return;
                    }
                    // A reset check result sends the new password through submitLogin, skipping
                    // both the cache and registration.
                    LoginPhoneViewModel loginPhoneViewModel4 = loginSetPwdActivity.viewModel;
                    if (loginPhoneViewModel4 != null) {
                        loginPhoneViewModel4.submitLogin(loginSetPwdActivity.request);
                        return;
                    }
                    return;
                }
                return;
            default:
                int i2 = LoginSetPwdActivity.REQUEST_CODE;
                com.blankj.utilcode.util.CommonUtils.r(this.activity);
                return;
        }
    }
}
