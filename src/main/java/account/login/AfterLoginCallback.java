package account.login;

import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import ads.util.AccountHolder;

public final class AfterLoginCallback extends BaseNetCallback {
    public final LoginPresenter presenter;

    public AfterLoginCallback(LoginPresenter presenter, LoginActivity activityWeakReference, String type) {
        super(activityWeakReference, BaseData.class, type);
        this.presenter = presenter;
    }


    @Override
    public final void onResult(Object result, String tag) {
        BaseData baseData = (BaseData) result;
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        // The key provider is refreshed for any tag, even on a null reply. Only the login button's
        // tag "TAG_LOGIN" carries on the login the user asked for.
        AccountHolder.CryptoKeyProvider.refresh(loginPresenter.getLoginActivity());
        if ("TAG_LOGIN".equals(tag)) loginPresenter.onLoginClicked();
    }


    @Override
    public final void onFinish() {
    }
}
