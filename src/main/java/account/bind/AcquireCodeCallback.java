/*
 * Handles the reply to a request for an email verification code on the bind-email screen. Each
 * reply first dismisses the progress dialog. Errors are sorted by code into a limit dialog, a
 * captcha prompt, a cannot-bind dialog or the base handler. Success records the send time and
 * starts the code input's countdown. The presenter supplies both the activity and the follow-up
 * calls, and onFinish asks it to send the code again.
 */
package account.bind;

import android.content.Context;
import android.content.SharedPreferences;

import dialog.DialogBuilder;

import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.bind.email.view.BindingEmailActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AcquireCodeRes;

import app.network.BaseNetCallback;

public final class AcquireCodeCallback extends BaseNetCallback {
    public final BindEmailPresenter presenter;

    public AcquireCodeCallback(BindEmailPresenter bindEmailPresenter, BindingEmailActivity bindingEmailActivity) {
        super(bindingEmailActivity, AcquireCodeRes.class);
        this.presenter = bindEmailPresenter;
    }

    @Override
    public final void handleError(BaseData baseData, String str) {
        this.presenter.getActivity().dismissDialog();
        // Codes 400408 and 400409 build the same frequent-operation dialog and differ only in the
        // message: xn_limit_day for the first and xn_limit_month for the second. The confirm
        // button gets a null listener, so pressing it just closes the dialog.
        if (baseData.code == 400408) {
            Context context = (BindingEmailActivity) this.presenter.b;
            DialogBuilder builder = new DialogBuilder(context, R.style.dialog_soft_input);
            String title = context.getString(R.string.xn_frequent_operation);
            DialogParams params = (DialogParams) builder.params;
            params.title = title;
            params.message = context.getString(R.string.xn_limit_day);
            builder.setPositiveButton(context.getString(R.string.xn_confirm), null);
            builder.show();
        } else if (baseData.code == 400409) {
            Context context = (BindingEmailActivity) this.presenter.b;
            DialogBuilder builder = new DialogBuilder(context, R.style.dialog_soft_input);
            String title = context.getString(R.string.xn_frequent_operation);
            DialogParams params = (DialogParams) builder.params;
            params.title = title;
            params.message = context.getString(R.string.xn_limit_month);
            builder.setPositiveButton(context.getString(R.string.xn_confirm), null);
            builder.show();
        } else if (baseData.code == 400100) {
            BindingEmailActivity activity = (BindingEmailActivity) this.presenter.b;
            activity.errorView.setErrorText(activity.getString(R.string.xn_captcha_error));
            activity.errorView.setVisibility(0);
            // The rejected captcha text is stored on errorView under the captchaInput id before a
            // fresh captcha dialog is shown; setVisibility(0) is View.VISIBLE.
            activity.errorView.setTag(R.id.captchaInput, activity.captchaInput.getText());
            this.presenter.showCaptchaDialog();
        } else if (baseData.code == 400001) {
            ((BindingEmailActivity) this.presenter.b).showCannotBindDialog();
        } else {
            // Any other code goes to the base handler and still reopens the captcha dialog.
            super.handleError(baseData, str);
            this.presenter.showCaptchaDialog();
        }
    }

    @Override
    public final void onResult(Object obj, String str) {
        AcquireCodeRes acquireCodeRes = (AcquireCodeRes) obj;
        this.presenter.getActivity().dismissDialog();
        BindingEmailActivity activity = (BindingEmailActivity) this.presenter.b;
        // Mode 0 is Context.MODE_PRIVATE. The value stored under key_binding_email_count is the
        // send time in milliseconds, not a count.
        SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("AccountPrefs", 0);
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("key_binding_email_count", currentTimeMillis);
        editor.apply();
        activity.showToast(activity.getString(R.string.xn_sent));
        // The countdown starts, focus moves to the code field, and the get-code button is
        // disabled.
        activity.smsCodeInput.startCountDown();
        activity.smsCodeInput.getEdit().requestFocus();
        activity.smsCodeInput.setGetCodeEnable(false);
    }

    @Override
    public final void onFinish() {
        // Returns early once the presenter has no attached view, so no new code request starts for
        // a screen that is gone.
        if (!this.presenter.isViewAttached()) {
            return;
        }
        this.presenter.sendVerificationCode();
    }
}
