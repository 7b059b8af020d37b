/*
 * Handles the reply to a password login request. Both outcomes first report the time since the
 * presenter's lastSendTime and the login type to the tracker, then dismiss the dialog. A reply
 * with an account is saved through saveLoginResult, the avatar is saved and the activity is told
 * login succeeded, while a null reply or account only shows a network toast. Errors may first
 * reveal the captcha input, then branch on the code to show a captcha error, password error,
 * countdown or frozen-account dialog. onFinish calls loginByPassword.
 */
package account.login;

import android.content.SharedPreferences;
import android.view.View;

import app.analytics3.SoundDownloadingAdTracker;
import app.dialog.PromptDialogBuilder;
import app.network.BaseNetCallback;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.LoginRes;

public final class LoginResultCallback extends BaseNetCallback {
    public final LoginPresenter presenter;
    /**
     * Login type handed on to saveLoginResult.
     */
    public final String loginType;

    public LoginResultCallback(LoginPresenter presenter, LoginActivity activityWeakReference, String loginType) {
        super(activityWeakReference, LoginRes.class);
        this.presenter = presenter;
        this.loginType = loginType;
    }


    @Override
    public final void onResult(Object result, String tag) {
        LoginRes baseData = (LoginRes) result;
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        // Tracked before the null check, so a null reply is still reported with result 1.
        SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()).trackLoginEnd(System.currentTimeMillis() - presenter.lastSendTime, loginPresenter.getLoginType(), "", 1);
        loginPresenter.getLoginActivity().dismissDialog();
        if (baseData == null || baseData.account == null) {
            loginPresenter.getLoginActivity().showToast(loginPresenter.getLoginActivity().getString(R.string.xn_net_unavailable));
            return;
        }
        // Request type 0 and last argument 1; PasswordLoginCallback passes 0 as the last argument.
        LoginPresenter.saveLoginResult(loginPresenter, baseData, 0, loginType, 1);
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
        // When errorExtend asks for a captcha, the input is shown and the buttons refreshed before
        // the code branches, so this can combine with any of them.
        if (baseData.errorExtend != null && baseData.errorExtend.needCaptcha) {
            ((LoginActivity) loginPresenter.b).captchaInput.setVisibility(View.VISIBLE);
            ((LoginActivity) loginPresenter.b).updateGetCodeButton();
            ((LoginActivity) loginPresenter.b).updateLoginButton();
            loginPresenter.verifyAndCall(null);
        }
        if (baseData.code == 400100) {
            // Unlike AcquireCodeCallback, the captcha error goes to pwdErrorView and only when
            // verify mode is off.
            if (!((LoginActivity) loginPresenter.b).presenter.verifyMode && ((LoginActivity) loginPresenter.b).pwdErrorView != null) {
                ((LoginActivity) loginPresenter.b).pwdErrorView.setVisibility(View.VISIBLE);
                ((LoginActivity) loginPresenter.b).pwdErrorView.setErrorText(((LoginActivity) loginPresenter.b).getString(R.string.xn_captcha_error));
                ((LoginActivity) loginPresenter.b).pwdErrorView.setTag(R.id.captchaInput, ((LoginActivity) loginPresenter.b).captchaInput.getText());
            }
        } else if (baseData.code == 400003 || baseData.code == 400000) {
            ((LoginActivity) loginPresenter.b).showPwdError();
        } else if (baseData.code == 400411) {
            // Without errorExtend there is no end time, so nothing is stored and no countdown
            // starts.
            if (baseData.errorExtend == null) {
                return;
            }
            // The end time is stored under key_login_pwd_limit before the SMS countdown starts
            // toward it.
            SdkTaskHolder limitPrefs = SdkTaskHolder.fromContext(loginPresenter.getLoginActivity());
            long endTime = baseData.errorExtend.getEndTime();
            limitPrefs.ensureEditor();
            ((SharedPreferences.Editor) limitPrefs.secondary).putLong("key_login_pwd_limit", endTime);
            limitPrefs.applyEdits();
            loginPresenter.startSmsCountdown(baseData.errorExtend.getEndTime());
        } else if (baseData.code == 400002) {//错误次数超限制，冻结
            if (baseData.errorExtend == null) return;
            LoginActivity activity = (LoginActivity) loginPresenter.b;
            // Milliseconds left, cut down to whole seconds; an end time 125500 ms ahead gives 125
            // s, shown as 2 minutes and 5 seconds.
            long remainingSeconds = (baseData.errorExtend.getEndTime() - System.currentTimeMillis()) / 1000L;
            int minutes;
            int seconds;
            // An end time already passed gives a negative count, which is shown as 0 minutes 0
            // seconds.
            if (remainingSeconds > 0L) {
                minutes = (int) (remainingSeconds / 60L);
                seconds = (int) (remainingSeconds % 60L);
            } else {
                minutes = 0;
                seconds = 0;
            }
            PromptDialogBuilder dialogBuilder = new PromptDialogBuilder(activity, R.style.dialog_soft_input);
            ((DialogParams) dialogBuilder.params).message = activity.getString(R.string.xn_frozen_tips, minutes, seconds);
            dialogBuilder.setPositiveButton(activity.getString(R.string.xn_confirm), null);
            dialogBuilder.show();
            activity.showPwdError();
            // The help text is set only once, guarded by pwdHelpShown, but the tips view is made
            // visible on every 400002 error.
            if (((LoginActivity) loginPresenter.b).pwdHelpTips != null) {
                if (!((LoginActivity) loginPresenter.b).pwdHelpShown) {
                    ((LoginActivity) loginPresenter.b).setHelpText(((LoginActivity) loginPresenter.b).pwdHelpTips);
                    ((LoginActivity) loginPresenter.b).pwdHelpShown = true;
                }
                ((LoginActivity) loginPresenter.b).pwdHelpTips.setVisibility(View.VISIBLE);
            }
        } else {
            super.handleError(baseData, tag);
        }
    }

    @Override
    public final void onFinish() {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        loginPresenter.loginByPassword();
    }
}
