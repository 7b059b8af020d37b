/*
 * Handles the reply to a third-party login. The account string given to the constructor goes to
 * the tracker where the other login callbacks send the presenter's login type, together with the
 * time since lastSendTime. A reply with an account is saved with this callback's requestType and
 * an empty login type, then the avatar is saved and login success is reported. Errors go to the
 * base class before being tracked. onFinish repeats thirdPartyLogin with the same request type and
 * ticket.
 */
package account.login;

import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.LoginRes;

public final class ThirdPartyLoginCallback extends BaseNetCallback {
    public final LoginPresenter presenter;
    public final String account;
    public final int requestType;
    public final LoginActivity activity;
    public final String ticket;

    public ThirdPartyLoginCallback(LoginPresenter presenter, LoginActivity activityWeakReference, String account, int requestType,
                            LoginActivity activity, String ticket) {
        super(activityWeakReference, LoginRes.class);
        this.presenter = presenter;
        this.account = account;
        this.requestType = requestType;
        this.activity = activity;
        this.ticket = ticket;
    }


    @Override
    public final void onResult(Object result, String tag) {
        LoginRes baseData = (LoginRes) result;
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        // Tracked before the null check, so a null reply still counts as result 1.
        SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()).trackLoginEnd(System.currentTimeMillis() - presenter.lastSendTime, account, "", 1);
        loginPresenter.getLoginActivity().dismissDialog();
        if (baseData == null || baseData.account == null) {
            // The toast text comes from the activity given to the constructor, not from the
            // presenter's activity.
            loginPresenter.getLoginActivity().showToast(activity.getString(R.string.xn_net_unavailable));
            return;
        }
        LoginPresenter.saveLoginResult(loginPresenter, baseData, requestType, "", 0);
        ((LoginActivity) loginPresenter.b).saveAvatar(baseData.account);
        String eventType = baseData.token.eventType;
        ((LoginActivity) loginPresenter.b).onLoginSuccess(baseData);
    }

    @Override
    public final void handleError(BaseData baseData, String tag) {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        // Here the base class handles the error before tracking; the other login callbacks track
        // first.
        super.handleError(baseData, tag);
        SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()).trackLoginEnd(System.currentTimeMillis() - presenter.lastSendTime, account, String.valueOf(baseData.code), 0);
    }

    @Override
    public final void onFinish() {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        loginPresenter.thirdPartyLogin(requestType,ticket);
    }
}
