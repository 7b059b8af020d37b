/*
 * Handles the reply to a request for an SMS verification code on the account-verify screen. On
 * success it starts the resend countdown, records the send time in shared preferences and keeps
 * the returned ticket on the presenter. Known error codes get their own UI: a dialog for the two
 * frequent-operation codes, an inline error for 400100 and an account-not-exist message for
 * 400000. The last two codes, and any unlisted code, also reload the captcha. Both reply paths
 * first check that the view is active and close the progress dialog.
 */
package account.verify;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.network.BaseNetCallback;
import app.ui2.MultiStateHolder;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AcquireCodeRes;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;

public final class AcquireCodeCallback extends BaseNetCallback {
    public final VerifyAccountPresenter presenter;

    public AcquireCodeCallback(VerifyAccountPresenter presenter, VerifyAccountActivity activity) {
        super(activity, AcquireCodeRes.class);
        this.presenter = presenter;
    }

    @Override
    public final void handleError(BaseData data, String message) {
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        int errorCode = data.code;
        // Codes 400408 and 400409 build the same dialog and differ only in its message,
        // xn_limit_day versus xn_limit_month.
        if (errorCode == 400408) {
            Context activity = (VerifyAccountActivity) presenter.view;
            MultiStateHolder builder = new MultiStateHolder(activity, R.style.dialog_soft_input);
            String str1 = activity.getString(R.string.xn_frequent_operation);
            // The dialog's title and message are set on the builder's extra parameters before
            // show() is called.
            DialogParams params = (DialogParams) builder.extra;
            params.title = str1;
            String str2 = activity.getString(R.string.xn_limit_day);
            params.message = str2;
            String str3 = activity.getString(R.string.xn_confirm);
            builder.setPositiveButton(str3, null);
            builder.show();
        } else if (errorCode == 400409) {
            Context activity = (VerifyAccountActivity) presenter.view;
            MultiStateHolder builder = new MultiStateHolder(activity, R.style.dialog_soft_input);
            String str1 = activity.getString(R.string.xn_frequent_operation);
            DialogParams params = (DialogParams) builder.extra;
            params.title = str1;
            String str2 = activity.getString(R.string.xn_limit_month);
            params.message = str2;
            String str3 = activity.getString(R.string.xn_confirm);
            builder.setPositiveButton(str3, null);
            builder.show();
        } else if (errorCode == 400100) {
            VerifyAccountActivity activity = (VerifyAccountActivity) presenter.view;
            String str = activity.getString(R.string.xn_captcha_error);
            activity.errorView.setErrorText(str);
            activity.errorView.setVisibility(View.VISIBLE);
            // The captcha text present when the error occurred is tagged on the error view under
            // the captcha input's id.
            activity.errorView.setTag(R.id.captchaInput, activity.captchaInput.getText());
            this.presenter.showCaptcha();
        } else if (errorCode == 400000) {
            ((VerifyAccountActivity) this.presenter.view).showAccountNotExist();
            this.presenter.showCaptcha();
        } else {
            // Unlisted codes get the base class's handling, followed by a fresh captcha.
            super.handleError(data,
            message);
            this.presenter.showCaptcha();
        }
    }

    @Override
    public final void onResult(Object result, String message) {
        AcquireCodeRes data = (AcquireCodeRes) result;
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        presenter.getActivity().dismissDialog();
        VerifyAccountActivity activity = (VerifyAccountActivity) presenter.view;
        String str = activity.getString(R.string.xn_sent);
        activity.showToast(str);
        // The countdown is reset and then restarted on every successful send.
        activity.smsCodeInput.resetCountDown();
        activity.smsCodeInput.startCountDown();
        activity.smsCodeInput.setGetCodeEnable(false);
        String spName = "AccountPrefs";
        SharedPreferences sharedPreferences = activity.getApplicationContext()
        .getSharedPreferences(spName, 0);
        // The send time in milliseconds is saved under key_verify_account in the private
        // AccountPrefs file, and apply() writes it asynchronously.
        long nowTime = System.currentTimeMillis();
        String key = "key_verify_account";
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, nowTime);
        editor.apply();
        presenter.ticket = data.getTicket();
    }

    @Override
    public final void onFinish() {
        VerifyAccountPresenter presenter = this.presenter;
        if (!presenter.isViewActive()) {
            return;
        }
        // onFinish sends the code request again through the presenter, but only while the view is
        // still active.
        presenter.requestCode();
    }
}
