/*
 * Handles the reply to a request for a login verification code. On success it logs analytics
 * labelled Phone or Mail, shows the sent toast, restarts the code input's countdown with its
 * button disabled, and writes a request count and a timestamp to the AccountPrefs preferences. On
 * error it reports the failure code, calls verifyAndCall(null), and then shows a limit dialog,
 * flags a captcha error or falls back to the base class handling. onFinish asks the presenter to
 * send a code again. Each method returns at once if the presenter is not attached.
 */
package account.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.analytics3.SoundDownloadingAdTracker;
import app.dialog.PromptDialogBuilder;
import app.network.BaseNetCallback;
import app.stats.EventHelper;

import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.AcquireCodeRes;

public final class AcquireCodeCallback extends BaseNetCallback {
    public final LoginPresenter presenter;

    public AcquireCodeCallback(LoginPresenter presenter, LoginActivity activityWeakReference) {
        super(activityWeakReference, AcquireCodeRes.class);
        this.presenter = presenter;
    }


    @Override
    public final void onResult(Object result, String tag) {
        AcquireCodeRes baseData = (AcquireCodeRes) result;
        LoginPresenter loginPresenter = presenter;
        // Stops before any dialog, view or preference work when the presenter reports it is not
        // attached.
        if (!loginPresenter.isAttached()) return;
        loginPresenter.getLoginActivity().dismissDialog();
        // The ticket is cleared once a code has been sent, so the presenter no longer holds it
        // after a successful send.
        loginPresenter.captchaTicket = null;
        // Account input type 3 is reported as Phone in every event below; any other type is
        // reported as Mail.
        boolean isPhone = ((LoginActivity) loginPresenter.b).accountInput.getType() == 3;
        Bundle bundle = new Bundle();
        bundle.putString("login_type", isPhone ? "Phone" : "Mail");
        SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()).sendEvent(bundle, "sms_sent_show");
        // Result 1 with an empty code marks success; handleError sends 0 with the server code
        // instead.
        SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()).trackGetSmsResult(1, loginPresenter.smsCount, "", isPhone ? "Phone" : "Mail");
        ((LoginActivity) loginPresenter.b).showToast(((LoginActivity) loginPresenter.b).getString(R.string.xn_sent));
        ((LoginActivity) loginPresenter.b).smsCodeInput.resetCountDown();
        ((LoginActivity) loginPresenter.b).smsCodeInput.startCountDown();
        ((LoginActivity) loginPresenter.b).smsCodeInput.setGetCodeEnable(false);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = ((LoginActivity) loginPresenter.b).getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        SharedPreferences.Editor editor = null;
        if (((LoginActivity) loginPresenter.b).accountInput.getType() == 3) {
            // Only type 3 raises the counter; with the default of 1 the first send stores 2, the
            // next stores 3.
            int requestCount = sharedPreferences.getInt("sms_req_count", 1);
            editor = sharedPreferences.edit();
            editor.putInt("sms_req_count", requestCount + 1);
        }
        long currentSystemTime = System.currentTimeMillis();
        // For other types no editor exists yet, so one is made here and the timestamp is written
        // in both cases.
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
        // The value stored under this key is the current time in milliseconds, not a count.
        editor.putLong("key_login_count", currentSystemTime);
        // apply() saves both writes in one batch and returns without waiting for the disk write.
        editor.apply();
    }

    @Override
    public final void handleError(BaseData baseData, String tag) {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        boolean isPhone = ((LoginActivity) loginPresenter.b).accountInput.getType() == 3;
        // Logged before the dialog is dismissed and before any branch, so every error code is
        // reported with result 0.
        SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()).trackGetSmsResult(0, loginPresenter.smsCount, String.valueOf(baseData.code), isPhone ? "Phone" : "Mail");
        loginPresenter.getLoginActivity().dismissDialog();
        // Runs for every error before the code-specific branches, including codes that end in the
        // base class handling.
        loginPresenter.verifyAndCall(null);
        // 400408 and 400409 log the same event and build the same dialog with the same title; only
        // the message differs, xn_limit_day here and xn_limit_month below.
        if (baseData.code == 400408) {
            EventHelper.trackWithParam(SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()), "login_type", isPhone ? "Phone" : "Mail", "sms_exceed_show");
            LoginActivity activity = (LoginActivity) loginPresenter.b;
            PromptDialogBuilder dialogBuilder = new PromptDialogBuilder(activity, R.style.dialog_soft_input);
            String title = activity.getString(R.string.xn_frequent_operation);
            DialogParams dialogParams = (DialogParams) dialogBuilder.params;
            dialogParams.title = title;
            dialogParams.message = activity.getString(R.string.xn_limit_day);
            dialogBuilder.setPositiveButton(activity.getString(R.string.xn_confirm), null);
            dialogBuilder.show();
        } else if (baseData.code == 400409) {
            EventHelper.trackWithParam(SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()), "login_type", isPhone ? "Phone" : "Mail", "sms_exceed_show");
            LoginActivity activity = (LoginActivity) loginPresenter.b;
            PromptDialogBuilder dialogBuilder = new PromptDialogBuilder(activity, R.style.dialog_soft_input);
            String title = activity.getString(R.string.xn_frequent_operation);
            DialogParams dialogParams = (DialogParams) dialogBuilder.params;
            dialogParams.title = title;
            dialogParams.message = activity.getString(R.string.xn_limit_month);
            dialogBuilder.setPositiveButton(activity.getString(R.string.xn_confirm), null);
            dialogBuilder.show();
        } else if (baseData.code == 400100) {
            // For 400100 the event is sent with no bundle, and the view changes only when
            // codeErrorView exists and the presenter is in verify mode; the captcha text is then
            // kept as the view's tag under the captchaInput id.
            SoundDownloadingAdTracker.getInstance(loginPresenter.getLoginActivity()).sendEvent(null, "pic_verify_wrong_show");
            if (((LoginActivity) loginPresenter.b).codeErrorView != null && ((LoginActivity) loginPresenter.b).presenter.verifyMode) {
                ((LoginActivity) loginPresenter.b).codeErrorView.setVisibility(View.VISIBLE);
                ((LoginActivity) loginPresenter.b).codeErrorView.setErrorText(((LoginActivity) loginPresenter.b).getString(R.string.xn_captcha_error));
                ((LoginActivity) loginPresenter.b).codeErrorView.setTag(R.id.captchaInput, ((LoginActivity) loginPresenter.b).captchaInput.getText());
            }
        } else {
            super.handleError(baseData, tag);
        }
    }

    @Override
    public final void onFinish() {
        LoginPresenter loginPresenter = presenter;
        if (!loginPresenter.isAttached()) return;
        // Asks the presenter to send a code again whenever the base class calls onFinish.
        loginPresenter.sendSmsCode();
    }
}
