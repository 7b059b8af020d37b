/*
 * Handles the reply to a login that onFinish repeats through loginByCode. Success, null replies
 * and tracking work as in LoginResultCallback, except that the dialog is dismissed before tracking
 * and saveLoginResult gets 0 as its last argument. Every error calls verifyAndCall(null). Codes
 * 400100 and 400410 show the code error, 400410 also shows the code help tips, and other codes go
 * to the base class.
 */
package account.login;

import android.view.View;

import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.LoginRes;

public final class PasswordLoginCallback extends BaseNetCallback {
    public final LoginPresenter presenter;
    public final String loginType;

    public PasswordLoginCallback(LoginPresenter presenter, LoginActivity activityWeakReference, String loginType) {
        super(activityWeakReference, LoginRes.class);
        this.presenter = presenter;
        this.loginType = loginType;
    }


    @Override
    public final void onResult(Object result, String tag) {
        LoginRes baseData = (LoginRes) result;
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        loginPresenter.getLoginActivity().dismissDialog();
        SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()).trackLoginEnd(System.currentTimeMillis() - presenter.lastSendTime, loginPresenter.getLoginType(), "", 1);
        if (baseData == null || baseData.account == null) {
            loginPresenter.getLoginActivity().showToast(loginPresenter.getLoginActivity().getString(R.string.xn_net_unavailable));
            return;
        }
        LoginPresenter.saveLoginResult(loginPresenter, baseData, 0, loginType, 0);
        ((LoginActivity) loginPresenter.b).saveAvatar(baseData.account);
        String eventType = baseData.token.eventType;
        ((LoginActivity) loginPresenter.b).onLoginSuccess(baseData);
    }

    @Override
    public final void handleError(BaseData baseData, String tag) {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()).trackLoginEnd(System.currentTimeMillis() - presenter.lastSendTime, loginPresenter.getLoginType(), String.valueOf(baseData.code), 0);
        loginPresenter.getLoginActivity().dismissDialog();
        // Runs before the code branches, so it also happens for codes the base class handles.
        loginPresenter.verifyAndCall(null);
        if (baseData.code == 400100) {
            ((LoginActivity) loginPresenter.b).showCodeError();
        } else if (baseData.code == 400410) {
            ((LoginActivity) loginPresenter.b).showCodeError();
            // The help text is set only the first time, tracked by codeHelpShown; later 400410
            // errors only make the tips visible again.
            if (((LoginActivity) loginPresenter.b).codeHelpTips != null) {
                if (!((LoginActivity) loginPresenter.b).codeHelpShown) {
                    ((LoginActivity) loginPresenter.b).setHelpText(((LoginActivity) loginPresenter.b).codeHelpTips);
                    ((LoginActivity) loginPresenter.b).codeHelpShown = true;
                }
                ((LoginActivity) loginPresenter.b).codeHelpTips.setVisibility(View.VISIBLE);
            }
        } else {
            super.handleError(baseData, tag);
        }
    }

    @Override
    public final void onFinish() {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        loginPresenter.loginByCode();
    }
}
